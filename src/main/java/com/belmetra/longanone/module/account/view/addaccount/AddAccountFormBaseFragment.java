/*
 * Adds Hilt injection to AccountFormFragment for the add-account form. On first attach it wraps
 * the host context and calls injectIfNecessary, which injects through
 * AddAccountFormFragmentInjector at most once. Afterwards getContext returns the wrapper, and
 * layout inflaters are wrapped the same way.
 */
package com.belmetra.longanone.module.account.view.addaccount;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.belmetra.longanone.module.account.view.AccountFormFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class AddAccountFormBaseFragment extends AccountFormFragment{
	private ContextWrapper contextWrapper2;

	private boolean injected2 = false;

	/**
	 * Both onAttach overloads call this; once the wrapper exists, further calls do nothing.
	 */
	private void ensureContextWrapper(){
		if(contextWrapper2 == null){
			contextWrapper2 =
					FragmentComponentManager.createContextWrapper(super.getContext(), this);
			injectIfNecessary();
		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState){
		return LayoutInflater.
				from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
	}

	@Override
	protected void injectIfNecessary(){
		// The component is obtained by casting this fragment to GeneratedComponentManager and
		// asking it for generatedComponent.
		if(!injected2){
			injected2 = true;
			((AddAccountFormFragmentInjector)((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAddAccountFormFragment((AddAccountFormFragment)UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		final ContextWrapper contextWrapper = this.contextWrapper2;
		// Re-attaching to a different activity fails with IllegalStateException.
		Preconditions.checkState(
				contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! " +
				"Hilt Fragments should not be retained.");
		ensureContextWrapper();
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		ensureContextWrapper();
	}

	@Override
	public Context getContext(){
		// Null until the first attach builds the wrapper.
		return contextWrapper2;
	}
}
