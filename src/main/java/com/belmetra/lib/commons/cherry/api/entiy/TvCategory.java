/*
 * Models live TV and radio categories and builds the six built-in ones with names from the app's
 * resources. Every factory goes through create, which sets number 0, visible and not adult. Only
 * the favourites categories are made sortable, so users can reorder favourite channels but not the
 * all or often lists.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import android.content.Context;

import com.belmetra.lib.commons.cherry.api.AppContext;
import com.belmetra.longanone.xtream_pure.R;

import java.io.Serializable;

/**
 * A live TV or radio category. Portal categories have ids of 0 or more; the built-in categories
 * (all, favourites, often watched, for TV and for radio) have the negative ids below.
 */
public class TvCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * TV built-ins use -1 to -3 and radio built-ins -11 to -13, the range isRadioCategoryId tests;
     * ID_FAV also serves as the favourites group id in IptvCategoryType.
     */
    public static final long ID_ALL = -1L;
    public static final long ID_FAV = -2L;
    public static final long ID_OFTEN = -3L;
    public static final long ID_RADIO_ALL = -11L;
    public static final long ID_RADIO_FAV = -12L;
    public static final long ID_RADIO_OFTEN = -13L;

    public long id;
    public String name;
    /**
     * Position in the category list.
     */
    public int number;
    /**
     * False when the user has hidden the category.
     */
    public boolean isShow = true;
    /**
     * True when the user may reorder the category's channels.
     */
    public boolean isSortable;
    /**
     * Always false for the built-in categories.
     */
    public boolean isAdult;

    /**
     * Not sortable, so the all list keeps the portal's order.
     */
    public static TvCategory createAllCategory(Context context) {
        return create(ID_ALL, context.getString(R.string.tv_category_all), false);
    }

    public static TvCategory createFavCategory(Context context) {
        return create(ID_FAV, context.getString(R.string.tv_category_favorites), true);
    }

    public static TvCategory createOftenCategory(Context context) {
        return create(ID_OFTEN, context.getString(R.string.tv_category_often), false);
    }

    public static TvCategory createRadioAllCategory(Context context) {
        return create(ID_RADIO_ALL, context.getString(R.string.radio_category_all), false);
    }

    /**
     * Same as createRadioAllCategory(Context), with the context AppContext was initialised with.
     */
    public static TvCategory createRadioAllCategory(AppContext appContext) {
        // The AppContext must already hold a context, since getContext() supplies the resources
        // for the name.
        return createRadioAllCategory(appContext.getContext());
    }

    public static TvCategory createRadioFavCategory(Context context) {
        return create(ID_RADIO_FAV, context.getString(R.string.radio_category_favorites), true);
    }

    /**
     * The radio "often listened" category.
     */
    public static TvCategory createRadioOftenCategory(Context context) {
        return create(ID_RADIO_OFTEN, context.getString(R.string.radio_category_often), false);
    }

    /**
     * True for the three built-in radio category ids.
     */
    public static boolean isRadioCategoryId(long id) {
        // Only -11, -12 and -13 match; the TV ids -1 to -3 return false.
        return id == ID_RADIO_ALL || id == ID_RADIO_FAV || id == ID_RADIO_OFTEN;
    }

    private static TvCategory create(long id, String name, boolean sortable) {
        TvCategory category = new TvCategory();
        category.id = id;
        category.name = name;
        // Every built-in gets position 0, so number alone does not order the built-ins against
        // each other.
        category.number = 0;
        category.isShow = true;
        category.isSortable = sortable;
        category.isAdult = false;
        return category;
    }
}
