/*
 * Wires Hilt injection into AddAccountFragment. On first attach it wraps the host context and
 * injects the fragment once; after that, getContext returns the wrapper. Layout inflaters are
 * wrapped the same way. The component manager is created lazily, and Hilt's view-model factory is
 * the fragment's default.
 */
package com.belmetra.longanone.module.account.view.addaccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.ui.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class AddAccountFragmentComponentBase extends BaseFragment implements GeneratedComponentManager{
	private ContextWrapper contextWrapper;

	private volatile FragmentComponentManager componentManager;

	private final Object componentLock = new Object();

	private boolean injected = false;

	/**
	 * Both onAttach overloads call this, and the null check turns every later call into a no-op,
	 * so injection happens exactly once.
	 */
	private void initializeContext(){
		if(contextWrapper == null){
			contextWrapper =
					FragmentComponentManager.createContextWrapper(super.getContext(), this);
			inject();
		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
		// Wrapping the inflater's context lets views inflated for this fragment reach its Hilt
		// component.
		return LayoutInflater.
				from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
	}

	@Override
	public final Object generatedComponent(){
		return componentManager().generatedComponent();
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory(){
		return DefaultViewModelFactories.getFragmentFactory(this);
	}

	public final FragmentComponentManager componentManager(){
		// Double-checked locking on the volatile field creates one manager even under concurrent
		// calls.
		if(componentManager == null){
			synchronized(componentLock){
				if(componentManager == null){
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	protected FragmentComponentManager createComponentManager(){
		return new FragmentComponentManager(this);
	}

	protected void inject(){
		if(!injected){
			injected = true;
			((AddAccountFragmentInjector)generatedComponent()).injectAddAccountFragment((AddAccountFragment)UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		final ContextWrapper contextWrapper = this.contextWrapper;
		// A second attach is allowed only to the same activity; a different one makes checkState
		// throw IllegalStateException.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! " +
				"Hilt Fragments should not be retained.");
		initializeContext();
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		initializeContext();
	}

	@Override
	public Context getContext(){
		// Returns null while detached; once attached, it returns the Hilt wrapper rather than the
		// raw context.
		if (super.getContext() == null) {
			return null;
		}
		return contextWrapper;
	}
}
