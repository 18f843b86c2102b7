/*
 * Lists each UI flavour together with its theme, leanback, guided-step and dialog style resources.
 * resolve picks the flavour to use at startup from the stored name and the force-new-UI flag.
 */
package com.belmetra.longanone.router;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.common.DeviceFlags;
import com.belmetra.longanone.xtream_pure.R;
import com.belmetra.longanone.settings.SettingKeys;

public enum RouterType {

    /**
     * Arguments are theme, leanback, guided-step and dialog styles, in constructor order. Several
     * constants share the same styles.
     */
    Normal(R.style.stalker_theme, R.style.stalker_leanback, R.style.stalker_leanback_guided_step, R.style.dialog_style),
    Formuler(R.style.formuler_theme, R.style.stalker_leanback, R.style.stalker_leanback_guided_step, R.style.dialog_style),
    NewNormal(R.style.new_stalker_theme, R.style.new_stalker_leanback, R.style.new_stalker_leanback_guided_step, R.style.dialog_style),
    NewFormuler(R.style.new_formuler_theme, R.style.new_stalker_leanback, R.style.new_stalker_leanback_guided_step, R.style.dialog_style),
    LinuxNormal(R.style.new_stalker_theme, R.style.new_stalker_leanback, R.style.new_stalker_leanback_guided_step, R.style.dialog_style),
    LinuxFormuler(R.style.new_formuler_theme, R.style.new_stalker_leanback, R.style.new_stalker_leanback_guided_step, R.style.dialog_style),
    Prixon(R.style.prixon_theme, R.style.stalker_leanback, R.style.stalker_leanback_guided_step, R.style.dialog_style),
    HBO(R.style.formuler_theme, R.style.stalker_leanback, R.style.stalker_leanback_guided_step, R.style.dialog_style);

    private final int themeRes;
    private final int leanbackRes;
    private final int guidedStepRes;
    private final int dialogRes;

    RouterType(int themeRes, int leanbackRes, int guidedStepRes, int dialogRes) {
        this.themeRes = themeRes;
        this.leanbackRes = leanbackRes;
        this.guidedStepRes = guidedStepRes;
        this.dialogRes = dialogRes;
    }

    // Reads the stored router type and applies the forced new-UI setting to it.
    public static RouterType resolve(ISettings settings) {
        // valueOf needs the exact constant name. An unmatched string throws
        // IllegalArgumentException, and null throws NullPointerException.
        RouterType type = RouterType.valueOf(settings.getString(SettingKeys.AppRouterType));
        boolean isForceNewUI = settings.getBoolean(SettingKeys.IsForceNewStalkerUI);
        switch (type) {
            case Normal:
            case NewNormal:
            case LinuxNormal:
                // Any member of the Normal family collapses to one type. For example,
                // "LinuxNormal" with the flag off becomes Normal, and "Normal" with the flag on
                // becomes LinuxNormal on Linux or NewNormal elsewhere.
                return isForceNewUI ? (DeviceFlags.isLinux() ? LinuxNormal : NewNormal) : Normal;
            case Formuler:
            case NewFormuler:
            case LinuxFormuler:
                // Same mapping for the Formuler family. For example, "NewFormuler" with the flag
                // off becomes Formuler.
                return isForceNewUI ? (DeviceFlags.isLinux() ? LinuxFormuler : NewFormuler) : Formuler;
            default:
                // Prixon and HBO are returned as stored and ignore the force-new-UI flag.
                return type;
        }
    }

    public int getThemeRes() {
        return themeRes;
    }

    public int getGuidedStepRes() {
        return guidedStepRes;
    }

    public int getLeanbackRes() {
        return leanbackRes;
    }
}
