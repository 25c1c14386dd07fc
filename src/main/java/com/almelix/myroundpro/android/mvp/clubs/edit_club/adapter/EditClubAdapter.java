/*
 * Shows a flat list of clubs in a RecyclerView, where entries with a null sub-type become header
 * rows showing the brand name and all other entries become checkable club rows. getItemViewType
 * picks header or item for each position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the same list. A click on a club row passes the bound position to
 * the listener given at construction, then redraws that row so a changed selection shows.
 */
package com.almelix.myroundpro.android.mvp.clubs.edit_club.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.mvp.clubs.data_model.Club;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubListItemButtonbox;

import java.util.List;

public class EditClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = EditClubAdapter.class.getSimpleName();

    /**
     * These two values are returned by getItemViewType and matched in onCreateViewHolder; any
     * other value makes onCreateViewHolder throw.
     */
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    private static final int TYPE_ITEM = 1;    // IF the view under inflation and population is header or Item
    /**
     * The caller's list is kept by reference, so headers and items share one index space and every
     * position maps straight to a list entry.
     */
    private List<Club> itemObjects;         // List that will hold the datasource

    private MrpClubListItemButtonbox.OnClubItemClickListener onClubItemClickListener;

    public EditClubAdapter(List<Club> itemObjects, MrpClubListItemButtonbox.OnClubItemClickListener onClubItemClickListener) {
        this.itemObjects = itemObjects;
        this.onClubItemClickListener = onClubItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows use widget_club_header and club rows use widget_club_item; the holder class
        // chosen here decides which branch onBindViewHolder takes.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_club_header, parent, false);
            return new HeaderViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_club_item, parent, false);
            return new ItemViewHolder(v);
        } else {
            throw new RuntimeException("No match for " + viewType + ".");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is read before the holder check because headers and club rows both come from
        // the same list at the same position.
        Club item = itemObjects.get(position);
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvHeader.setText(item.getClubBrandName());
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).cbItem.setActive(item.isActive());

            ((ItemViewHolder) holder).cbItem.setSubType(item.getSubType().getSubTypeAcronym());

            // A club with a null or empty manufacturer is drawn as not selected and shows no brand
            // or model text.
            if (TextUtils.isEmpty(item.getClubManufacturer())) {
                ((ItemViewHolder) holder).cbItem.setNotSelected();
            } else {

                ((ItemViewHolder) holder).cbItem.setTextColor(R.color.mrp_text_color_black);
                // Any manufacturer string containing "TaylorMade" shows the brand logo, while
                // every other manufacturer is written out as text.
                if (item.getClubManufacturer().contains("TaylorMade")) {
                    ((ItemViewHolder) holder).cbItem.setTaylorMadeBrandLogo();
                } else {
                    ((ItemViewHolder) holder).cbItem.resetFirstValue();
                    ((ItemViewHolder) holder).cbItem.setFirstValue(item.getClubManufacturer());
                }
                ((ItemViewHolder) holder).cbItem.setSecondValue(item.getClubModel());

            }
            ((ItemViewHolder) holder).cbItem.setChecked(item.isSelected());
            ((ItemViewHolder) holder).cbItem.setId(item.getId());
            ((ItemViewHolder) holder).cbItem.setOnClubItemClickListener(new MrpClubListItemButtonbox.OnClubItemClickListener() {
                @Override
                public void onClick(View view, long id) {
                    // With no listener, the click does nothing and the row is not redrawn. The id
                    // passed in by the button box is ignored, and the outer listener gets the
                    // bound adapter position instead. notifyItemChanged then rebinds the row so
                    // setChecked reads the new isSelected value.
                    if (onClubItemClickListener != null) {
                        onClubItemClickListener.onClick(view, position);
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    private Club getItem(int position) {
        return itemObjects.get(position);
    }

    @Override
    public int getItemCount() {
        return itemObjects.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    /**
     * A row is a header only when its sub-type is null, so club rows can call
     * getSubType().getSubTypeAcronym() in onBindViewHolder without a null check.
     */
    private boolean isPositionHeader(int position) {

        return getItem(position).getSubType() == null;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public MrpClubListItemButtonbox cbItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            cbItem = itemView.findViewById(R.id.cbItem);
            // Every club row shows its checkbox, and onBindViewHolder sets its checked state.
            cbItem.showCheckBox();
        }
    }
}
