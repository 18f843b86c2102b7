/*
 * Opaque dialog that lets the user choose between the two UI styles. During view setup it scrolls
 * to the row that matches the stored router type and blurs the background. Choosing a different
 * style saves the new router type, then closes every activity and restarts under the new router.
 */
package com.belmetra.longanone.ui.base.style;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.binding.OptionListBinding;
import com.belmetra.longanone.common.BlurHelper;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.router.NavigationRouter;
import com.belmetra.longanone.router.RouterType;

public class StyleSettingsFragment extends InjectableFragmentBase {

    /**
     * Set by StyleSettingsInjector; it must hold a value before setupDialogViews runs, because
     * that method reads the stored router type.
     */
    protected ISettings settings3;

    protected NavigationRouter navigator;

    protected OptionListBinding binding;

    protected StyleAdapter adapter;

    /** For the system's re-creation of a shown dialog, opaque as MainFragment opens it. */
    public StyleSettingsFragment() {
        this(false);
    }

    public StyleSettingsFragment(boolean transparent) {
        super(transparent);
    }

    @Override
    protected void setupDialogViews() {
        // binding is non-null here because onCreateView runs before BaseFragment.onViewCreated
        // calls this hook.
        adapter = new StyleAdapter();
        binding.optionList.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onStyleSelected);

        int selectedPosition;
        // The stored value must be the name of a RouterType constant; otherwise valueOf throws.
        RouterType routerType = RouterType.valueOf(settings3.getString(SettingKeys.AppRouterType));
        switch (routerType) {
            case Normal:
            case NewNormal:
            case LinuxNormal:
                selectedPosition = 0;
                break;
            case Formuler:
            case NewFormuler:
            case LinuxFormuler:
                selectedPosition = 1;
                break;
            // Any other router type returns early, which skips both the scroll and the blur.
            default:
                return;
        }
        binding.optionList.smoothScrollToPosition(selectedPosition);
        BlurHelper.applyBlur(requireActivity(), binding.blurView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OptionListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void onStyleSelected(ItemViewHolder holder) {
        ChangeStyle style = (ChangeStyle) holder.getData();
        RouterType selectedRouterType = style.getRouterType();
        // Example: with NewFormuler stored, choosing Style2 gives Formuler, which differs, so the
        // setting becomes Formuler and the app restarts; with Normal stored, choosing Style1
        // returns here.
        if (selectedRouterType == RouterType.valueOf(settings3.getString(SettingKeys.AppRouterType))) {
            /* The same as current router type. DO nothing */
            return;
        }

        // Saved before the navigator closes activities and restarts, so the chosen value is
        // already stored when the restart happens.
        settings3.putString(SettingKeys.AppRouterType, selectedRouterType.name());

        dismiss();

        navigator.closeAllActivities();
        navigator.switchRouter(selectedRouterType);
        navigator.restart();
    }

}
