package com.almelix.myroundpro.android.mvp.player.round_player.adapter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.almelix.myroundpro.android.networking.dto.response.player.PlayerDTO;

import java.util.List;

/**
 * Compares the shown players with the new ones: the same player is the same playerId, and its row
 * is unchanged while the name and strokes it shows are.
 */
public class DiffUtilCallback extends DiffUtil.Callback {

    private final List<PlayerDTO> oldList;
    private final List<PlayerDTO> newList;

    public DiffUtilCallback(List<PlayerDTO> oldList, List<PlayerDTO> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getPlayerId() == newList.get(newItemPosition).getPlayerId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PlayerDTO oldPlayer = oldList.get(oldItemPosition);
        PlayerDTO newPlayer = newList.get(newItemPosition);
        return TextUtils.equals(oldPlayer.getName(), newPlayer.getName())
                && oldPlayer.getStroke() == newPlayer.getStroke();
    }
}
