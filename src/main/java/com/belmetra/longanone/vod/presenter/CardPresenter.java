/*
 * Leanback presenter that builds and binds ImageCardView cards for Movie items. Each
 * onCreateViewHolder first runs the overridable initColors and initImages hooks, which fill the
 * protected size, padding, image and color fields. onBindViewHolder and the selection listener
 * then read those fields. Subclasses such as IptvCardPresenter change the look by overriding only
 * those two hooks.
 */
package com.belmetra.longanone.vod.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.belmetra.longanone.common.ImageLoader;
import com.belmetra.longanone.common.UiUtils;
import com.belmetra.longanone.module.main.widget.ImageCardView;
import com.belmetra.longanone.vod.model.Movie;
import com.belmetra.longanone.xtream_pure.R;

public class CardPresenter extends Presenter {
    /**
     * These fields are shared by every card from this presenter and are re-read from the theme on
     * each view holder creation.
     */
    protected int cardWidth;
    protected int cardHeight;
    protected int defaultImageRes;
    protected ImageView.ScaleType scaleType;
    protected Drawable defaultDrawable;
    protected int unfocusedImageBg;
    protected int unfocusedInfoBg;
    protected int focusedImageBg;
    protected int focusedInfoBg;
    /**
     * The padding fields stay 0 in this class because initImages here never sets them; only
     * subclasses give them values.
     */
    protected int paddingX;
    protected int paddingY;

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        Movie movie = (Movie) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        ImageView imageView = cardView.getMainImageView();
        cardView.setTitleText(movie.getTitle());
        cardView.setContentText(movie.getDescription());
        // Size and padding are applied again on every bind, because recycled views come back from
        // views created earlier.
        applyImageLayout(imageView, cardWidth, cardHeight, paddingX, paddingY);
        imageView.setScaleType(scaleType);
        // The default drawable is shown first so a recycled card never flashes the previous
        // movie's image while the new one loads.
        cardView.setMainImage(defaultDrawable);
        cardView.setCurrentProgress(movie.getProgress());
        cardView.setFav(movie.isFav());
        // The same default resource serves as both placeholder and error image, so a null or
        // failing URL leaves the default artwork in place.
        ImageLoader
                .load(viewHolder.view.getContext(), movie.getCardImageUrl())
                .placeholder(defaultImageRes)
                .error(defaultImageRes)
                .into(cardView.getMainImageView());
    }

    protected void applyImageLayout(ImageView imageView, int cardWidth, int cardHeight, int paddingX, int
            paddingY) {
        // Changes the existing layout params in place and sets them back so the view requests a
        // new layout; the image view must already have layout params.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        imageView.setPadding(paddingX, paddingY, paddingX, paddingY);
        imageView.setLayoutParams(params);
    }

    /**
     * Called at creation with false and then by the card's selection listener. It picks the
     * focused or unfocused pair; in this class both pairs use the same color for image and info
     * area.
     */
    private void applySelectionColors(ImageCardView imageCardView, boolean selected) {
        int imageColor = selected ? focusedImageBg : unfocusedImageBg;
        int infoColor = selected ? focusedInfoBg : unfocusedInfoBg;

        // Clear the card's own background; the image and the info area carry the selection colors.
        imageCardView.setBackgroundResource(android.R.color.transparent);

        imageCardView.getMainImageView().setBackgroundColor(imageColor);
        imageCardView.setInfoAreaBackgroundColor(infoColor);
    }

    protected void initColors(Context context) {
        // The image background and the info background share one theme color in each state.
        unfocusedInfoBg = unfocusedImageBg =
                UiUtils.getThemeInt(context, R.attr.main_fragment_item_card_title_area_background);
        focusedInfoBg = focusedImageBg =
                UiUtils.getThemeInt(
                        context, R.attr.main_fragment_item_card_title_area_focus_background);
    }

    protected void initImages(Context context) {
        cardWidth = UiUtils.getThemeDimensionPixelSize(context, R.attr.main_fragment_movie_image_width);
        cardHeight =
                UiUtils.getThemeDimensionPixelSize(context, R.attr.main_fragment_movie_image_height);
        defaultImageRes = R.drawable.movie_default;
        scaleType = ImageView.ScaleType.CENTER_CROP;
        // The default image is loaded here once per view holder creation and reused for every
        // bind.
        defaultDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.movie_default);
    }

    /**
     * Sizes and colors are read here, so they must be set before onBindViewHolder() runs or applySelectionColors
     * is called at the end of this method.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        initColors(context);
        initImages(context);

        ImageCardView cardView =
                new ImageCardView(parent.getContext(), R.layout.base_image_card_view);
        // Passing a method reference lets the card switch colors itself on selection, with no
        // lookup back into the presenter.
        cardView.setOnSelectedListener(this::applySelectionColors);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        // Marking the title view selected on focus lets a selection-dependent effect such as
        // marquee run only on the focused card.
        cardView.setOnFocusChangeListener(
                (v, hasFocus) -> ((ImageCardView) v).getTitleView().setSelected(hasFocus));
        showInfoLegacy(cardView);
        // Gives a new card its unfocused colors before anything is bound.
        applySelectionColors(cardView, false);
        return new Presenter.ViewHolder(cardView);
    }

    private void showInfoLegacy(ImageCardView cardView) {
        // Below API 21 the info area is forced visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cardView.setInfoVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Clears the image, badge, progress and favourite state so a recycled card carries nothing
        // from its last movie; the image loader refills them on the next bind.
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
        cardView.setCurrentProgress(0);
        cardView.setFav(false);
    }
}
