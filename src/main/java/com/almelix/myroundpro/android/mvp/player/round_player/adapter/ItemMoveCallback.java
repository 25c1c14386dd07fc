/*
 * Connects ItemTouchHelper to the players list so rows can be reordered by vertical drag, started
 * by long press or by the adapter's drag handle, with swiping turned off. Each step of a drag is
 * forwarded as a pair of adapter positions to an ItemTouchHelperContract through onRowMoved. The
 * contract's onRowClear runs once the dropped row is released, after all the onRowMoved calls for
 * that drag.
 */
package com.almelix.myroundpro.android.mvp.player.round_player.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Only UP and DOWN drag directions are allowed; the swipe flags are 0, matching
        // isItemViewSwipeEnabled returning false.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, 0);

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {

        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state (dragging, here) notifies the contract before the superclass handles
        // the selection change.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            if (viewHolder instanceof RoundPlayersAdapter.PlayerViewHolder) {
                RoundPlayersAdapter.PlayerViewHolder playerViewHolder = (RoundPlayersAdapter.PlayerViewHolder) viewHolder;
                mAdapter.onRowSelected(playerViewHolder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof RoundPlayersAdapter.PlayerViewHolder) {
            RoundPlayersAdapter.PlayerViewHolder playerViewHolder = (RoundPlayersAdapter.PlayerViewHolder) viewHolder;
            // Runs after the drop settles; the adapter uses this call to save the new order.
            mAdapter.onRowClear(playerViewHolder);
        }
    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(RoundPlayersAdapter.PlayerViewHolder myViewHolder);

        void onRowClear(RoundPlayersAdapter.PlayerViewHolder myViewHolder);

    }

}
