/*
 * Builds the home rows through HomeRowManager over the activity's MainContentViewModel and routes
 * card clicks and selections. Category results arrive as CategoryVods events on the EventBus, and
 * the fragment stays registered from onViewCreated to onDestroyView; each event goes to the row
 * manager. onStart refreshes the adult rows from ShowAdult, which the parental page may have
 * changed, and reloads adult categories. Clicks go to the navigator, the view model or a settings
 * page, and selecting a card asks the view model to download its category first.
 */
package com.belmetra.longanone.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.constants.SpecialIdentity;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.core.main.view.FragmentLogoHelper;
import com.belmetra.longanone.module.core.dialog.password.PinVerifyDialog;
import com.belmetra.longanone.module.main.settings.GuidedStepActivity;
import com.belmetra.longanone.module.main.viewmodel.MainContentViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.sidebar.item.SidebarItem;
import com.belmetra.longanone.ui.base.style.StyleSettingsFragment;
import com.belmetra.longanone.ui.rows.HomeRowManager;
import com.belmetra.longanone.vod.category.CategoryVods;
import com.belmetra.longanone.vod.model.TitledIcon;
import com.belmetra.longanone.vod.model.TvChannelMovie;
import com.belmetra.longanone.vod.model.VodMovie;
import com.belmetra.longanone.xtream_pure.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * The home rows (HomeRowManager over MainContentViewModel) and what a card click opens: a channel
 * or the live TV screen, a movie or a category, a settings page.
 */
public class MainFragment extends RowsSupportFragment {
    protected NavigationRouter navigator;
    protected ISettings settings;
    protected FragmentLogoHelper logoHelper;
    protected EventBus eventBus;

