/*
 * load() builds the rows off the main thread and posts them to items, which the page observes.
 * readItems fixes the order: version, device, Android release, then the account rows when an
 * account is connected, and last the contact setting. add() resolves the label string and drops
 * any row whose value is null or empty.
 */
package com.belmetra.longanone.module.core.setting.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.lib.commons.cherry.api.IRepository;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.lib.commons.future.IAppExecutors;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the About page (label, value): app version, device, the connected account and the
 * contact the licence answer stored. load() reads them on the disk IO executor.
 */
public class AboutViewModel extends ViewModel {
    @SuppressLint("StaticFieldLeak")
    private final Context context;
    private final AppContext appContext;
    private final ISettings settings;
    private final IAppExecutors executors;
    private final IRepository repository;
    private final MutableLiveData<List<Pair<String, String>>> items = new MutableLiveData<>();

    public AboutViewModel(Context context, AppContext appContext, ISettings settings,
                          IAppExecutors executors, IRepository repository) {
        this.context = context;
        this.appContext = appContext;
        this.settings = settings;
        this.executors = executors;
        this.repository = repository;
    }

    public LiveData<List<Pair<String, String>>> getItems() {
        return items;
    }

    public void load() {
        // postValue, because the rows are built on the disk IO thread.
        executors.getDiskIOExecutor().execute(() -> items.postValue(readItems()));
    }

    /**
     * Rows with no value are left out.
     */
    public List<Pair<String, String>> readItems() {
        List<Pair<String, String>> list = new ArrayList<>();
        add(list, R.string.about_version, appContext.getDisplayVersion());
        // Never empty because of the space, so this row is always shown.
        add(list, R.string.about_device, Build.MANUFACTURER + " " + Build.MODEL);
        add(list, R.string.about_android, Build.VERSION.RELEASE);
        Account account = repository.getConnectedAccount();
        if (account != null) {
            add(list, R.string.account, account.nickname);
            // The server address is hidden for accounts marked to hide their info.
            if (!account.isHideInfo) {
                add(list, R.string.about_server, account.serverUrl);
            }
            add(list, R.string.about_mac, account.getMac());
            add(list, R.string.about_expire, account.expireDate);
        }
        // Read from settings on every load, so a newly stored contact appears on the next load.
        add(list, R.string.about_contact, settings.getString(SettingKeys.ContactInfo));
        return list;
    }

    private void add(List<Pair<String, String>> list, int labelRes, String value) {
        // Example: an expireDate of "" or a null nickname leaves that row out, and the rows after
        // it move up.
        if (value != null && !value.isEmpty()) {
            list.add(new Pair<>(context.getString(labelRes), value));
        }
    }
}
