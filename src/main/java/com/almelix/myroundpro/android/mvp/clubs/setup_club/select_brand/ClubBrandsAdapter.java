/*
 * Renders each brand DTO as a single text row. getView inflates the shared list_item_mrp layout
 * only when no row can be reused, keeps its three TextViews in a ViewHolder stored as the row's
 * tag, and on every bind sets the main label's typeface and brand name while hiding the left and
 * right labels.
 */
package com.almelix.myroundpro.android.mvp.clubs.setup_club.select_brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.clubs.GenericClubsResponseDTO;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.util.List;

public class ClubBrandsAdapter extends ArrayAdapter<GenericClubsResponseDTO>
{

    public ClubBrandsAdapter (final Context context, final int resource, final List<GenericClubsResponseDTO> objects)
    {
        super (context, resource, objects);
    }

    @Override
    public View getView (final int position, final View convertView, final ViewGroup parent)
    {
        View view;
        ViewHolder mViewHolder;
        // A null convertView means there is no row to reuse, so the layout is inflated against
        // parent without attaching it, because the ListView attaches the returned view itself.
        if (convertView == null)
        {
            view = LayoutInflater.from (getContext ())
                    .inflate (R.layout.list_item_mrp, parent, false);

            mViewHolder = new ViewHolder ();
            mViewHolder.mainLabel = (TextView) view.findViewById (R.id.txt_list_item_mail_label);
            mViewHolder.leftLabel = (TextView) view.findViewById (R.id.txt_list_item_logo_left);
            mViewHolder.rightIcon = (TextView) view.findViewById (R.id.txt_list_item_right_arrow);
            view.setTag (mViewHolder);
        }
        else
        {
            // A reused row already carries the holder set by setTag, so the findViewById lookups
            // are not repeated.
            view = convertView;
            mViewHolder = (ViewHolder) view.getTag ();
        }

        GenericClubsResponseDTO club = getItem (position);

        mViewHolder.mainLabel.setTypeface (FontUtil.getCustomTypeface (getContext (),
                                                                       getContext ().getString (R.string.font_roboto_regular)));
        mViewHolder.mainLabel.setText (club.getName ());

        // Both side labels are hidden on every bind, so a recycled row never shows them.
        mViewHolder.leftLabel.setVisibility (View.GONE);
        mViewHolder.rightIcon.setVisibility (View.GONE);
        return view;
    }

    static class ViewHolder
    {
        TextView mainLabel, leftLabel, rightIcon;
    }
}
