/*
 * Binds each player in a list to a row with initials, name, an edit button and a select toggle.
 * Taps are passed to a listener, which decides what they do. The list is held by reference, so the
 * owner refills it and then calls a notify method. Select mode controls only whether the select
 * toggle is shown.
 */
package com.almelix.myroundpro.android.mvp.player.saved_player.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;

import java.util.List;

public class SavedPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before the adapter is attached or notified, because it is read only during
     * binding.
     */
    private boolean isSelectMode = false;

    private List<PlayerDTO> itemObjects;

    private ManagePlayersListener managePlayersListener;

    public SavedPlayersAdapter(List<PlayerDTO> itemObjects, ManagePlayersListener managePlayersListener) {
        // Stores the caller's list itself, so later changes by the caller appear after a notify
        // call.
        this.itemObjects = itemObjects;
        this.managePlayersListener = managePlayersListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_saved_player, parent, false);
        return new PlayerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PlayerDTO object = itemObjects.get(position);
        // The cast holds because onCreateViewHolder creates only PlayerViewHolder instances.
        PlayerViewHolder clsHolder = (PlayerViewHolder) holder;
        clsHolder.tvPlayerName.setText(object.getName());
        clsHolder.tvPlayerInitial.setText(object.getInitialsName());
        // The selected state mirrors the player's playing flag, so a toggle shows only after the
        // data changes and the row is rebound.
        clsHolder.btnSelectPlayer.setSelected(object.getPlaying());
        // Listeners are reattached on every bind because holders are recycled, and each click must
        // report the player now at this position.
        clsHolder.btnEditPlayer.setOnClickListener(view -> managePlayersListener.onEditPlayer(object));
        clsHolder.btnSelectPlayer.setOnClickListener(view -> managePlayersListener.onSelectPlayer(object));
        // Both branches set visibility, so a recycled holder cannot keep a state from an earlier
        // bind.
        if (isSelectMode){
            ((PlayerViewHolder) holder).btnSelectPlayer.setVisibility(View.VISIBLE);
        } else {
            ((PlayerViewHolder) holder).btnSelectPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemObjects.size();
    }

    /**
     * Looks up the row's child views once per holder, so binding does no view lookups.
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView tvPlayerInitial;
        public TextView tvPlayerName;
        public View btnSelectPlayer;
        public View btnEditPlayer;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            tvPlayerInitial = (TextView) itemView.findViewById(R.id.tvPlayerInitial);
            tvPlayerName = (TextView) itemView.findViewById(R.id.tvPlayerName);
            btnSelectPlayer = itemView.findViewById(R.id.btnSelectPlayer);
            btnEditPlayer = itemView.findViewById(R.id.btnEditPlayer);
        }
    }

    /**
     * Implemented by the owner: edit is always available, while select is reachable only when the
     * toggle is shown in select mode.
     */
    public interface ManagePlayersListener {
        void onEditPlayer(PlayerDTO object);
        void onSelectPlayer(PlayerDTO object);
    }

    public void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
    }
}
