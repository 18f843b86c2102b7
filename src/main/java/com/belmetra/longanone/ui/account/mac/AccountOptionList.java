/*
 * Builds the ordered list of User ID options for the account form once, at construction, and
 * offers helpers over that list. The device MAC is read once from AppContext and upper-cased. It
 * feeds both the Device option and deriveMac, which fills in the tail of a typed prefix. The
 * Custom option is always added last, and getCustomOption finds it by that position.
 */
package com.belmetra.longanone.ui.account.mac;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.ui.account.type.OptionKind;
import com.belmetra.longanone.ui.options.OptionItem;
import com.belmetra.longanone.ui.options.OptionModel;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The User ID (MAC) choices of the account form: the address in the form, the device's own
 * address when it differs, and last a custom prefix entry.
 */
public class AccountOptionList extends OptionModel<AccountOptionEntry> {
    private final String deviceMac;

    public AccountOptionList(Context context, AppContext appContext, String mac) {
        // Upper-cased once so that the Device label, the Device entry and deriveMac all use the
        // same spelling.
        this.deviceMac = appContext.getMacWithPoint().toUpperCase();
        this.titleRes = R.string.account_option_title;
        this.title = context.getString(R.string.account_option_title);
        this.items = new ArrayList<>();
        items.add(new OptionItem<>(context.getString(R.string.account_option_current, mac),
                new AccountOptionEntry(OptionKind.Current, mac)));
        // The comparison ignores case, so a lower-case form MAC equal to the device MAC gives no
        // duplicate Device row. A null mac never matches, so the Device row is added.
        if (!deviceMac.equalsIgnoreCase(mac)) {
            items.add(new OptionItem<>(context.getString(R.string.account_option_device, deviceMac),
                    new AccountOptionEntry(OptionKind.Device, deviceMac)));
        }
        // Must stay the last item, because getCustomOption returns the final element.
        items.add(new OptionItem<>(context.getString(R.string.account_option_custom),
                new AccountOptionEntry(OptionKind.Custom, null)));
    }

    /**
     * Completes a three-byte prefix ("AA:BB:CC") with the last three bytes of the device MAC.
     */
    public String deriveMac(String prefix) {
        // For a device MAC "AA:BB:CC:DD:EE:FF", substring(8) is ":DD:EE:FF", so the prefix
        // "11:22:33" becomes "11:22:33:DD:EE:FF". The prefix must carry no trailing colon. A
        // device MAC shorter than eight characters throws.
        return prefix + deviceMac.substring(8);
    }

    /**
     * The last option, which is the custom prefix entry while it has not been applied.
     */
    public OptionItem<AccountOptionEntry> getCustomOption() {
        // Relies on the Custom entry being last. After removeOption has taken it out, this returns
        // whatever item is now last.
        return items.get(items.size() - 1);
    }

    public List<OptionItem<AccountOptionEntry>> getOptions() {
        return items;
    }

    public void removeOption(int index) {
        // Removing an item shifts the indices of all later items down by one.
        items.remove(index);
    }
}
