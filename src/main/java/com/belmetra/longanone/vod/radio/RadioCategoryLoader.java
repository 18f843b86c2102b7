/*
 * Reuses the channel search loader unchanged, except that its category is the radio "all" category
 * built by TvCategory.
 */
package com.belmetra.longanone.vod.radio;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.longanone.channelloader.ChannelSearchLoader;

public class RadioCategoryLoader extends ChannelSearchLoader {

    public RadioCategoryLoader(Context context, IAppExecutors executors, IRepository repository) {
        super(context, executors, repository);
    }

    @Override
    protected TvCategory createCategory(Context context) {
        // The only override here; executors, repository access and loading behaviour stay in
        // ChannelSearchLoader.
        return TvCategory.createRadioAllCategory(context);
    }
}
