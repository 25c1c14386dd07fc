/*
 * Backs the round players list: each row shows a player's name and strokes, an edit button that
 * reports its position to the click listener, and a drag handle that asks the StartDragListener to
 * begin a drag. Drag moves from ItemMoveCallback reorder itemObjects in place, and on release each
 * player's order is set to its index inside a PlayerRepository transaction. Row backgrounds depend
 * on team mode and on the list size, which is why several paths rebind all rows.
 */
package com.almelix.myroundpro.android.mvp.player.round_player.adapter;

import android.os.Handler;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;
import com.almelix.myroundpro.android.networking.dto.response.player.PlayerRepository;
import com.almelix.myroundpro.android.ui.customviews.clubs.MrpClubListItemButtonbox;

import java.util.Collections;
import java.util.List;

public class RoundPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Held by reference and changed in place by updateData and by drag moves, so the caller's list
     * changes along with it.
     */
    private List<PlayerDTO> itemObjects;
    private MrpClubListItemButtonbox.OnClubItemClickListener onClubItemClickListener;
    private StartDragListener startDragListener;
    private boolean isTeamMode;
    public RoundPlayersAdapter(List<PlayerDTO> itemObjects, MrpClubListItemButtonbox.OnClubItemClickListener onClubItemClickListener, StartDragListener startDragListener) {
        this.startDragListener = startDragListener;
        this.itemObjects = itemObjects;
        this.onClubItemClickListener = onClubItemClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_player, parent, false);
        PlayerViewHolder ctv = new PlayerViewHolder(v);
        return ctv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PlayerDTO player = itemObjects.get(position);

        PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
        playerViewHolder.tvPlayerName.setText(player.getName());
        playerViewHolder.tvPlayerHandicap.setText("Strokes " + player.getStroke());
        playerViewHolder.btnEditPlayer.setOnClickListener(v -> {
            // The captured position is the one at bind time; the full rebind in onRowClear
            // refreshes it after a drag.
            onClubItemClickListener.onClick(v, position);
        });

        // With a single player there is nothing to reorder, so the handle is hidden but still
        // takes up its space.
        if (getItemCount() > 1) {
            playerViewHolder.btnDragPlayer.setVisibility(View.VISIBLE);
        } else {
            playerViewHolder.btnDragPlayer.setVisibility(View.INVISIBLE);

        }


        playerViewHolder.btnDragPlayer.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startDragListener.requestDrag(holder);
            }
            // Returning false leaves the touch event unconsumed.
            return false;
        });

        /* For Team Mode If Only 4 Players Exists */
        if (isTeamMode && getItemCount() == 4) {
            // Applies only with team mode on and exactly four players: rows 0 and 2 get the top
            // background and rows 1 and 3 the bottom one, pairing rows (0,1) and (2,3). Any other
            // count uses the individual background.
            switch (position) {
                case 0:
                case 2:
                    playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_top);
                    break;
                case 1:
                case 3:
                    playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_team_bottom);
                    break;

            }
        } else {
            playerViewHolder.contentView.setBackgroundResource(R.drawable.round_player_individual);
        }
    }

    @Override
    public int getItemCount() {
        return itemObjects.size();
    }

    public void updateData(List<PlayerDTO> viewModels) {

        // First, pass in the old list and
        // the new list
        final DiffUtil.DiffResult diffResult =
                DiffUtil.calculateDiff(new DiffUtilCallback(itemObjects, viewModels));

        // Then, clear the old list and add
        // all the items from the new one
        itemObjects.clear();
        // viewModels must be a different list from itemObjects, because the clear above would
        // empty it before addAll runs; the diff is computed first so it compares against the old
        // contents.
        itemObjects.addAll(viewModels);

        // Finally, dispatch the changes to
        // the adapter. The DiffResult class
        // does all the hardwork
        diffResult.dispatchUpdatesTo(this);
        // After the diff updates, all rows are rebound 200 ms later, so the count-dependent drag
        // handle and the team backgrounds also refresh on rows the diff left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();

            }
        },200);
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Moves by adjacent swaps: from 1 to 3 it swaps (1,2) then (2,3), so the dragged player
        // ends at 3 and the players at 2 and 3 shift up to 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(itemObjects, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(itemObjects, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onRowSelected(PlayerViewHolder myViewHolder) {

    }

    @Override
    public void onRowClear(PlayerViewHolder myViewHolder) {
        PlayerRepository.INSTANCE.performTransaction(() -> {
            // Each player's order becomes its index; after that move, for example, the dragged
            // player gets order 3.
            for (int i = 0; i < itemObjects.size(); i++) { //Re-Order the players
                PlayerDTO playerDTO = itemObjects.get(i);
                playerDTO.setOrder(i);
            }

        });
        // Rebinds every row so bind-time positions and team backgrounds match the new order.
        notifyDataSetChanged();
    }

    public void setTeamMode(boolean isTeamMode) {
        this.isTeamMode = isTeamMode;
        notifyDataSetChanged();
    }

    public interface StartDragListener {
        void requestDrag(RecyclerView.ViewHolder holder);
    }

    /**
     * Player View Holder
     */
    public class PlayerViewHolder extends RecyclerView.ViewHolder {
        public View rowView;
        public TextView tvPlayerName;
        public TextView tvPlayerHandicap;
        public TextView btnEditPlayer;
        public View btnDragPlayer;
        public View contentView;

        public PlayerViewHolder(View v) {
            super(v);
            rowView = v;
            tvPlayerName = v.findViewById(R.id.tvPlayerName);
            tvPlayerHandicap = v.findViewById(R.id.tvPlayerHandicap);
            btnEditPlayer = v.findViewById(R.id.btnEditPlayer);
            btnDragPlayer = v.findViewById(R.id.btnDragPlayer);
            contentView = v.findViewById(R.id.contentView);


        }

    }

}
