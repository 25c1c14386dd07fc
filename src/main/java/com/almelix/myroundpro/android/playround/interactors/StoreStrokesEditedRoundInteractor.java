/*
 * Converts the stroke DTOs of server round holes into local Stroke models and stores them in the
 * strokes repository, one store call per hole. storeShotsForPlayRound walks the holes in order.
 * For each hole, convertStrokesDto builds that hole's Stroke list with convertStrokeDtoToStroke
 * and passes it to the repository together with the hole number. The list it was given comes back
 * unchanged.
 */
package com.almelix.myroundpro.android.playround.interactors;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.almelix.myroundpro.android.networking.dto.response.rounds.RoundHoleDTO;
import com.almelix.myroundpro.android.networking.dto.response.rounds.StrokeDTO;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.repository.play_round_strokes.PlayRoundStrokesRepo;
import com.almelix.myroundpro.android.utils.DateTimeUtils;
import com.almelix.myroundpro.android.utils.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class StoreStrokesEditedRoundInteractor {

    final PlayRoundStrokesRepo playRoundStrokesRepo;

    public StoreStrokesEditedRoundInteractor(PlayRoundStrokesRepo playRoundStrokesRepo){
        this.playRoundStrokesRepo = playRoundStrokesRepo;
    }

    /**
     * Returns the same list object it received, so callers can keep using it after storing. An
     * empty list leads to no repository calls.
     */
    public List<RoundHoleDTO> storeShotsForPlayRound(List<RoundHoleDTO> strokes ){

        for( RoundHoleDTO hole : strokes){
            convertStrokesDto( hole );
        }
        return strokes;
    }

    boolean convertStrokesDto(RoundHoleDTO holeDTO) {

        List<Stroke> convertedStrokes = new ArrayList<>();
        List<StrokeDTO> strokeDTOList = holeDTO.getStrokes();
        for(StrokeDTO strokeDTO : strokeDTOList){
            convertedStrokes.add(convertStrokeDtoToStroke(strokeDTO));
        }

        // The whole converted list for the hole goes to the repository in a single call keyed by
        // hole number. A hole with no strokes still causes a store call, with an empty list.
        playRoundStrokesRepo.store(convertedStrokes, holeDTO.getHoleNumber());
        return true;
    }

    static Stroke convertStrokeDtoToStroke(StrokeDTO strokeDTO){
        Stroke stroke = new Stroke();
        stroke.setClubId(strokeDTO.getClubId());
        // The coordinates list is read as latitude at index 0 and longitude at index 1. A list
        // with fewer than two entries throws IndexOutOfBoundsException and aborts the conversion
        // of the remaining strokes.
        stroke.setCoords(new LatLng( strokeDTO.getCoordinates().get(0), strokeDTO.getCoordinates().get(1)  ));
        stroke.setShotNumber(strokeDTO.getShotNumber());
        stroke.setDistance(strokeDTO.getShotDistance());

        // The timestamp is set only when shotAt is non-null and non-empty. A value that fails to
        // parse is logged, and the stroke is still returned with its timestamp unset.
        if( !TextUtils.isEmpty(strokeDTO.getShotAt()) ) {
            try {
                long timestamp = DateTimeUtils.DTO_DATE_FORMAT.parse(strokeDTO.getShotAt()).getTime();
                stroke.setTimestamp(timestamp);
            } catch (ParseException e) {
                String date = strokeDTO.getShotAt();
                Logger.e(StoreStrokesEditedRoundInteractor.class, "Unable to parse date of the shot - Date: " + date );
            }
        }


        // The local id comes from System.nanoTime at conversion time, not from any id in the DTO.
        stroke.setStrokeID( System.nanoTime() );
        stroke.setPenalty(strokeDTO.isPenalty());
        stroke.setDistanceToPin(strokeDTO.getDistanceToPin());
        stroke.setClubId(strokeDTO.getClubId());
        stroke.setStartingLie(strokeDTO.getStartingLie());
        stroke.setEndingLie(strokeDTO.getEndingLie());
        stroke.setDifficult(strokeDTO.isDifficult());
        stroke.setRecovery(strokeDTO.isRecovery());
        stroke.setStrokesGained(strokeDTO.getStrokesGained());
        stroke.setManuallyAdded(strokeDTO.isManuallyAdded());
        stroke.setManuallyMoved(strokeDTO.isManuallyMoved());
        stroke.setShotDistance(strokeDTO.getShotDistance());
        stroke.setDistanceToPin(strokeDTO.getDistanceToPin());
        stroke.setStatDistanceToPin(strokeDTO.getStatDistanceToPin());

        return stroke;
    }
}
