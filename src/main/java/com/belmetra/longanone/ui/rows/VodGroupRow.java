/*
 * Manages a group of category rows in the shared rows adapter: a section header followed by one
 * VodRow per category, plus a combined row that stands in for the whole group when collapsed.
 * setCategories creates the header and the rows with loading cards, and setVodsForRow later fills
 * one row by id. toggleCollapsed switches between the header-plus-rows layout and the single
 * combined row, and refreshAdultRows rebuilds the visible rows when the adult setting changes.
 * rows holds the visible rows in category order, while rowsById keeps every category's row, adult
 * or not, so hidden rows can be restored.
 */
package com.belmetra.longanone.ui.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.SectionRow;

import com.belmetra.lib.commons.cherry.api.constants.SpecialIdentity;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.Vod;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.vod.model.NavHeader;
import com.belmetra.longanone.vod.model.VodMovie;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class VodGroupRow extends VodRow {
    /**
     * The combined row; it is built by createAllRow but enters the adapter only through
     * collapseRows.
     */
    protected VodRow headerRow;
    protected SectionRow headerRowItem;
    /**
     * Read once; setVodsForRow appends a "more" card when a category has more videos than this.
     */
    protected final int maxRowCount;
    protected boolean collapsed = false;

    protected List<VodCategory> categories = new ArrayList<>();
    protected final List<VodRow> rows = new ArrayList<>();
    protected final Map<Long, VodRow> rowsById = new HashMap<>();

    /**
     * The adult setting as last applied to the visible rows.
     */
    protected boolean showAdult = false;

    public VodGroupRow(Context context, ArrayObjectAdapter rowsAdapter, ISettings settings) {
        super(context, rowsAdapter, settings);
        maxRowCount = settings.getInt(SettingKeys.MainRowMaxCount);
    }

    public void refreshAdultRows() {
        boolean showAdult = settings.getBoolean(SettingKeys.ShowAdult);
        // Nothing is rebuilt while collapsed, since the category rows are not in the adapter then;
        // showAdult keeps its old value, so a later call can still apply the change.
        if (this.showAdult == showAdult || rowsById.isEmpty() || collapsed) {
            return;
        }

        this.showAdult = showAdult;
        // The visible rows sit directly after the section header, spanning index to index +
        // rows.size() - 1.
        int index = rowsAdapter.indexOf(headerRowItem) + 1;

        rowsAdapter.removeItems(index, rows.size());
        rows.clear();

        // Rebuilding from categories keeps the original order; with categories A, adult B and C,
        // turning adult on gives A, B, C rather than appending B at the end.
        for (VodCategory category : categories) {
            VodRow row = rowsById.get(category.id);
            if (row == null) continue;

            if (!showAdult && category.isAdult) continue;

            rows.add(row);
        }
        rowsAdapter.addAll(index, rows.stream().map(BaseRow::getRow).collect(Collectors.toList()));
    }

    public void toggleCollapsed() {
        // The assignment flips collapsed first, and the branch tests the new value.
        if (collapsed = !collapsed) {
            collapseRows();
        } else {
            expandRows();
        }
    }

    // Puts the section header back in place of the combined row and re-adds the category rows after it.
    protected void expandRows() {
        int index = rowsAdapter.indexOf(headerRow.getRow());
        if (index < 0) return;
        rowsAdapter.replace(index, headerRowItem);
        rowsAdapter.addAll(index + 1, rows.stream().map(BaseRow::getRow).collect(Collectors.toList()));
    }

    public void setCategories(List<VodCategory> categories) {
        // An empty list creates no header, so getRowCount stays 0.
        if (categories.isEmpty()) return;
        showAdult = settings.getBoolean(SettingKeys.ShowAdult);
        createHeaderRow();
        // Categories accumulate, and the loop below runs over the whole accumulated list.
        this.categories.addAll(categories);
        for (VodCategory category : this.categories) {
            VodRow row = new VodRow(context, rowsAdapter, settings);
            // Each child header takes the group's id as its header id, linking it to the section
            // header.
            row.initRow(category.id, category.name, createPlaceholderItems(), NavHeader.NodeType.ChildrenNode, getRowId());
            if (showAdult || !category.isAdult) {
                rowsAdapter.add(row.row);
                rows.add(row);
            }
            // Hidden adult rows are still built and kept here, so refreshAdultRows can insert them
            // later.
            rowsById.put(category.id, row);
            // Only the first pass creates the combined row; later passes return at once.
            createAllRow();
        }
    }

    protected List<VodMovie> createPlaceholderItems() {
        // One loading card repeated six times, in a fixed-size list.
        VodMovie loading = createItem(createLoadingVod());
        return Arrays.asList(
                loading, loading, loading,
                loading, loading, loading
        );
    }

    protected Vod createLoadingVod() {
        Vod vod = new Vod();
        vod.name = context.getString(R.string.loading___);
        vod.image = UiUtils.getResourceUri(context, R.drawable.vod_loading);
        return vod;
    }

    protected Vod createMoreVod(VodType vodType) {
        Vod vod = new Vod();
        vod.id = SpecialIdentity.More.getId();
        vod.name = getString(R.string.more);
        vod.image = UiUtils.getResourceUri(context, R.drawable.video_more_item_bg);
        vod.vodType = vodType;
        return vod;
    }

    protected List<Vod> createNoDataVods() {
        Vod vod = new Vod();
        vod.id = SpecialIdentity.NoData.getId();
        vod.name = getString(R.string.no_video);
        vod.image = UiUtils.getResourceUri(context, R.drawable.video_more_item_bg);
        return Collections.singletonList(vod);
    }

    protected void createHeaderRow() {
        NavHeader header = new NavHeader(getRowId(), getString(getTitleRes()));
        header.configure(true, NavHeader.NodeType.FatherNode);
        headerRowItem = new SectionRow(header);
        rowsAdapter.add(headerRowItem);
    }

    protected void createAllRow() {
        if (headerRow != null) return;
        headerRow = new VodRow(context, rowsAdapter, settings);
        headerRow.initRow(getRowId(), getString(getTitleRes()), createPlaceholderItems(), NavHeader.NodeType.FatherNode, getRowId());
    }

    // Replaces the section header with the combined row and removes the category rows after it.
    protected void collapseRows() {
        int index = rowsAdapter.indexOf(headerRowItem);
        if (index < 0) return;
        rowsAdapter.replace(index, headerRow.getRow());
        rowsAdapter.removeItems(index + 1, rows.size());
    }

    protected long getRowId() {
        return -5L;
    }

    /**
     * Counts the adapter rows the group takes: the section header plus the visible category rows
     * when expanded (5 rows give 6), only the combined row when collapsed, and 0 when no category
     * row is visible.
     */
    protected int getRowCount() {
        if (rows.isEmpty()) {
            return 0;
        } else if (collapsed) {
            return 1;
        } else {
            return rows.size() + 1;
        }
    }

    protected int getTitleRes() {
        return R.string.title_movies;
    }

    public void setVodsForRow(VodType vodType, long rowId, List<Vod> vods) {
        // Only visible rows are searched, so a hidden adult category or an unknown id is ignored;
        // index is also the row's place inside the group.
        int index = ValueUtil.index(rows, (i, r) -> r.rowId == rowId);
        if (index < 0) return;

        VodRow row = rows.get(index);
        if (vods.isEmpty()) {
            vods = createNoDataVods();
        } else if (vods.size() > maxRowCount) {
            vods = new ArrayList<>(vods);
            vods.add(createMoreVod(vodType));
        }
        row.setItems(vods);
        // Later updates to this row skip the rootAdapter.clear() call in VodRow.updateAdapter.
        row.loaded = true;

        // The first category's items also fill the combined row.
        if (index != 0) return;
        headerRow.setItems(vods);
    }

    /**
     * Left empty, so a group never adds a plain titled row of its own.
     */
    @Override
    public void addSectionRow(long rowId, String name) {
        // ignore
    }
}
