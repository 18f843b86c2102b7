/*
 * A focusable Leanback card that inflates either the given layout or base_image_card_view into
 * itself, then builds the info area under the main image from a themed bit mask. Title, content
 * and badge views are inflated only when their bits are set, and RelativeLayout rules are then
 * added so each one's position depends on which of the others exist. Most setters write into these
 * child views and do nothing when the view was never created. Main images fade in through one
 * shared alpha animator, which runs only while the card is attached to a window. setSelected
 * passes each selection change on to an optional listener.
 */
package com.belmetra.longanone.module.main.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import androidx.core.view.ViewCompat;

import com.belmetra.lib.ui.progressbar.ProgressBar;
import com.belmetra.longanone.StyleableAttrIds;
import com.belmetra.longanone.xtream_pure.R;

public class ImageCardView extends BaseCardView {
    /**
     * Animates mainImageView's alpha from its value at start time up to 1. startFadeIn sets that
     * value to 0 first, so each run is a full fade-in.
     */
    ObjectAnimator alphaAnimator;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. startFadeIn starts the animator
     * only while this is set.
     */
    private boolean attached;
    private ImageView badgeView;
    private TextView contentView;
    private ViewGroup infoArea;
    private ImageView mainImageView;
    private ProgressBar progressBar;
    private ImageView favIcon;
    /**
     * Null unless setOnSelectedListener was called. setSelected skips it when null.
     */
    protected OnSelectedListener selectedListener;
    private TextView titleView;

    /**
     * Receives the card and its new selected state on every setSelected call.
     */
    public interface OnSelectedListener {
        void onSelectedChanged(ImageCardView imageCardView, boolean z);
    }

    /**
     * A null layoutId makes initViews inflate base_image_card_view.
     */
    public ImageCardView(Context context, Integer layoutId) {
        this(context, layoutId, null);
    }

