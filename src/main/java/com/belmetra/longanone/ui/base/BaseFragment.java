/*
 * Base for the app's full-screen dialog fragments. onCreate picks a no-title style that is either
 * transparent or the theme of the router type read from settings. onViewCreated stretches the
 * dialog window to fill the screen, sets its animation and sends key presses to onDialogKey, then
 * calls the setupDialogViews and setupDialogData hooks. The fragment listens on the EventBus only
 * between onResume and onPause, so a paused fragment ignores CloseCurrentDialogFragment messages.
 */
package com.belmetra.longanone.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.belmetra.lib.commons.settings.ISettings;
import com.belmetra.longanone.model.EventMessage;
import com.belmetra.longanone.model.EventType;
import com.belmetra.longanone.router.RouterType;
import com.belmetra.longanone.remote.keys.KeyController;
import com.belmetra.longanone.xtream_pure.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragment extends DialogFragment {

    /**
     * Fixed at construction; the no-argument constructor, which the system uses when it re-creates
     * fragments, sets it to true.
     */
    protected boolean transparent;

    protected KeyController viewModelFactory;

    protected EventBus eventBus;

    protected ISettings settings;

    public BaseFragment() {
        this(true);
    }

    public BaseFragment(boolean transparent) {
        this.transparent = transparent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogStyle();
    }

    protected void setDialogStyle() {
        // settings is read only when transparent is false, so a transparent fragment works without
        // it.
        setStyle(STYLE_NO_TITLE, transparent ? R.style.transparent : RouterType.resolve(settings).getThemeRes());
    }

    @Override
    public void onPause() {
        // Paired with eventBus.register(this) in onResume.
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // No dialog exists when the fragment is added as an ordinary embedded fragment; in that
        // case only the hooks run.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.getAttributes().windowAnimations = R.style.anim_fragment_dialog;
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            dialog.setOnKeyListener(this::onDialogKey);
        }

        setupDialogViews();
        setupDialogData();
    }

    protected void setupDialogViews() {
    }

    protected void setupDialogData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        handleDialogEvent(msg);
    }

    protected void handleDialogEvent(EventMessage msg) {
        // Every fragment that gets this message acts on it only when isVisible() is also true.
        if (msg.getType() == EventType.CloseCurrentDialogFragment && isVisible()) {
            dismiss();
        }
    }

    /**
     * Returning false leaves the key to the dialog's normal handling; a subclass returns true to
     * consume it.
     */
    protected boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

}
