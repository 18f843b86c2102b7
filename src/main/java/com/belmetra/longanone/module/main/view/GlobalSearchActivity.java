/*
 * Hosts global search: an edit box kept in step with the keyword LiveData of an activity-scoped
 * GlobalSearchViewModel, plus a container holding GlobalSearchFragment, which fetches the same
 * view model to show results. Injection happens once, when the context first becomes available,
 * through the component cast to MainViewActivityInjector. initViews builds the views and
 * listeners; initData needs that binding and adds the results fragment.
 */
package com.belmetra.longanone.module.main.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.longanone.binding.SearchFragmentBinding;
import com.belmetra.longanone.module.main.viewmodel.GlobalSearchViewModel;
import com.belmetra.longanone.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Global search from the home screen: a keyword typed or spoken (the speech button) searches
 * movies and series; the results grid is GlobalSearchFragment.
 */
public class GlobalSearchActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    protected SearchFragmentBinding binding;
    protected GlobalSearchViewModel viewModel;
    private volatile ActivityComponentManager component;
    private final Object componentLock = new Object();
    /**
     * Set on the first context callback, so a later callback does not inject again.
     */
    private boolean injected;

    public GlobalSearchActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((MainViewActivityInjector) generatedComponent()).injectGlobalSearchActivity(GlobalSearchActivity.this);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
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
        // The Hilt factory lets ViewModelProvider(this) create this activity's Hilt view models.
        return DefaultViewModelFactories.getActivityFactory(this);
    }

    @Override
    protected void initViews() {
        binding = SearchFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(GlobalSearchViewModel.class);
        viewModel.getKeyword().observe(this, text -> {
            // Copies only text that differs from what the box shows, because rewriting the same
            // text would move the cursor while typing. A keyword stored by the editor action comes
            // back here equal and is skipped.
            if (text != null && !text.equals(String.valueOf(binding.searchEditText.getText()))) {
                binding.searchEditText.setText(text);
            }
        });
        binding.searchEditText.setOnEditorActionListener((view, actionId, event) -> {
            // Fires on the IME Search action or a hardware Enter key; event is null for plain IME
            // actions, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Stores the typed text as the keyword, then runs the search; returning true
                // consumes the action.
                viewModel.getKeyword().setValue(String.valueOf(view.getText()));
                viewModel.search();
                return true;
            }
            return false;
        });
        binding.searchButton.setOnClickListener(view -> viewModel.startSearch());
        viewModel.observeSearch();
    }

    @Override
    protected void initData() {
        // Adds the grid only when the container is empty, so after a recreation the restored
        // fragment stays and no second copy is stacked.
        if (getSupportFragmentManager().findFragmentById(binding.fragmentContainer.getId()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), new GlobalSearchFragment())
                    .commit();
        }
    }
}
