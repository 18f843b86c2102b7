/*
 * Wires Hilt injection into AccountManagerActivity. The constructor registers a listener that
 * injects the activity once its context is available. The component manager is created on first
 * use, and the component is cast to AccountManagerActivityInjector to inject. Hilt's view-model
 * factory becomes the default, so ViewModelProvider(this) builds Hilt-aware models.
 */
package com.belmetra.longanone.module.account.view.accountmanager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class AccountManagerActivityComponentBase extends BaseActivity implements GeneratedComponentManager{
	private volatile ActivityComponentManager componentManager;

	private final Object componentLock = new Object();

	private boolean injected = false;

	AccountManagerActivityComponentBase(){
		registerInjector();
	}

	private void registerInjector() {
		// androidx calls this listener during creation once a context exists, so injected fields
		// such as exitHandler are set early.
		addOnContextAvailableListener(new OnContextAvailableListener(){
				@Override
				public void onContextAvailable(Context context){
					inject();
				}
		});
	}

	public final ActivityComponentManager componentManager(){
		// Double-checked locking on the volatile field: concurrent callers share one manager, and
		// later calls skip the lock.
		if(componentManager == null){
			synchronized(componentLock){
				if(componentManager == null){
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected ActivityComponentManager createComponentManager(){
		return new ActivityComponentManager(this);
	}

	@Override
	public final Object generatedComponent(){
		return componentManager().generatedComponent();
	}

	protected void inject(){
		// The flag makes repeated context callbacks inject only once.
		if(!injected){
			injected = true;
			((AccountManagerActivityInjector)generatedComponent()).injectAccountManagerActivity((AccountManagerActivity)UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
		return DefaultViewModelFactories.getActivityFactory(this);
	}
}
