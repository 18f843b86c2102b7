/*
 * Serializable, logic-free category of movies or series. vodType says which list it belongs to,
 * and isShow starts true, so a new category is visible until the user hides it.
 */
package com.belmetra.lib.commons.cherry.api.entiy;

import com.belmetra.lib.commons.cherry.api.constants.VodType;

import java.io.Serializable;

/**
 * A movie or series category.
 */
public class VodCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    public long id;
    public VodType vodType;
    public String name;
    /**
     * Position in the category list.
     */
    public int number;
    /**
     * False when the user has hidden the category.
     */
    public boolean isShow = true;
    public boolean isSortable;
    public boolean isAdult;
    /**
     * When the category's videos were last downloaded, in ms; 0 means never.
     */
    public long lastUpdate;
}
