/*
 * Row header presenter for the navigation sidebar that draws NavHeader items with an optional
 * icon, a per-node-type title style and an end arrow for parent nodes. Optional key and focus
 * listeners, set through the setters, are attached on bind and removed on unbind. Each callback
 * also receives the bound NavHeader, so callers know which header fired. Header alpha follows the
 * Leanback select level between unfocusedAlpha and fully opaque.
 */
package com.belmetra.longanone.vod.presenter;

import android.content.Context;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowHeaderPresenter;

import com.belmetra.longanone.vod.model.NavHeader;
import com.belmetra.longanone.xtream_pure.R;

public class HeaderPresenter extends RowHeaderPresenter {
    /**
     * Overwritten from a Leanback fraction resource in onCreateViewHolder, so 0.8 applies only
     * until the first view holder is created.
     */
    private float unfocusedAlpha = 0.8f;
    private ItemKeyListener keyListener;
    private HeaderFocusListener focusListener;

    /**
     * Only installed when keyListener was non-null at bind time; its return value tells the view
     * whether the key was consumed.
     */
    private boolean dispatchKey(NavHeader header, View v, int keyCode, KeyEvent event) {
        return keyListener.onKey(header, v, keyCode, event);
    }

    /**
     * Runs any focus listener that was already on the view before notifying focusListener, so
     * existing focus behaviour is kept.
     */
    private void dispatchFocus(
            View.OnFocusChangeListener listener, NavHeader header, View v, boolean hasFocus) {
        if (listener != null) {
            listener.onFocusChange(v, hasFocus);
        }
        focusListener.onFocusChanged(this, header, v, hasFocus);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The row's header item must be a NavHeader, or this cast throws ClassCastException.
        NavHeader header = (NavHeader) ((Row) item).getHeaderItem();
        View headerRoot = viewHolder.view;
        headerRoot.setFocusable(header.isFocusable());
        ImageView iconView = findHeaderIcon(headerRoot);
        // The depth value is used as a drawable resource id; -1 leaves the icon view untouched.
        int icon = header.getDepth();
        if (icon != -1) {
            iconView.setImageDrawable(headerRoot.getResources().getDrawable(icon));
        }
        TextView titleView = headerRoot.findViewById(R.id.header_label);
        // Default and FatherNode use the big text size, and only FatherNode shows the end icon.
        // ChildrenNode gets a smaller text size and three leading spaces, which indent it under
        // its parent.
        switch (header.getNodeType()) {
            case Default:
                titleView.setText(header.getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerRoot
                        .getResources()
                        .getDimensionPixelSize(R.dimen.text_size_big));
                break;
            case FatherNode:
                titleView.setText(header.getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerRoot
                        .getResources()
                        .getDimensionPixelSize(R.dimen.text_size_big));
                findEndIcon(headerRoot).setVisibility(View.VISIBLE);
                break;
            case ChildrenNode:
                titleView.setText("   " + header.getName());
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headerRoot
                        .getResources()
                        .getDimensionPixelSize(R.dimen.main_sidebar_sub_text_size));
                break;
        }
        // The listener is read at bind time, so it must be set before rows are bound to take
        // effect on them.
        if (keyListener != null) {
            headerRoot.setOnKeyListener((v, keyCode, keyEvent) -> dispatchKey(header, v, keyCode, keyEvent));
        }
        if (focusListener != null) {
            // Keeps the existing listener so the wrapper below can chain to it.
            View.OnFocusChangeListener savedListener = headerRoot.getOnFocusChangeListener();
            headerRoot.setSelected(true);
            headerRoot.setOnFocusChangeListener(
                    (v, hasFocus) -> HeaderPresenter.this.dispatchFocus(savedListener, header, v, hasFocus));
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        View headerRoot = viewHolder.view;
        // Removing the listeners on unbind means a rebind saves no earlier wrapper, so wrappers do
        // not nest across recycles.
        headerRoot.setOnKeyListener(null);
        if (focusListener != null) {
            headerRoot.setOnFocusChangeListener(null);
        }
    }

    /**
     * Alpha runs linearly from unfocusedAlpha up to 1. With 0.8, a value of 0 from getSelectLevel() gives 0.8,
     * 0.5 gives 0.9, and 1 gives 1.0.
     */
    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder viewHolder) {
        float alpha = unfocusedAlpha + viewHolder.getSelectLevel() * (1.0f - unfocusedAlpha);
        viewHolder.view.setAlpha(alpha);
    }

    public ImageView findEndIcon(View parent) {
        return parent.findViewById(R.id.end_icon);
    }

    public ImageView findHeaderIcon(View parent) {
        return parent.findViewById(R.id.header_icon);
    }

    @Override
    public RowHeaderPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // getFraction with base 1 returns the plain fraction value.
        unfocusedAlpha = parent.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        LayoutInflater inflater =
                (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerRoot = inflater.inflate(R.layout.icon_header_item, null);
        // New headers start at the unfocused alpha until onSelectLevelChanged updates them.
        headerRoot.setAlpha(unfocusedAlpha);
        return new RowHeaderPresenter.ViewHolder(headerRoot);
    }

    public void setFocusListener(HeaderFocusListener listener) {
        focusListener = listener;
    }

    public void setKeyListener(ItemKeyListener listener) {
        keyListener = listener;
    }

    /**
     * Receives the presenter, the bound header and the view on every focus change, after any
     * listener that was already on the view.
     */
    public interface HeaderFocusListener {
        void onFocusChanged(HeaderPresenter presenter, NavHeader header, View v, boolean hasFocus);
    }

    /**
     * Returning true consumes the key event for the header view.
     */
    public interface ItemKeyListener {
        boolean onKey(NavHeader header, View v, int keyCode, KeyEvent event);
    }
}
