/*
 * Wraps one course hole together with the strokes played on it, and re-sorts the stroke list by
 * shot number after each add, bulk load or removal. Positions in that list give 1-based ordinals.
 * The hole score comes from the controller passed in when it reports basic or multi-player mode,
 * and from the stroke count otherwise.
 */
package com.almelix.myroundpro.android.playround.models;

import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.controllers.play_round.PlayRoundControllerApi;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayRoundHole {

    Hole hole;
    List<Stroke> strokes;

    public PlayRoundHole(Hole hole) {
        this.hole = hole;
        this.strokes = new ArrayList<Stroke>();
    }

    public Hole getHole() {
        return hole;
    }

    public void setHole(Hole hole) {
        this.hole = hole;
    }

    public List<Stroke> getStrokes() {
        return strokes;
    }

    public void setStrokes(List<Stroke> strokes) {
        this.strokes = strokes;
    }

    /**
     * Ordinal the next stroke would receive: with 3 strokes recorded this returns 4.
     */
    public int getCurrentStrokeOrdinal(){
        return this.strokes.size()+1;
    }

    /**
     * Keeps a reference to the given list, not a copy, so the sort below reorders the caller's
     * list in place.
     */
    public PlayRoundHole populateStokes(List<Stroke> strokes) {

        this.strokes = strokes;
        sortStrokes();

        return this;
    }

    public int getPar(){
        return hole.getPar();
    }

    public void addStroke(Stroke stroke){

        strokes.add(stroke);

        sortStrokes();

    }

    /**
     * Renumbering runs before sorting, so shot numbers become 1..n by list position. For example,
     * removing shot 2 from shots 1, 2, 3 leaves shots numbered 1 and 2.
     */
    public void removeStroke(Stroke stroke){

        strokes.remove(stroke);

        updateStrokesOrdinal();

        sortStrokes();

    }

    /**
     * Matches by identity and returns the 1-based position, or -1 when the stroke is absent. A log
     * line is written when the equals-based indexOf points at a different position.
     */
    public int getOrdinalOfStroke(Stroke stroke){

        int indexStroke = strokes.indexOf(stroke);

        for(int i = 0; i<strokes.size();i++){

            if(strokes.get(i) == stroke){
                if(indexStroke != i){
                    Logger.i(getClass(), "Array indexOf should work...");
                }
                return i+1;
            }
        }
        return -1;

    }

    public Stroke getLastStroke(){

        if(strokes.size() > 0){

            return strokes.get(strokes.size()-1);

        }else{

            return null;

        }

    }

    public int getCountStrokes(){

        if(this.strokes != null){
            return this.strokes.size();
        }
        return 0;

    }

    public int getHoleScore(PlayRoundControllerApi playRoundControllerApi){

        // In basic or multi-player mode the score is kept by the controller, otherwise it is the stroke count
        if(playRoundControllerApi != null && (playRoundControllerApi.isBasicMode() || playRoundControllerApi.isMultiPlayersMode())){

            return playRoundControllerApi.simpleModeGetHoleScore(hole.getHoleNumber());

        }else{

            return this.getCountStrokes();
        }

    }

    void sortStrokes(){
        // Collections.sort is stable, so strokes with equal shot numbers keep their insertion
        // order.
        Collections.sort(strokes, (first, second) -> first.getShotNumber() - second.getShotNumber());
    }

    private void updateStrokesOrdinal(){

        for(int i = 0 ; i<strokes.size();i++){

            Stroke stroke = strokes.get(i);
            stroke.setShotNumber(i+1);

        }


    }

}
