/*
 * Holds the rounds picked as a statistics filter and derives a comma-separated id string and a
 * single-round match from them.
 */
package com.almelix.myroundpro.android.data.statistics.filter_params;

import com.almelix.myroundpro.android.networking.dto.response.rounds.LightRoundDto;

import java.util.ArrayList;
import java.util.List;

public class FilterRoundParams {

    private List<LightRoundDto> listRounds;

    public FilterRoundParams(List<LightRoundDto> rounds) {
        this.listRounds = rounds;
    }

    public List<LightRoundDto> getListRounds() {
        // Replaces a null list with an empty one on first read, so callers always get a list they
        // can iterate.
        if (listRounds == null) {
            listRounds = new ArrayList<>();
        }
        return listRounds;
    }

    public String getRoundIdsForFilter() {
        String ids = "";

        if (listRounds != null) {
            for (LightRoundDto round : listRounds) {
                if (!ids.equals("")) {
                    ids += ",";
                }
                ids += String.valueOf(round.getId());
            }
        }

        return ids;
    }

    public boolean isFilterByRoundID(long roundID){
        // True only for exactly one selected round with a matching id: rounds [7] with 7 gives
        // true, [7, 8] with 7 gives false.
        if (listRounds!=null && listRounds.size()==1){
            return listRounds.get(0).getId() == roundID;
        }else{
            return false;
        }
    }
}
