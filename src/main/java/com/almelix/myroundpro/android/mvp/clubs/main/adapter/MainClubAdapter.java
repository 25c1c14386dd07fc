/*
 * RecyclerView adapter that shows a flat list of Club objects as three kinds of row: an "add club"
 * button, a section header and a club entry. The kind of row comes from the club at that position,
 * not from its index: isNoClub gives the add row, a null sub-type gives a header, and anything
 * else gives an item. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder fills it from the same club. The two click listeners are
 * passed through to the add button and to every item's button box.
 */
package com.almelix.myroundpro.android.mvp.clubs.main.adapter;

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

public class MainClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = MainClubAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, so the three
     * values must stay distinct.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_ADD = 2;

    /**
     * Shared by every item row; each row's button box gets this same instance.
     */
    private MrpClubListItemButtonbox.OnClubItemClickListener onClubItemClickListener;

    /**
     * Only used by the add row, which always reports -1 instead of a club id.
     */
    private MrpClubListItemButtonbox.OnClubItemClickListener onAddClubClickListener;
    private List<Club> itemObjects;

    public MainClubAdapter(List<Club> itemObjects,
                           MrpClubListItemButtonbox.OnClubItemClickListener onClubItemClickListener,
                           MrpClubListItemButtonbox.OnClubItemClickListener onAddClubClickListener) {

        this.itemObjects = itemObjects;
        this.onClubItemClickListener = onClubItemClickListener;
        this.onAddClubClickListener = onAddClubClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type with no branch here, for example a fourth code added only to getItemViewType,
        // ends in the RuntimeException below.
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_club_add, parent, false);
            return new AddClubViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_club_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_club_item, parent, false);
            return new ItemViewHolder(view);
        }
        throw new RuntimeException("No match for " + viewType + ".");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The club is fetched for every row, including the add row, which does not use it.
        Club item = itemObjects.get(position);
        if (holder instanceof AddClubViewHolder) {
            AddClubViewHolder addClubViewHolder = (AddClubViewHolder) holder;

            // -1 marks the "add club" entry rather than an existing club
            addClubViewHolder.btnAddClub.setOnClickListener(v ->
                    onAddClubClickListener.onClick(v, -1L)
            );

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.tvHeader.setText(item.getClubBrandName());

        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Safe to dereference here because getItemViewType sends clubs with a null sub-type to
            // the add or header rows.
            itemViewHolder.cbItem.setSubType(item.getSubType().getSubTypeAcronym());

            // A null or empty manufacturer shows the row as not selected, and the model is then
            // not set either.
            if (TextUtils.isEmpty(item.getClubManufacturer())) {
                itemViewHolder.cbItem.setNotSelected();
            } else {
                itemViewHolder.cbItem.setTextColor(R.color.mrp_text_color_black);

                // A substring match, so "TaylorMade Golf" shows the logo as well as "TaylorMade".
                if (item.getClubManufacturer().contains("TaylorMade")) {
                    itemViewHolder.cbItem.setTaylorMadeBrandLogo();
                } else {
                    // Holders are reused across positions, so the first value is reset before each
                    // non-logo brand is written.
                    itemViewHolder.cbItem.resetFirstValue();
                    itemViewHolder.cbItem.setFirstValue(item.getClubManufacturer());
                }

                itemViewHolder.cbItem.setSecondValue(item.getClubModel());

            }
            // Id and listener are set on every item row, selected or not, so a click on any club
            // can reach the shared listener.
            itemViewHolder.cbItem.setId(item.getId());
            itemViewHolder.cbItem.setOnClubItemClickListener(onClubItemClickListener);
        }
    }

    private Club getItem(int position) {
        return itemObjects.get(position);
    }

    @Override
    public int getItemCount() {
        return this.itemObjects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add check runs first, so a club with isNoClub set and a null sub-type becomes an add
        // row, not a header.
        if (isPositionAddClub(position))
            return TYPE_ADD;
        else if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return getItem(position).getSubType() == null;
    }

    private boolean isPositionAddClub(int position) {
        return getItem(position).isNoClub;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;

        public HeaderViewHolder(View view) {
            super(view);
            this.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public MrpClubListItemButtonbox cbItem;

        public ItemViewHolder(View view) {
            super(view);
            this.cbItem = (MrpClubListItemButtonbox) view.findViewById(R.id.cbItem);
        }
    }

    public class AddClubViewHolder extends RecyclerView.ViewHolder {
        public View btnAddClub;

        public AddClubViewHolder(View view) {
            super(view);
            btnAddClub = view.findViewById(R.id.btnAddClub);
        }
    }

}
