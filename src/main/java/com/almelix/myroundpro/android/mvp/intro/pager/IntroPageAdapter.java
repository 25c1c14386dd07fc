/*
 * Supplies a fixed three-page intro pager. For each position the adapter inflates the same item
 * layout, fills its image, title and subtitle for that position, and attaches it to the container;
 * the pager later removes that same view on destroy. The inflated view is also the page key, so
 * isViewFromObject is a plain identity check.
 */
package com.almelix.myroundpro.android.mvp.intro.pager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

public class IntroPageAdapter extends PagerAdapter {

    /**
     * Must match the cases in the switch in instantiateItem; any position past 2 hits no case and
     * would show the layout's defaults.
     */
    private static final int PAGE_COUNT = 3;

    Context context;

    public IntroPageAdapter(Context ctx) {
        context = ctx;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the view comes back unattached; the adapter must add it to the
        // container itself, which happens after the switch.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pager_intro_view_item, container, false);
        ImageView img_main_logo = (ImageView) layout.findViewById(R.id.img_pager_item);
        TextView txt_main_message = (TextView) layout.findViewById(R.id.txt_pager_item_title);
        TextView txt_main_sub_message = (TextView) layout.findViewById(R.id.txt_pager_item_subtitle);

        switch (position) {
            case 0:
                // The first page shows no graphic and takes its subtitle colour from a colour
                // resource, while pages 1 and 2 use a fixed ARGB literal.
                img_main_logo.setImageDrawable(null);
                txt_main_message.setText(R.string.intro_main_message_1);
                txt_main_sub_message.setText(R.string.intro_main_subtitle_1);
                txt_main_sub_message.setTextColor(context.getResources().getColor(R.color.mrp_white));
                break;
            case 1:
                img_main_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.intro_graphic_1));
                txt_main_message.setText(R.string.intro_main_message_2);
                txt_main_sub_message.setText(R.string.intro_main_subtitle_2);
                txt_main_sub_message.setTextColor(Color.parseColor("#B3FFFFFF"));
                break;
            case 2:
                img_main_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.intro_graphic_2));
                txt_main_message.setText(R.string.intro_main_message_3);
                txt_main_sub_message.setText(R.string.intro_main_subtitle_3);
                txt_main_sub_message.setTextColor(Color.parseColor("#B3FFFFFF"));
                break;
        }

        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the layout returned by instantiateItem for this position, so the cast to View
        // holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
