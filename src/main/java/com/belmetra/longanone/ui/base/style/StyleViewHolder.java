/*
 * Binds one ChangeStyle row: the label goes to the title view, and the style's theme attribute is
 * resolved through the image view's context to a drawable.
 */
package com.belmetra.longanone.ui.base.style;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetra.lib.commons.webapi.R;
import com.belmetra.lib.ui.recyclerview.ItemViewHolder;
import com.belmetra.longanone.common.UiUtils;

public class StyleViewHolder extends ItemViewHolder<ChangeStyle> {

    private final TextView titleView;

    private final ImageView imageView;

    public StyleViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.title);
        imageView = view.findViewById(R.id.image);
    }

    @Override
    public void bind(ChangeStyle data) {
        super.bind(data);

        titleView.setText(data.getLabel());
        int attrIdForTheme = data.getStyleAttr();
        // Resolving through the theme means each style shows whatever preview image the current
        // theme supplies for that attribute.
        int realDrawableResThemed = UiUtils.getThemeResourceId(imageView.getContext(), attrIdForTheme);
        imageView.setImageResource(realDrawableResThemed);
    }

}
