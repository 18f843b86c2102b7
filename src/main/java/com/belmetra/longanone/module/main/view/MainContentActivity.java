/*
 * Home screen host: inflates MainContentBinding with the activity-scoped MainContentViewModel
 * bound to it, then places MainFragment in the container. MainFragment fetches the same view model
 * from the activity. Injection runs once, when the context first becomes available, through the
 * component cast to MainActivityInjector. initData relies on the binding that initViews creates.
 */
package com.belmetra.longanone.module.main.view;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.MainContentBinding;
import com.belmetra.longanone.module.main.viewmodel.MainContentViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The home screen: MainFragment's rows in the content container. Injected through
 * MainActivityInjector when its context is first available.
 */
public class MainContentActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    protected NavigationRouter sessionStore;
    protected MainContentBinding binding;
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();
    /**
     * Set on the first context callback, so a later callback does not inject again.
     */
    private boolean injected;

    public MainContentActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((MainActivityInjector) generatedComponent()).injectMainContentActivity(MainContentActivity.this);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and the lock make sure only one component manager is ever made, even
        // under concurrent calls.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new ActivityComponentManager(this);
                }
            }
        }
        return component.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    protected void initViews() {
        binding = MainContentBinding.inflate(getLayoutInflater());
        // the loading bar follows the home view model's getLoading (the bulk download)
        binding.setLifecycleOwner(this);
        binding.setViewModel(new ViewModelProvider(this).get(MainContentViewModel.class));
        setContentView(binding.getRoot());
    }

    @Override
    protected void initData() {
        // Skipped when the container already holds a fragment, such as the one restored after
        // recreation, so MainFragment is never added twice.
        if (getSupportFragmentManager().findFragmentById(binding.container.getId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.container.getId(), new MainFragment())
                    .commit();
        }
    }
}
