/*
 * Adapts a list of player track infos for a list view, showing each track's label and marking the
 * selected row with an icon. The selection is a plain index set from outside. Rows are recycled
 * through a holder kept in each row's tag.
 */
package com.belmetra.longanone.vod.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.longanone.xtream_pure.R;

import java.util.List;

public class AudioTrackAdapter extends BaseAdapter {
    protected List<app.player.api.TrackInfo> items;
    /**
     * Defaults to the first row, and an index outside the list marks no row. setSelectedIndex does
     * not call notifyDataSetChanged, so visible rows change only when the list redraws.
     */
    protected int selectedIndex = 0;

    public AudioTrackAdapter(List<app.player.api.TrackInfo> items) {
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes if the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view1, ViewGroup viewGroup) {
        final AudioTrackHolder holder;
        // A recycled row already carries its holder in its tag, which avoids repeating the
        // findViewById lookups.
        if (view1 == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            view1 = layoutInflater.inflate(R.layout.vod_audio_sub_item, viewGroup, false);
            holder = new AudioTrackHolder(view1);
            view1.setTag(holder);
        } else {
            holder = (AudioTrackHolder) view1.getTag();
        }

        holder.nameView.setText(items.get(i).getLabel());
        // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or not
        // a row is selected.
        if (selectedIndex == i) {
            holder.selectionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectionIcon.setVisibility(View.INVISIBLE);
        }

        return view1;
    }

    static class AudioTrackHolder {
        TextView nameView;
        ImageView selectionIcon;

        AudioTrackHolder(View v) {
            nameView = v.findViewById(R.id.name);
            selectionIcon = v.findViewById(R.id.sel_icon);
            selectionIcon.setAlpha(0.8f);
        }
    }
}
