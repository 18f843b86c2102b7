/*
 * Builds an OptionAdapter over two choices, one labelled by a literal string and one by a sort
 * option's string resource, and drives its view holders by hand inside a plain activity. Each row
 * is created, bound, read and clicked in turn. The click listener collects each choice's value, so
 * both the labels shown and the values returned are checked in adapter order.
 */
package com.belmetra.longanone.ui.options;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.options.SortOption;
import com.belmetra.longanone.xtream_pure.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the option dialogs (lists of choices): OptionAdapter's real item layout shows each
 * choice's label, from a string or a resource, and a click hands the choice back. The dialogs
 * themselves inflate bindings whose layout ids come from the hidden DataBinderLayoutIdLoader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionAdapterTest {

    @Test
    public void rowsShowLabelsAndReportTheClickedChoice() {
        // setup() gives a themed activity context for inflating the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OptionItem<String>> items = List.of(
                new OptionItem<>("Exo", "exo"),
                new OptionItem<>(SortOption.Year.getTitleRes(), "year"));
        // The immutable list is copied into an ArrayList before being handed to the adapter.
        OptionAdapter<String> adapter = new OptionAdapter<>(new ArrayList<>(items));
        List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(holder -> clicked.add(holder.getData().getValue()));

        FrameLayout parent = new FrameLayout(activity);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row asks the adapter for its own view type, as a RecyclerView would.
            ItemViewHolder<OptionItem<String>> holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            labels.add(((TextView) holder.itemView.findViewById(R.id.option_item)).getText().toString());
            // The click goes through the holder's item view to the listener set above, which adds
            // the bound choice's value.
            holder.itemView.performClick();
        }
        // The resource-labelled choice shows the activity's text for R.string.year.
        assertEquals(List.of("Exo", activity.getString(R.string.year)), labels);
        assertEquals(List.of("exo", "year"), clicked);
    }
}
