/*
 * A settings screen that shows one guided-step fragment, chosen by the int "id" intent extra,
 * whose values are drawable resource ids. For the about page it also lays a contact panel over the
 * window. The panel's text and image URL come from settings, and each part is hidden when its
 * value is empty. The theme comes from routerType, and settings are injected by the parent class
 * before onCreate's body runs.
 */
package com.belmetra.longanone.module.main.settings;

import android.app.ActionBar;
import android.lib.widget.verticalmarqueetextview.VerticalMarqueeTextView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.belmetra.longanone.common.ImageLoader;
import com.belmetra.longanone.settings.SettingKeys;
import com.belmetra.longanone.module.main.settings.fragment.AboutFragment;
import com.belmetra.longanone.module.main.settings.fragment.CpuInfoFragment;
import com.belmetra.longanone.module.main.settings.fragment.DiagnosisFragment;
import com.belmetra.longanone.module.main.settings.fragment.ParentLockFragment;
import com.belmetra.longanone.xtream_pure.R;

public class GuidedStepActivity extends InjectableSettingsActivity {

    private static final String TAG = GuidedStepActivity.class.getSimpleName();

    @Override
    protected void applyTheme() {
        // The guided-step theme resource is chosen by routerType, so each router type can style
        // these screens differently.
        setTheme(routerType.getGuidedStepRes());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra yields -1, which matches no case, so the screen then stays empty.
            int id = getIntent().getIntExtra("id", -1);
            switch (id) {
                case R.drawable.ic_parent_lock:
                    GuidedStepSupportFragment.addAsRoot(this, new ParentLockFragment(), android.R.id.content);
                    break;
                case R.drawable.ic_diagno:
                    GuidedStepSupportFragment.addAsRoot(this, new DiagnosisFragment(), android.R.id.content);
                    break;
                case R.drawable.ic_cpu:
                    GuidedStepSupportFragment.addAsRoot(this, new CpuInfoFragment(), android.R.id.content);
                    break;
                case R.drawable.ic_about:
                    GuidedStepSupportFragment.addAsRoot(this, new AboutFragment(), android.R.id.content);
                    // The overlay is added after the fragment has been attached, on the same
                    // first-creation pass.
                    addAboutContact();
                    break;
                default:
                    break;
            }
        }
    }

    private void addAboutContact() {
        String contactStr = settings.getString(SettingKeys.ContactInfo);

        String contactImgUrl = settings.getString(SettingKeys.ContactImage);

        // The panel goes on the decor view rather than android.R.id.content, so it sits on top of
        // the whole window, fragment included. It is inflated with no parent, so its layout params
        // come from addView below.
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        LayoutInflater inflater = LayoutInflater.from(this);
        View contactView = inflater.inflate(R.layout.about_contact, null);

        VerticalMarqueeTextView textView = contactView.findViewById(R.id.about_contact_content);
        if (TextUtils.isEmpty(contactStr)) {
            textView.setVisibility(View.GONE);
        } else {
            // Scrolling is started only when there is text, because an empty contact string hides
            // the view entirely.
            textView.setMarqueeSpeed(15);
            textView.setText(contactStr);
            textView.setVisibility(View.VISIBLE);
        }


        ImageView imageView = contactView.findViewById(R.id.about_contact_image);

        if (TextUtils.isEmpty(contactImgUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            // The image is loaded through Glide with a loading placeholder and disk caching
            // disabled, so each time the page opens it fetches the image again rather than showing
            // a stored copy.
            ImageLoader.load(this, contactImgUrl)
                    .placeholder(R.drawable.loading)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(imageView);
        }
        // MATCH_PARENT in both dimensions lets the inflated layout position its own children
        // across the full window.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.addView(contactView, layoutParams);
    }
}
