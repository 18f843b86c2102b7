/*
 * Builds the home screen's vertical list of rows and keeps it in step with a MainContentViewModel.
 * bind creates the root adapter and adds the channel placeholder row, then the favorites, history
 * and settings rows, in that order. It creates the movie and series groups empty; they add their
 * own rows when categories arrive. Each LiveData update from the view model is then routed to its
 * matching row. Every other method uses the group rows, so none may be called before bind.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;

import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.main.viewmodel.MainContentViewModel;
import com.belmetra.longanone.module.main.widget.ItemCardRowPresenter;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;

public class HomeRowManager {
    protected ArrayObjectAdapter rootAdapter;
    protected ChannelRow channelRow;
    protected VodRow favoriteRow;
    protected VodRow historyRow;

    protected VodGroupRow vodGroupRow;
    protected SeriesGroupRow seriesGroupRow;
    protected SettingsRow settingsRow;

    protected final Context context;
    protected final ISettings settings;

    public HomeRowManager(Context context, ISettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public int getVodGroupRowCount() {
        return vodGroupRow.getRowCount();
    }

    public int getVodGroupEnd() {
        // Adds the four rows bind places ahead of the groups (channels, favorites, history,
        // settings) to the movie group's count; five visible categories, expanded, give 6 + 4 =
        // 10.
        return vodGroupRow.getRowCount() + 4;
    }

    public int getSeriesGroupRowCount() {
        return seriesGroupRow.getRowCount();
    }

    public boolean isVodCollapsed() {
        return vodGroupRow.collapsed;
    }

    public boolean isSeriesCollapsed() {
        return seriesGroupRow.collapsed;
    }

    public void refreshAdultRows() {
        // 处理显示隐藏rows
        vodGroupRow.refreshAdultRows();
        seriesGroupRow.refreshAdultRows();
    }

    public void bind(RowsSupportFragment rowsFragment, MainContentViewModel viewModel) {
        // Each bind makes a new root adapter and a fresh set of row objects rather than reusing
        // earlier ones.
        rootAdapter = new ArrayObjectAdapter(new ItemCardRowPresenter(rowsFragment.requireContext()));
        channelRow = new ChannelRow(context, rootAdapter, settings);
        channelRow.loadPlaceholders();
        favoriteRow = new VodRow(context, rootAdapter, settings);
        favoriteRow.addSectionRow(-3L, context.getString(R.string.title_fav));
        historyRow = new VodRow(context, rootAdapter, settings);
        historyRow.addSectionRow(-2L, context.getString(R.string.title_history));
        settingsRow = new SettingsRow(context, rootAdapter, settings);
        settingsRow.addSettingsItems();
        vodGroupRow = new VodGroupRow(context, rootAdapter, settings);
        seriesGroupRow = new SeriesGroupRow(context, rootAdapter, settings);

        // Set after the fixed rows are already in the adapter, so the fragment starts with them.
        rowsFragment.setAdapter(rootAdapter);

        // Tying the observers to the view lifecycle owner means bind has to run once the
        // fragment's view exists, and the subscriptions end with that view.
        androidx.lifecycle.LifecycleOwner lifecycleOwner = rowsFragment.getViewLifecycleOwner();
        viewModel.getRecommendedChannels().observe(lifecycleOwner, channelRow::setItems);
        viewModel.getFavoriteVods().observe(lifecycleOwner, favoriteRow::setItems);
        viewModel.getHistoryVods().observe(lifecycleOwner, historyRow::setItems);
        viewModel.getMovieCategories().observe(lifecycleOwner, vodGroupRow::setCategories);
        viewModel.getSeriesCategories().observe(lifecycleOwner, seriesGroupRow::setCategories);
    }

    public void toggleVodRows() {
        vodGroupRow.toggleCollapsed();
    }

    public void toggleSeriesRows() {
        seriesGroupRow.toggleCollapsed();
    }

    /**
     * categoryId is matched against the row ids of the visible category rows; an id that matches
     * none is ignored.
     */
    public void setVods(VodType vodType, long categoryId, List<Vod> vods) {
        vodGroupRow.setVodsForRow(vodType, categoryId, vods);
    }

    public void setSeries(VodType vodType, long categoryId, List<Vod> vods) {
        seriesGroupRow.setVodsForRow(vodType, categoryId, vods);
    }
}
