/*
 * Leanback header item for the navigation sidebar that adds an icon resource, a focusable flag and
 * a node type. HeaderPresenter reads these to choose the icon, text size, indentation and end
 * arrow. configure() returns the same instance so it can be chained after the constructor.
 */
package com.belmetra.longanone.vod.model;

import androidx.leanback.widget.HeaderItem;

public class NavHeader extends HeaderItem {

    private long id;
    /**
     * Holds the drawable resource id passed as the constructor's icon argument; -1 means no icon,
     * and HeaderPresenter skips setting a drawable in that case.
     */
    private int depth = -1;
    private boolean focusable = true;
    private NodeType nodeType = NodeType.Default;

    /**
     * The id goes to the superclass only. This class's own id field stays 0 until setHeaderId is called.
     */
    public NavHeader(long id, String title, int icon) {
        super(id, title);
        depth = icon;
    }

    public NavHeader(long id, String title) {
        this(id, title, -1);
    }

    public int getDepth() {
        return depth;
    }

    public long getHeaderId() {
        return id;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setHeaderId(long id) {
        this.id = id;
    }

    /**
     * Mutates and returns this, for example new NavHeader(id, title).configure(false,
     * NodeType.FatherNode).
     */
    public NavHeader configure(boolean focusable, NodeType type) {
        this.focusable = focusable;
        this.nodeType = type;
        return this;
    }

    public enum NodeType {
        Default,
        FatherNode,
        ChildrenNode,
    }
}
