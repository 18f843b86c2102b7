/*
 * ViewModel-scoped Hilt component type that exposes the entry point HiltViewModelFactory uses to
 * create ViewModels.
 */
package com.belmetra.longanone;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ReceiverComponent implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {}
