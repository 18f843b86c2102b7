/*
 * Builds the VOD main screen. It inflates the data binding, ties it to an activity-scoped
 * VodMainViewModel, hooks the category list and the six-column vod grid to that view model's
 * LiveData, then asks the view model to load. Clicks and focus changes in both lists go back into
 * the view model, which does all loading and navigation; the activity only renders what it
 * observes.
 */
package com.belmetra.longanone.module.vod.view;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;
import com.belmetra.lib.commons.cherry.api.constants.VodType;
import com.belmetra.lib.commons.cherry.api.entiy.VodCategory;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.UIGridLayoutManager;
import com.belmetra.longanone.binding.VodMainBinding;
import com.belmetra.longanone.module.vod.viewmodel.VodMainViewModel;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.vod.ui.VodCardAdapter;
import com.belmetra.longanone.vod.ui.VodCategoryAdapter;
import com.belmetra.longanone.xtream_pure.R;

/**
 * VOD main screen, opened with a VodCategory (serializable argument) or a VodType name (string
 * argument); without either it shows the movie categories.
 */
public class VodMainActivity extends VodMainActivityBase {
    NavigationRouter appState;
    ISettings settings;
    protected VodMainViewModel viewModel;
    protected VodCategoryAdapter categoryAdapter;
    protected VodCardAdapter vodAdapter;

    @Override
    protected void initViews() {
        var binding = createBinding();
        setContentView(binding.getRoot());
        // Without a lifecycle owner the binding does not observe the view model's LiveData fields,
        // so the layout would not follow them.
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(VodMainViewModel.class);
        binding.setViewModel(viewModel);
        initLists(binding);
        VodCategory category = getSerializableArg();
        String type = getStringArg();
        // A category argument takes precedence over a type name, and its own vodType and id pick
        // the type and the preselected row. With neither, the movie type is loaded with id -1. A
        // type name that is not a VodType constant makes valueOf throw IllegalArgumentException.
        if (category != null) {
            viewModel.load(category.vodType, category.id);
        } else {
            viewModel.load(type != null ? VodType.valueOf(type) : VodType.Movie, -1);
        }
    }

    protected VodMainBinding createBinding() {
        return VodMainBinding.inflate(getLayoutInflater());
    }

    /**
     * The categories on the side (a selected row shows its vods) and the vods' cards (focus picks
     * the current vod, a card near the end loads the next page, a click opens it).
     */
    protected void initLists(VodMainBinding binding) {
        categoryAdapter = new VodCategoryAdapter();
        categoryAdapter.setOnItemClickListener(holder -> viewModel.selectCategory(holder.getData()));
        binding.categoryList.setLayoutManager(new LinearLayoutManager(this));
        binding.categoryList.setAdapter(categoryAdapter);
        viewModel.getCategories().observe(this, categoryAdapter::replaceItems);

        vodAdapter = new VodCardAdapter(new RequestOptions().placeholder(R.drawable.video_big_item_bg));
        vodAdapter.setOnItemFocusListener((holder, focused) -> {
            // The listener also fires when a card loses focus; only gaining focus changes the
            // current vod.
            if (!focused) {
                return;
            }
            viewModel.setCurrentVod(holder.getData());
            // With six columns this is the last row: with 30 items, focusing positions 24 to 29
            // calls loadMore, and each such focus calls it again.
            if (holder.getAdapterPosition() >= vodAdapter.getItemCount() - 6) {
                viewModel.loadMore();
            }
        });
        vodAdapter.setOnItemClickListener(holder -> {
            // The clicked card becomes current first, because onPlayClick opens whatever
            // currentVod holds at that moment.
            viewModel.setCurrentVod(holder.getData());
            viewModel.onPlayClick();
        });
        binding.vodList.setLayoutManager(new UIGridLayoutManager(this, 6));
        binding.vodList.setAdapter(vodAdapter);
        viewModel.getVodList().observe(this, vodAdapter::replaceItems);
    }

    @Override
    protected void applyTheme() {
        setTheme(routerType.getThemeRes());
    }
}
