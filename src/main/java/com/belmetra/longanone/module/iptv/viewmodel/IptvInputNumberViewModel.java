/*
 * Turns typed digits into a channel lookup. appendDigit and deleteLastDigit edit the numberInput
 * string, and every change runs lookupChannel. lookupChannel loads on the disk executor and
 * publishes the channel and a not-found flag on the main thread. setCategory must come before the
 * first digit, since loadChannel reads category.id to choose between a position inside the
 * category and a global channel number.
 */
package com.belmetra.longanone.module.iptv.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.constants.IptvChannelType;
import com.belmetra.lib.commons.cherry.api.entiy.TvCategory;
import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.lib.commons.future.FutureUtil;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.channelmenu.ChannelNumberOrderMode;
import com.belmetra.longanone.settings.SettingKeys;

public class IptvInputNumberViewModel extends ViewModel {
    private final IRepository repository;
    private final IAppExecutors executors;
    private final ISettings settings;

    private final MutableLiveData<String> numberInput = new MutableLiveData<>("");
    private final MutableLiveData<TvChannel> channelLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> notFoundLiveData = new MutableLiveData<>(false);
    private TvCategory category;

    public IptvInputNumberViewModel(IRepository repository, IAppExecutors executors, ISettings settings) {
        this.repository = repository;
        this.executors = executors;
        this.settings = settings;
    }

    /**
     * Returns false when there is nothing to delete; otherwise "123" becomes "12" and a new lookup
     * starts.
     */
    public boolean deleteLastDigit() {
        String input = ValueUtil.getValue(numberInput, "");
        if (input.length() == 0) {
            return false;
        }

        numberInput.setValue(input.substring(0, input.length() - 1));
        lookupChannel();
        return true;
    }

    public LiveData<TvChannel> getChannel() {
        return channelLiveData;
    }

    public LiveData<Boolean> getNotFound() {
        return notFoundLiveData;
    }

    public LiveData<String> getNumberInput() {
        return numberInput;
    }

    public void appendDigit(int digit) {
        String input = ValueUtil.getValue(numberInput, "");
        // The digit's decimal text is appended, so "12" and 3 give "123".
        input = input + digit;
        // Channel numbers have at most five digits
        if (input.length() > 5) {
            // A sixth digit is dropped; the input and lookup stay as they were.
            return;
        }

        numberInput.setValue(input);
        lookupChannel();
    }

    protected boolean isOrderByCategory() {
        return settings.getInt(SettingKeys.IptvChannelNumberMode) == ChannelNumberOrderMode.OrderByCategory.getValue();
    }

    private TvChannel loadChannel() throws Exception {
        String input = ValueUtil.getValue(numberInput, "");

        // Empty input, such as after deleting the last digit, publishes no channel and sets
        // not-found.
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        // Five digits at most always fit an int; "007" parses to 7.
        int channelNumber = Integer.parseInt(input);

        // Category numbering applies only to categories with a positive id and only when the
        // number mode setting is OrderByCategory.
        if (category.id > 0 && isOrderByCategory()) {
            // Positions in a category start at 1, so typing 3 reads offset 2.
            TvChannel channel = repository.getChannelByOffset(category, channelNumber - 1, settings.getBoolean(SettingKeys.ShowAdult));
            if (channel == null) {
                return null;
            }

            channel.categoryNumber = channelNumber;
            return channel;
        } else {
            return repository.getChannelByNumber(IptvChannelType.of(category), channelNumber, settings.getBoolean(SettingKeys.ShowAdult));
        }
    }

    private void publishChannel(TvChannel channel) {
        // A null channel raises not-found and also clears the published channel.
        notFoundLiveData.setValue(channel == null);
        channelLiveData.setValue(channel);
    }

    private void onLoadError(Throwable throwable) {
        // Only the flag changes; the last published channel stays.
        notFoundLiveData.setValue(true);
    }

    protected void lookupChannel() {
        FutureUtil.create(this::loadChannel, executors.getDiskIOExecutor())
                .onSuccess(this::publishChannel)
                .onError(this::onLoadError)
                .action(executors.getMainThreadExecutor());
    }

    public void setCategory(TvCategory category) {
        this.category = category;
    }
}
