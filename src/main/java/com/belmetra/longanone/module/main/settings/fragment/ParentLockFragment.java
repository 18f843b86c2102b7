/*
 * Builds the two rows of the parental control page and reacts to their clicks. The first row opens
 * a PinChangeDialog through the parent fragment manager. The second is a checkbox whose state is
 * written straight to the ShowAdult setting, and it starts from the stored value, so the page
 * always opens showing the current setting. The home rows read the same ShowAdult key each time
 * they start.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.module.core.dialog.password.PinChangeDialog;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Parental control page: change the PIN (PinChangeDialog) and show or hide adult content
 * (ShowAdult). The PIN is asked before this page opens.
 */
public class ParentLockFragment extends InjectableGuidedStepFragment {
    /**
     * Row ids compared in onGuidedActionClicked; the checkbox row is told apart only by its id.
     */
    public static final long ACTION_CHANGE_PASSWORD = 1;
    public static final long ACTION_ADULT_CONTENT = 2;

    protected ISettings settings;
    protected NavigationRouter navigator;
    protected EventBus eventBus;

    @Override
    protected void inject(SettingsFragmentsInjector injector) {
        injector.injectParentLockFragment(this);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.parent_control), null, null,
                requireContext().getDrawable(R.drawable.ic_parent_lock));
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(new GuidedAction.Builder(requireContext())
                .id(ACTION_CHANGE_PASSWORD)
                .title(R.string.change_password)
                .build());
        actions.add(new GuidedAction.Builder(requireContext())
                .id(ACTION_ADULT_CONTENT)
                .title(R.string.adult_content_show)
                .checkSetId(GuidedAction.CHECKBOX_CHECK_SET_ID)
                .checked(settings.getBoolean(SettingKeys.ShowAdult))
                .build());
    }

    @Override
    public void onGuidedActionClicked(GuidedAction action) {
        if (action.getId() == ACTION_CHANGE_PASSWORD) {
            // Shown through the parent fragment manager under the tag "PinChangeDialog"; this page
            // does not wait for any result from it.
            new PinChangeDialog(true).show(getParentFragmentManager(), "PinChangeDialog");
        } else if (action.getId() == ACTION_ADULT_CONTENT) {
            // Leanback has already toggled the checkbox.
            settings.putBoolean(SettingKeys.ShowAdult, action.isChecked());
        }
    }
}
