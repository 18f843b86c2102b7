/*
 * Shows the About page as read-only rows built from the name/value pairs that AboutViewModel
 * publishes. The injected repository, settings, executors and app context are only passed on to
 * the view model, so inject must set them before onViewCreated runs. Each new view builds a fresh
 * view model, observes its items with the view's lifecycle, then asks it to load.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.core.setting.viewmodel.AboutViewModel;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The About page: one info row per AboutViewModel item, filled once they are read.
 */
public class AboutFragment extends InjectableGuidedStepFragment {

    protected IRepository repository;
    protected ISettings settings;
    protected IAppExecutors executors;
    protected AppContext appContext;

    @Override
    protected void inject(SettingsFragmentsInjector injector) {
        injector.injectAboutFragment(this);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.about), getString(R.string.app_name), null,
                requireContext().getDrawable(R.drawable.ic_about));
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built directly rather than through ViewModelProvider, so a recreated view gets a new
        // view model and reads the data again.
        AboutViewModel viewModel = new AboutViewModel(requireContext(), appContext, settings, executors, repository);
        // Observing with the view's lifecycle drops this observer when the view is destroyed, so
        // showItems never runs without a view.
        viewModel.getItems().observe(getViewLifecycleOwner(), this::showItems);
        viewModel.load();
    }

    /**
     * Replaces every row on each emission. Ids restart at 1 in list order, so three pairs become
     * rows 1, 2 and 3, and an empty list clears the page.
     */
    private void showItems(List<Pair<String, String>> items) {
        List<GuidedAction> actions = new ArrayList<>();
        long id = 1;
        for (Pair<String, String> item : items) {
            actions.add(new GuidedAction.Builder(requireContext())
                    .id(id++)
                    .title(item.first)
                    .description(item.second)
                    .infoOnly(true)
                    .build());
        }
        setActions(actions);
    }
}
