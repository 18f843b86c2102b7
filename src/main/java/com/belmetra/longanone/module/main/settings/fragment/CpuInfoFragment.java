/*
 * Lists the device's hardware name, its supported ABIs and its processor count as three info-only
 * rows with fixed ids 1 to 3. The values are read from android.os.Build and the Java runtime each
 * time the actions are created, and nothing is selectable or stored.
 */
package com.belmetra.longanone.module.main.settings.fragment;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.leanback.widget.GuidanceStylist;
import androidx.leanback.widget.GuidedAction;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.xtream_pure.R;

import java.util.List;

/**
 * The decoder page: what the device's CPU offers to the players (hardware, ABIs, cores), one
 * info row each.
 */
public class CpuInfoFragment extends InjectableGuidedStepFragment {

    protected ISettings settings;

    @Override
    protected void inject(SettingsFragmentsInjector injector) {
        injector.injectCpuInfoFragment(this);
    }

    @NonNull
    @Override
    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance(getString(R.string.cpu_info), null, null,
                requireContext().getDrawable(R.drawable.ic_cpu));
    }

    @Override
    public void onCreateActions(@NonNull List<GuidedAction> actions, Bundle savedInstanceState) {
        actions.add(info(1, R.string.cpu_hardware, Build.HARDWARE));
        // SUPPORTED_ABIS comes in the device's order of preference; two entries such as arm64-v8a
        // and armeabi-v7a become "arm64-v8a, armeabi-v7a".
        actions.add(info(2, R.string.cpu_abi, String.join(", ", Build.SUPPORTED_ABIS)));
        // availableProcessors counts the processors available to the runtime at this moment, and
        // the number can change between calls.
        actions.add(info(3, R.string.cpu_cores, String.valueOf(Runtime.getRuntime().availableProcessors())));
    }

    /**
     * Shared builder for the three rows: the title comes from a string resource and the value is
     * shown as the description.
     */
    private GuidedAction info(long id, int titleRes, String value) {
        return new GuidedAction.Builder(requireContext())
                .id(id)
                .title(titleRes)
                .description(value)
                .infoOnly(true)
                .build();
    }
}