    /**
     * Uses the imageCardViewStyle theme attribute as the default style.
     */
    public ImageCardView(Context context, Integer layoutId, AttributeSet attrs) {
        this(context, layoutId, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * The Leanback ImageCardView style supplies values that neither attrs nor defStyle set.
     */
    public ImageCardView(Context context, Integer layoutId, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(layoutId, attrs, defStyle, R.style.Widget_Leanback_ImageCardView);
    }

    @SuppressLint("CustomViewStyleable")
    private void initViews(Integer layoutId, AttributeSet attrs, int defStyle, int defStyleRes) {
        boolean hasTitle;
        boolean hasContent;
        boolean hasBadge;
        boolean left;
        setFocusable(true);
        setFocusableInTouchMode(true);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (layoutId == null) {
            inflater.inflate(R.layout.base_image_card_view, this);
        } else {
            inflater.inflate(layoutId.intValue(), this);
        }
        // imageCardViewAttrs is read by index: 0 is the info area background drawable and 1 is the
        // type mask.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrIds.imageCardViewAttrs, defStyle, defStyleRes);
        ViewCompat.saveAttributeDataForStyleable(this, getContext(), StyleableAttrIds.imageCardViewAttrs, attrs, typedArray, defStyle, defStyleRes);
        // Bit flags: 1 title, 2 content, 4 right badge, 8 left badge (ignored when 4 is set)
        int type = typedArray.getInt(1, 0);
        // A mask of 0 means no info area at all, and the whole info area is removed below.
        boolean noInfo = type == 0;
        if ((type & 1) == 1) {
            hasTitle = true;
        } else {
            hasTitle = false;
        }
        if ((type & 2) == 2) {
            hasContent = true;
        } else {
            hasContent = false;
        }
        if ((type & 4) == 4) {
            hasBadge = true;
        } else {
            hasBadge = false;
        }
        // For example, type 10 (8 plus 2) gives a left badge with content. Type 12 (8 plus 4) sets
        // hasBadge, so left stays false and the badge goes on the right.
        if (hasBadge || (type & 8) != 8) {
            left = false;
        } else {
            left = true;
        }
        this.mainImageView = (ImageView) findViewById(R.id.main_image);
        this.alphaAnimator = ObjectAnimator.ofFloat(this.mainImageView, "alpha", 1.0f);
        // The fade lasts the platform's short animation time.
        this.alphaAnimator.setDuration(this.mainImageView.getResources().getInteger(android.R.integer.config_shortAnimTime));
        this.infoArea = (ViewGroup) findViewById(R.id.info_field);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.favIcon = (ImageView) findViewById(R.id.fav);
        // The infoArea field still refers to the removed view, so the info area background getters
        // and setters act on a view that is not shown.
        if (noInfo) {
            removeView(this.infoArea);
        } else {
            if (hasTitle) {
                // Inflating with attachToRoot false gives the view layout params generated by
                // infoArea. The later casts to RelativeLayout.LayoutParams rely on that.
                this.titleView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_title, this.infoArea, false);
                this.titleView.setSingleLine();
                this.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A limit of -1 repeats the marquee without end. It scrolls only while the title
                // is selected.
                this.titleView.setMarqueeRepeatLimit(-1);
                this.infoArea.addView(this.titleView);
            }
            if (hasContent) {
                this.contentView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_content, this.infoArea, false);
                this.infoArea.addView(this.contentView);
            }
            if (hasBadge || left) {
                // Because bit 4 forces left to false, a mask with both 4 and 8 set uses the
                // right-badge layout.
                this.badgeView = (ImageView) inflater.inflate(left ? R.layout.lb_image_card_view_themed_badge_left : R.layout.lb_image_card_view_themed_badge_right, this.infoArea, false);
                this.infoArea.addView(this.badgeView);
            }
            this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            // A title with no content sits on the badge's line, so it is placed after a left badge
            // or before a right one.
            if (hasTitle && !hasContent && this.badgeView != null) {
                // The cast holds only while infoArea is a RelativeLayout, because that is where
                // titleView's params came from at inflation.
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) this.titleView.getLayoutParams();
                if (left) {
                    mlp.addRule(RelativeLayout.END_OF, this.badgeView.getId());
                } else {
                    mlp.addRule(RelativeLayout.START_OF, this.badgeView.getId());
                }
                this.titleView.setLayoutParams(mlp);
            }
            if (hasContent) {
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
                // With no title, ALIGN_PARENT_TOP moves the content to the top of the info area.
                if (!hasTitle) {
                    mlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                // For a left badge the themed start rules (START_OF, ALIGN_PARENT_START) are
                // dropped so END_OF can place content after the badge.
                if (left) {
                    mlp.removeRule(RelativeLayout.START_OF);
                    mlp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                    // badgeView is non-null here, since left being true means the badge was
                    // inflated above.
                    mlp.addRule(RelativeLayout.END_OF, this.badgeView.getId());
                }
                this.contentView.setLayoutParams(mlp);
            }
            if (this.badgeView != null) {
                RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) this.badgeView.getLayoutParams();
                // ALIGN_BOTTOM lines the badge up with the lowest text: content if present,
                // otherwise the title.
                if (hasContent) {
                    mlp.addRule(RelativeLayout.ALIGN_BOTTOM, this.contentView.getId());
                } else if (hasTitle) {
                    mlp.addRule(RelativeLayout.ALIGN_BOTTOM, this.titleView.getId());
                }
                this.badgeView.setLayoutParams(mlp);
            }
            // The themed background is read only on this branch, so it is never applied when the
            // info area was removed.
            Drawable drawable = typedArray.getDrawable(0);
            if (drawable != null) {
                setInfoAreaBackground(drawable);
            }
            // A badge with no drawable is GONE until setBadgeImage gives it one.
            if (!(this.badgeView == null || this.badgeView.getDrawable() != null)) {
                this.badgeView.setVisibility(View.GONE);
            }
        }
        // Recycled on both branches, after the last read at index 0.
        typedArray.recycle();
    }

    /**
     * Alpha is set to 0 even when detached. onAttachedToWindow then sees alpha 0 and starts the
     * fade at that point.
     */
    private void startFadeIn() {
        this.mainImageView.setAlpha(0.0f);
        if (this.attached) {
            this.alphaAnimator.start();
        }
    }

    /**
     * Returns null when no badge view exists (the mask has neither bit 4 nor bit 8, or is 0) or
     * when the badge has no drawable.
     */
    public Drawable getBadgeImage() {
        if (this.badgeView == null) {
            return null;
        }
        return this.badgeView.getDrawable();
    }

    public CharSequence getContentText() {
        if (this.contentView == null) {
            return null;
        }
        return this.contentView.getText();
    }

    public Drawable getInfoAreaBackground() {
        if (this.infoArea != null) {
            return this.infoArea.getBackground();
        }
        return null;
    }

    public Drawable getMainImage() {
        if (this.mainImageView == null) {
            return null;
        }
        return this.mainImageView.getDrawable();
    }

    public final ImageView getMainImageView() {
        return this.mainImageView;
    }

    public CharSequence getTitleText() {
        if (this.titleView == null) {
            return null;
        }
        return this.titleView.getText();
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    @Override // android.view.View
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        if (this.mainImageView.getAlpha() == 0.0f) {
            startFadeIn();
        }
    }

    @Override // android.view.View
    protected void onDetachedFromWindow() {
        this.attached = false;
        this.alphaAnimator.cancel();
        this.mainImageView.setAlpha(1.0f);
        super.onDetachedFromWindow();
    }

    /**
     * Only a non-null image with fade set to true fades in. A null image and fade set to false
     * both stop any running fade and show the image at full alpha.
     */
    public void setMainImageInternal(Drawable image, boolean fade) {
        if (this.mainImageView != null) {
            this.mainImageView.setImageDrawable(image);
            if (image == null) {
                this.alphaAnimator.cancel();
                this.mainImageView.setAlpha(1.0f);
            } else if (fade) {
                startFadeIn();
            } else {
                this.alphaAnimator.cancel();
                this.mainImageView.setAlpha(1.0f);
            }
        }
    }

    /**
     * Visibility follows the drawable, so a badge with no image is GONE and takes no space.
     */
    public void setBadgeImage(Drawable image) {
        if (this.badgeView != null) {
            this.badgeView.setImageDrawable(image);
            if (image != null) {
                this.badgeView.setVisibility(View.VISIBLE);
            } else {
                this.badgeView.setVisibility(View.GONE);
            }
        }
    }

    public void setContentText(CharSequence text) {
        if (this.contentView != null) {
            this.contentView.setText(text);
        }
    }

    /**
     * A progress of zero or below hides the bar but keeps its space (INVISIBLE). Any positive
     * value shows it. The value is passed to the bar in both cases.
     */
    public void setCurrentProgress(int progress) {
        if (progress > 0) {
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
        }
        this.progressBar.setProgress(progress);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a card that is not a favourite keeps no space for the
     * icon.
     */
    public void setFav(boolean isFav) {
        this.favIcon.setVisibility(isFav ? View.VISIBLE : View.GONE);
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (this.infoArea != null) {
            this.infoArea.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(int color) {
        if (this.infoArea != null) {
            this.infoArea.setBackgroundColor(color);
        }
    }

    /**
     * Always fades the new image in, through setMainImageInternal.
     */
    public void setMainImage(Drawable drawable) {
        setMainImageInternal(drawable, true);
    }

    public void setMainImageAdjustViewBounds(boolean adjustBounds) {
        if (this.mainImageView != null) {
            this.mainImageView.setAdjustViewBounds(adjustBounds);
        }
    }

    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (this.mainImageView != null) {
            this.mainImageView.setScaleType(scaleType);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override // android.view.View
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (this.selectedListener != null) {
            this.selectedListener.onSelectedChanged(this, selected);
        }
    }

    public void setTitleText(CharSequence text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }
    }
}
