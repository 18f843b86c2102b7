/*
 * Offers two radio lists, each folded under a parent row: the movie data update mode and the login
 * update mode. Each choice's action id is the very integer stored in settings, and its check set
 * id (VOD_SET or LOGIN_SET) tells which list it belongs to. A click on a choice comes back through
 * onSubGuidedActionClicked, which passes both numbers to onChoice so the matching setting is
 * written.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.belmetra.lib.commons.cherry.api.constants.LoginMode;
import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.model.UpdateMode;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The data mode page: how movie data is updated (VodDataUpdateMode, an UpdateMode value) and what
 * a login downloads (LoginUpdateMode, a LoginMode code). Each is a sub-list of radio choices.
 */
public class DiagnosisFragment extends InjectableGuidedStepFragment {
    /**
     * Ids of the two parent rows; the choices under them use their stored values as ids instead.
     */
    public static final long ACTION_VOD_UPDATE_MODE = 1;
    public static final long ACTION_LOGIN_UPDATE_MODE = 2;
    /**
     * Check set ids for the two radio groups, so a choice in one list never unchecks one in the
     * other; onChoice also uses them to pick the settings key.
     */
    public static final int VOD_SET = 10;
    public static final int LOGIN_SET = 11;

    protected ISettings settings;

    @Override
    protected void inject(SettingsFragmentsInjector injector) {
        injector.injectDiagnosisFragment(this);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.data_mode), null, null,
                requireContext().getDrawable(R.drawable.ic_diagno));
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        // The stored value decides which choice starts checked; a value that matches none of the
        // three leaves the list with nothing checked.
        int vodMode = settings.getInt(SettingKeys.VodDataUpdateMode);
        List<GuidedAction> vodChoices = new ArrayList<>();
        vodChoices.add(choice(UpdateMode.MODE_UPDATE_AUTO.getValue(), R.string.vod_data_update_auto, VOD_SET, vodMode));
        vodChoices.add(choice(UpdateMode.MODE_UPDATE_ALL.getValue(), R.string.vod_data_update_all, VOD_SET, vodMode));
        vodChoices.add(choice(UpdateMode.MODE_UPDATE_FOCUS.getValue(), R.string.vod_data_update_focus, VOD_SET, vodMode));
        actions.add(new GuidedAction.Builder(requireContext())
                .id(ACTION_VOD_UPDATE_MODE)
                .title(R.string.vod_data_update_mode)
                .subActions(vodChoices)
                .build());

        int loginMode = settings.getInt(SettingKeys.LoginUpdateMode);
        List<GuidedAction> loginChoices = new ArrayList<>();
        loginChoices.add(choice(LoginMode.FullUpdate.getCode(), R.string.login_update_full, LOGIN_SET, loginMode));
        loginChoices.add(choice(LoginMode.FastLogin.getCode(), R.string.login_update_fast, LOGIN_SET, loginMode));
        loginChoices.add(choice(LoginMode.PeriodUpdate.getCode(), R.string.login_update_period, LOGIN_SET, loginMode));
        actions.add(new GuidedAction.Builder(requireContext())
                .id(ACTION_LOGIN_UPDATE_MODE)
                .title(R.string.login_update_mode)
                .subActions(loginChoices)
                .build());
    }

    /**
     * Marks the choice checked when its value equals the stored one. For example, a stored
     * VodDataUpdateMode equal to MODE_UPDATE_FOCUS.getValue() checks only the third movie choice.
     */
    private GuidedAction choice(int value, int titleRes, int setId, int current) {
        return new GuidedAction.Builder(requireContext())
                .id(value)
                .title(titleRes)
                .checkSetId(setId)
                .checked(value == current)
                .build();
    }

    @Override
    public boolean onSubGuidedActionClicked(GuidedAction action) {
        // The id was set from an int value in choice, so the narrowing cast gives back exactly
        // that value.
        onChoice(action.getCheckSetId(), (int) action.getId());
        // Returning true tells leanback to close the sub-list after the pick.
        return true;
    }

    /**
     * Stores the value chosen in one of the two lists.
     */
    public void onChoice(int setId, int value) {
        // Any other set id writes nothing.
        if (setId == VOD_SET) {
            settings.putInt(SettingKeys.VodDataUpdateMode, value);
        } else if (setId == LOGIN_SET) {
            settings.putInt(SettingKeys.LoginUpdateMode, value);
        }
    }
}
