/*
 * Shows a styled tooltip anchored below and to the right of a view, and keeps two handles to it:
 * the activity's tooltip-to-remove slot and the anchor view's tag. Tapping the tooltip clears the
 * tag, removes the tooltip view and empties the activity slot, so neither handle is left pointing
 * at a removed tooltip.
 */
package com.almelix.myroundpro.android.ui.utils;

import android.view.Gravity;
import android.view.View;

import com.almelix.myroundpro.android.MrpApplication;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.components.BaseActivity;
import com.almelix.myroundpro.android.ui.commons.ToolTip;
import com.almelix.myroundpro.android.ui.commons.ToolTipView;

public final class TooltipUtils {

    public static void showTooltip(final View view, String text, final BaseActivity activity) {
        ToolTip toolTip = new ToolTip.Builder()
                .withText(text)
                .withTextColor(MrpApplication.getAppContext().getResources().getColor(R.color.mrp_black))
                .withBackgroundColor(MrpApplication.getAppContext().getResources().getColor(R.color.mrp_white))
                .withCornerRadius(MrpApplication.getAppContext().getResources().getInteger(R.integer.tool_tip_corner_radius))
                .withTextSize(48.0F)
                .withTypefaceStyle(FontUtil.getCustomTypeface(MrpApplication.getAppContext(),MrpApplication.getAppContext().getResources().getString(R.string.font_clubhaus_bold)).getStyle())
                .withTextGravity(Gravity.LEFT)
                .build();

        final ToolTipView toolTipView = new ToolTipView.Builder(MrpApplication.getAppContext())
                .withAnchor(view)
                .withToolTip(toolTip)
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .build();

        toolTipView.show();

        // The activity holds the open tooltip until the click handler below resets the slot to
        // null.
        activity.setToolTipToRemove(toolTipView);

        view.setTag(toolTipView);

        toolTipView.setOnToolTipClickedListener(v -> {
            view.setTag(null);

            toolTipView.remove();

            activity.setToolTipToRemove(null);

        });
    }
}
