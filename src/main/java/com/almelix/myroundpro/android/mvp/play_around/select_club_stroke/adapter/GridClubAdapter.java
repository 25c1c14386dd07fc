/*
 * Supplies the grid cells for a list of club DTOs held by reference from the constructor, so the
 * count and the items always come from that same list. Regular clubs show an acronym and a full
 * name taken from their sub type. The entry whose id is -2 is drawn as a penalty card instead, and
 * its colours and whether it can be clicked depend on the penalty flag. A click reports the cell's
 * position to the listener.
 */
package com.almelix.myroundpro.android.mvp.play_around.select_club_stroke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.mvp.clubs.data_model.ClubSubType;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDtoUtils;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.ui.customviews.MrpTextView;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

import java.util.List;

public class GridClubAdapter extends ArrayAdapter<ClubResponseDTO> {

    Context context;
    List<ClubResponseDTO> clubResponseDTOs;
    OnClubClicked listener;
    /**
     * Read only while a cell is bound, so cells already on screen keep their old penalty look
     * until they are bound again.
     */
    private boolean isPenaltyEnabled;

    public GridClubAdapter(Context context, int resourceId,
                           List<ClubResponseDTO> objects, OnClubClicked listener) {
        super(context, resourceId, objects);
        this.clubResponseDTOs = objects;
        this.context = context;
        this.listener = listener;
    }

    public void setPenaltyEnabled(boolean penaltyEnabled) {
        isPenaltyEnabled = penaltyEnabled;
    }

    @Override
    public int getCount() {
        return clubResponseDTOs.size();
    }

    @Override
    public ClubResponseDTO getItem(int index) {
        return clubResponseDTOs.get(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as it is; every branch below resets the text, typeface,
        // colours, background and click listener, so nothing from the previous club carries over.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item_club, null);
        }

        View gridCardViewContainer = convertView.findViewById(R.id.grid_card_view_container);
        // Default listener for every cell; the penalty branch later replaces it or clears it.
        gridCardViewContainer.setOnClickListener(view -> {
            listener.onClubClicked(position);
        });

        ClubResponseDTO clubDto = clubResponseDTOs.get(position);

        MrpTextView itemClubAcronym = convertView
                .findViewById(R.id.item_club_acronym);

        TextView clubSubTypeName = convertView
                .findViewById(R.id.item_club_type_complete_name);

        // is Penalty card or Regular club?
        if (clubDto.getId() != -2) {
            // Regular club: acronym and name are resolved from the DTO's sub type, drawn as red on
            // the white selector background.
            ClubSubType clubSubType = ClubResponseDtoUtils.getClubSubTypeFromDto(clubDto);
            itemClubAcronym.setText(clubSubType.getSubTypeAcronym());
            itemClubAcronym.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext().getString(R.string.font_clubhaus_bold)));

            clubSubTypeName.setText(clubSubType.getSubTypeName());

            itemClubAcronym.setTextColor(getContext().getResources().getColor(R.color.mrp_red));
            clubSubTypeName.setTextColor(getContext().getResources().getColor(R.color.mrp_text_color_black));
            gridCardViewContainer.setBackground(context.getResources().getDrawable(R.drawable.white_rectangle_button_selector));

        } else {
            // Penalty card: an icon-font glyph replaces the acronym, and the label comes from the
            // DTO's club family rather than from a sub type.
            itemClubAcronym.setText(R.string.icon_penalty_exclamation_mark);
            itemClubAcronym.setTypeface(FontUtil.getCustomTypeface(getContext(), getContext()
                    .getString(R.string.font_icons_play_round)));
            clubSubTypeName.setText(clubDto.getClub_family());

            if (isPenaltyEnabled) {
                itemClubAcronym.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
                clubSubTypeName.setTextColor(getContext().getResources().getColor(R.color.mrp_white));
                gridCardViewContainer.setBackground(context.getResources().getDrawable(R.drawable.black_rectangle_shape));

                gridCardViewContainer.setOnClickListener(v -> listener.onClubClicked(position));
            } else {
                // Cleared explicitly because a recycled cell may still hold the listener set
                // above, which would leave a disabled penalty card clickable.
                gridCardViewContainer.setOnClickListener(null);
                itemClubAcronym.setTextColor(getContext().getResources().getColor(R.color.penalty_disabled_color));
                clubSubTypeName.setTextColor(getContext().getResources().getColor(R.color.penalty_disabled_color));
                gridCardViewContainer.setBackground(context.getResources().getDrawable(R.drawable.black_rectangle_shape));
            }

        }

        return convertView;
    }

    /**
     * Callback that receives the adapter position, which is also an index into the list given to
     * the constructor.
     */
    public interface OnClubClicked {
        void onClubClicked(int position);
    }
}
