/*
 * Checks that BaseListAdapter.dispatchUpdates carries ListUpdate values through to the rows a
 * UIRecyclerView lays out. It covers a first list, an append, a move and a removal. Each row is a
 * plain TextView whose text is the item, and shown forces a measure and layout so the children can
 * be read back in order.
 */
package com.belmetra.lib.ui.recyclerview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmetra.lib.ui.recyclerview.update.ListUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** List updates dispatched to the adapter reach the items that a RecyclerView shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    private final UIRecyclerView recyclerView = new UIRecyclerView(RuntimeEnvironment.getApplication(), null);

    private final BaseListAdapter<String> adapter = new BaseListAdapter<String>(new ArrayList<>()) {
        @Override
        public ItemViewHolder<String> onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder's view is a bare TextView, which is what lets shown cast each child.
            return new ItemViewHolder<String>(new TextView(parent.getContext())) {
                @Override
                public void bind(String item) {
                    super.bind(item);
                    ((TextView) itemView).setText(item);
                }
            };
        }
    };

    private List<String> shown() {
        // An exact area of 200 by 2000 pixels is tall enough for every row in these short lists to
        // be laid out, so the children match the whole list.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 200, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            texts.add(((TextView) recyclerView.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void addMoveAndDeleteReachTheShownItems() {
        // Turning off the item animator keeps removed rows from lingering as children during an
        // animation, where they would add stale texts to shown.
        recyclerView.disableItemAnimator();
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(adapter);
        adapter.dispatchUpdates(ListUpdate.of(new ArrayList<>(Arrays.asList("a", "b"))));
        assertEquals(Arrays.asList("a", "b"), shown());

        List<String> added = new ArrayList<>(Arrays.asList("a", "b", "c"));
        adapter.dispatchUpdates(ListUpdate.of(added));
        assertEquals(added, shown());

        List<String> moved = new ArrayList<>(Arrays.asList("c", "a", "b"));
        // moved(list, 2, 0) moves the item at index 2, "c", to index 0, turning "a", "b", "c" into
        // "c", "a", "b".
        adapter.dispatchUpdates(ListUpdate.moved(moved, 2, 0));
        assertEquals(moved, shown());

        // Going from three items down to one checks that removals reach the view as well.
        adapter.dispatchUpdates(ListUpdate.of(new ArrayList<>(Arrays.asList("c"))));
        assertEquals(Arrays.asList("c"), shown());
    }
}
