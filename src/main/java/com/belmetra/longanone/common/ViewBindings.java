/*
 * Binds channel, EPG and account data into text and image views: channel numbers and HTML-decoded
 * names, EPG text, durations, Glide image loads with resource fallbacks, a logo file with a
 * default, and a connection text color. Image loads go through ImageLoader, so data URIs and URLs
 * both work.
 */
package com.belmetra.longanone.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.entiy.TvChannel;
import com.belmetra.lib.commons.cherry.api.entiy.TvEpg;
import com.belmetra.lib.commons.deviceutil.ValueUtil;
import com.belmetra.longanone.ui.account.adapter.AccountListAdapter;
import com.belmetra.longanone.xtream_pure.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ViewBindings {

    /**
     * Holds the logo once decoded and is shared across all calls; it stays null until a decode
     * returns a bitmap.
     */
    private static Bitmap cachedLogo;

    public static void setChannelText(TextView view, TvChannel item) {
        if (item == null) {
            view.setText(R.string.no_information);
        } else {
            String channelNumber;
            // The category number wins when positive. Example: categoryNumber 0, number 7 and name
            // "A&amp;B" give "7  A&B", with two spaces.
            if (item.categoryNumber > 0)
                channelNumber = "" + item.categoryNumber;
            else
                channelNumber = "" + item.number;

            if (item.name != null) {
                String channelName;
                channelName = Html.fromHtml(item.name, Html.FROM_HTML_MODE_LEGACY).toString();

                String channelText = "" + channelNumber + "  " + channelName;
                view.setText(channelText);
            } else {
                String channelText = "" + channelNumber;
                view.setText(channelText);
            }
        }
    }

    public static void setChannelNumber(TextView view, TvChannel item) {
        // A channel with no name shows an empty number, unlike setChannelText, which still shows
        // the number alone.
        if (item == null || item.name == null) {
            view.setText("");
        } else {
            int num = item.categoryNumber > 0 ? item.categoryNumber : item.number;
            view.setText(String.valueOf(num));
        }
    }

    public static void setChannelName(TextView view, TvChannel item) {
        if (item != null && item.name != null) {
            // The Spanned from fromHtml is set directly, so HTML styling is kept, whereas
            // setChannelText flattens it with toString.
            view.setText(Html.fromHtml(item.name, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(R.string.no_information);
        }
    }

    public static void setEpgText(TextView view, TvEpg item) {
        if (item == null) {
            view.setText(R.string.no_information);
        } else if (TextUtils.isEmpty(item.title)) {
            view.setText(R.string.no_information);
        } else {
            Context context = view.getContext();
            view.setText(item.formatEpg(context));
        }
    }

    @SuppressLint({"CheckResult", "DefaultLocale"})
    public static void setDurationText(TextView view, long durationInMillis) {
        view.setText(ValueUtil.formatDuration(durationInMillis));
    }

    @SuppressLint("CheckResult")
    public static void loadImage(ImageView imageView, String imageUrl) {
        // An empty URL returns without touching the view, so any image it already shows stays.
        if (TextUtils.isEmpty(imageUrl)) return;
        ImageLoader.load(imageView.getContext(), imageUrl)
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void loadBigImage(ImageView imageView, String imageUrl) {
        // The same background drawable serves as placeholder, error image and the image set
        // directly for an empty URL.
        if (!TextUtils.isEmpty(imageUrl))
            ImageLoader.load(imageView.getContext(), imageUrl)
                    .placeholder(R.drawable.video_big_item_bg)
                    .error(R.drawable.video_big_item_bg)
                    .into(imageView);
        else
            imageView.setImageResource(R.drawable.video_big_item_bg);
    }

    @SuppressLint("CheckResult")
    public static void loadIcon(ImageView imageView, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.load(imageView.getContext(), imageUrl)
                    .placeholder(R.drawable.ic_live_icon_tv)
                    .error(R.drawable.ic_live_icon_tv)
                    .dontAnimate()
                    .into(imageView);
        }
        else {
            imageView.setImageResource(R.drawable.ic_live_icon_tv);
        }
    }

    public static void setLogoOrDefault(
            ImageView imageView,
            Drawable defaultDrawable) {

        File logoFile = new File("/etc/stalker_logo.png");
        if (logoFile.exists()) {
            // The file's existence is checked on each call, but decoding runs only while
            // cachedLogo is null; a failed read or null decode leaves it null, so the view gets a
            // null bitmap and the next call tries again.
            if (cachedLogo == null) {
                try (FileInputStream viewLogo = new FileInputStream(logoFile)) {
                    cachedLogo = BitmapFactory.decodeStream(viewLogo);
                } catch (IOException e) {
                    // Just ignore the error.
                }
            }
            imageView.setImageBitmap(cachedLogo);
        } else {
            imageView.setImageDrawable(defaultDrawable);
        }
    }

    public static void setConnectionColor(TextView view, AccountListAdapter.AccountItem item) {
        // A connected account takes the first fixed color even when selected; a selected,
        // unconnected one uses the theme attribute; others get the last fixed color.
        view.setTextColor(item.isAccountConnected()
                ? 0xFF00FF00
                : (item.isSelected()
                ? UiUtils.getThemeInt(view.getContext(), R.attr.login_connected_color)
                : 0xFFFFFFFF));
    }
}
