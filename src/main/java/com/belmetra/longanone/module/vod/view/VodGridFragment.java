/*
 * Leanback grid that lists the VODs held by the activity-scoped VodGridViewModel. The category
 * sets the title, the growing VOD list is appended to the adapter, and a changed VOD replaces its
 * card in place. Focus records the current VOD and its index, and a click opens the detail screen
 * and keeps the VOD so onResume can pass it to updateVod after returning.
 */
package com.belmetra.longanone.module.vod.view;

import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.lifecycle.ViewModelProvider;

import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.longanone.module.main.widget.ItemCardPresenter;
import com.belmetra.longanone.module.vod.viewmodel.VodGridViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.vod.model.VodMovie;
import com.belmetra.longanone.vod.presenter.CardPresenter;

import java.util.List;
import java.util.stream.Collectors;

public class VodGridFragment extends VodGridFragmentBase {
    protected VodGridViewModel gridViewModel;
    protected ArrayObjectAdapter gridAdapter;

    protected Vod pendingVod;
    protected int focusedIndex = -1;
    protected NavigationRouter vodNavigator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gridViewModel = createGridViewModel();
        gridViewModel.getCategory().observe(this, this::onCategoryChanged);
        gridViewModel.getVodList().observe(this, this::appendVods);
        gridViewModel.getSelectedVod().observe(this, this::refreshVodItem);
        initGrid();
    }

    private void onCategoryChanged(VodCategory category) {
        setTitle(category.name);
    }

    private void initGrid() {
        var presenter = new ItemCardPresenter(requireContext());
        // The grid has as many columns as the view model's page size.
        presenter.setNumberOfColumns(gridViewModel.getPageSize());
        setOnItemViewClickedListener(this::onVodItemClicked);
        setOnItemViewSelectedListener(this::onVodItemFocused);
        setGridPresenter(presenter);
        gridAdapter = createGridAdapter();

        setAdapter(gridAdapter);
    }

    private void appendVods(List<Vod> vods) {
        // A null or empty list clears the grid.
        if (ValueUtil.isListEmpty(vods)) {
            gridAdapter.clear();
            return;
        }
        // The list is treated as growing, so only entries beyond the adapter's size are converted
        // and added. Example: with 20 cards and a list of 40, items 20 to 39 are added at position
        // 20; a non-empty list no longer than the adapter changes nothing.
        if (gridAdapter.size() >= vods.size()) {
            return;
        }

        gridAdapter.addAll(
                gridAdapter.size(),
                vods.subList(gridAdapter.size(), vods.size())
                        .stream()
                        .map(VodMovie::fromVod)
                        .collect(Collectors.toList())
        );

        startEntranceTransition();
    }

    public VodGridViewModel createGridViewModel() {
        // Scoped to the host activity, so it shares state with anything else that obtains
        // VodGridViewModel from that activity.
        return new ViewModelProvider(requireActivity()).get(VodGridViewModel.class);
    }

    public ArrayObjectAdapter createGridAdapter() {
        return new ArrayObjectAdapter(new CardPresenter());
    }

    public int getFocusedIndex() {
        return focusedIndex;
    }

    public void onVodItemClicked(Presenter.ViewHolder itemViewHolder,
                                     Object item,
                                     RowPresenter.ViewHolder rowViewHolder,
                                     Row row) {
        var vod = ((VodMovie) item).getVod();
        vodNavigator.openVodDetail(vod, vod.categoryId);
        // Kept for onResume, which passes it to updateVod once and then clears it.
        pendingVod = vod;
    }

    public void onVodItemFocused(Presenter.ViewHolder itemViewHolder,
                                 Object item,
                                 RowPresenter.ViewHolder rowViewHolder,
                                 Row row) {
        var vodItem = (VodMovie) item;
        if (vodItem == null) {
            return;
        }

        var vod = vodItem.getVod();
        if (vod == null) {
            return;
        }
        gridViewModel.setCurrentVod(vod);
        // focusedIndex stays -1 until a card has been focused.
        focusedIndex = gridAdapter.indexOf(item);
    }

    protected void refreshVodItem(Vod vod) {
        if (vod == null) {
            return;
        }
        // Linear search by id: only the first matching card is replaced, and an unknown id changes
        // nothing.
        for (int i = 0; i < gridAdapter.size(); i++) {
            var vodMovie = (VodMovie) gridAdapter.get(i);
            if (vodMovie.getId() == vod.id) {
                gridAdapter.replace(i, VodMovie.fromVod(vod));
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingVod == null) return;
        gridViewModel.updateVod(pendingVod);
        pendingVod = null;
    }
}