    protected MainContentViewModel viewModel;
    protected HomeRowManager rowManager;
    /**
     * Set on the first attach, so injection runs once even if the fragment is attached again.
     */
    private boolean injected;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!injected) {
            injected = true;
            ((MainFragmentInjector) new FragmentComponentManager(this).generatedComponent()).injectMainFragment(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so this is the same instance MainContentActivity binds its
        // loading bar to.
        viewModel = new ViewModelProvider(requireActivity()).get(MainContentViewModel.class);
        rowManager = new HomeRowManager(requireContext(), settings);
        rowManager.bind(this, viewModel);
        // Runs after bind because it wraps the presenter selector the adapter holds at this point.
        showSectionRowsAsHeaders(getAdapter());
        // When the activity's EXTRA_STRING equals SidebarItem.Settings's name, the selection jumps
        // to the settings row without animation. If several rows had id -4 the last one would win;
        // if none is found, the default selection stays.
        if (SidebarItem.Settings.name().equals(requireActivity().getIntent().getStringExtra("EXTRA_STRING"))) {
            // the sidebar's Settings entry: the settings row (id -4)
            for (int i = 0; i < getAdapter().size(); i++) {
                if (((Row) getAdapter().get(i)).getId() == -4) setSelectedPosition(i, false);
            }
        }
        setOnItemViewClickedListener(this::onItemClicked);
        setOnItemViewSelectedListener(this::onItemSelected);
        // Category results arrive while home is in the background too.
        eventBus.register(this);
        // Loading starts last, once the listeners and the event subscription are in place.
        viewModel.load();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, since ShowAdult can change on the parental page while home is
        // stopped.
        rowManager.refreshAdultRows();
        if (settings.getBoolean(SettingKeys.ShowAdult)) {
            // adult rows shown again get the films the view model holds (hidden rows drop them)
            Stream.of(viewModel.getMovieCategories().getValue(), viewModel.getSeriesCategories().getValue())
                    .filter(Objects::nonNull).flatMap(List::stream).filter(category -> category.isAdult)
                    .forEach(category -> viewModel.reloadCategory(category.id));
        }
        viewModel.refreshIfPending();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so no event reaches rowManager once its row views are
        // gone.
        eventBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Rows not rendered as row views (the SectionRow headers of the movie and series sections)
     * get a presenter that draws their header alone, as leanback's browse fragment gives them one.
     */
    protected void showSectionRowsAsHeaders(ObjectAdapter rows) {
        // Captured once, so rows rendered as row views keep getting the original card presenters.
        PresenterSelector cards = rows.getPresenterSelector();
        // One RowPresenter is shared by all header-only rows. Its view is an empty FrameLayout,
        // and RowPresenter's default header presenter draws the title.
        Presenter header = new RowPresenter() {
            @Override
            protected ViewHolder createRowViewHolder(ViewGroup parent) {
                return new ViewHolder(new FrameLayout(parent.getContext()));
            }
        };
        rows.setPresenterSelector(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return ((Row) item).isRenderedAsRowView() ? cards.getPresenter(item) : header;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryVods(CategoryVods vods) {
        if (vods.getVodType() == VodType.Series) {
            rowManager.setSeries(vods.getVodType(), vods.getCategory().id, vods.getVods());
        } else {
            rowManager.setVods(vods.getVodType(), vods.getCategory().id, vods.getVods());
        }
    }

    protected void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                 RowPresenter.ViewHolder rowViewHolder, Object row) {
        // Settings tiles are told apart by their icon resource.
        if (item instanceof TitledIcon) {
            onSettingClicked(((TitledIcon) item).getIconRes());
        } else if (item instanceof TvChannelMovie) {
            TvChannel channel = ((TvChannelMovie) item).getTvChannel();
            // Negative channel ids open the live TV screen and positive ones open the channel; id
            // 0 does nothing.
            if (channel.id < 0) {
                navigator.showLiveTv();
            } else if (channel.id > 0) {
                navigator.openChannel(channel);
            }
        } else if (item instanceof VodMovie) {
            Vod vod = ((VodMovie) item).getVod();
            // The More card opens the whole category; any other non-positive id does nothing.
            if (vod.id == SpecialIdentity.More.getId()) {
                // the category row's id is its category id
                viewModel.openCategory(((Row) row).getId());
            } else if (vod.id > 0) {
                navigator.openVodDetail(vod, vod.categoryId);
            }
        }
    }

    /**
     * A card of a category row downloads that category and its neighbours first ("opened
     * categories first" mode); the movie section ends at getVodGroupEnd.
     */
    protected void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Object row) {
        if (item instanceof VodMovie) {
            // Rows above getVodGroupEnd are movies and the rest are series. With an end of 5, a
            // card in row 3 gives Movie and one in row 5 gives Series.
            VodType type = getSelectedPosition() < rowManager.getVodGroupEnd() ? VodType.Movie : VodType.Series;
            // Only VodMovie cards reach this, so channel and settings cards never change download
            // priority.
            viewModel.prioritizeCategory(type, ((Row) row).getId());
        }
    }

    /**
     * The settings tiles: the detail pages open GuidedStepActivity with the tile's icon as "id";
     * the parental page asks the PIN first.
     */
    protected void onSettingClicked(int iconRes) {
        // Account, sync, clear history and style act in place. Every other icon, including
        // parental control once its PIN passes, goes to openSettingsPage.
        if (iconRes == R.drawable.ic_account) {
            navigator.openAccountManager();
        } else if (iconRes == R.drawable.ic_sync) {
            navigator.refresh(false);
        } else if (iconRes == R.drawable.ic_clear_history) {
            viewModel.clearHistory();
        } else if (iconRes == R.drawable.ic_change_style) {
            new StyleSettingsFragment(false).show(getParentFragmentManager(), "StyleSettingsFragment");
        } else if (iconRes == R.drawable.ic_parent_lock) {
            PinVerifyDialog dialog = new PinVerifyDialog(true);
            // The page opens only if the dialog calls its success callback.
            dialog.setSuccessCallback(() -> openSettingsPage(iconRes));
            dialog.show(getParentFragmentManager(), "PinVerifyDialog");
        } else {
            openSettingsPage(iconRes);
        }
    }

    protected void openSettingsPage(int iconRes) {
        // The icon resource is the only data passed, under the "id" extra.
        startActivity(new Intent(requireContext(), GuidedStepActivity.class).putExtra("id", iconRes));
    }
}
