/*
 * Turns a stroke draw command into a rendered marker. It builds an MrpMapMarker view whose look
 * depends on penalty, club and selection, and fills in either the shot number or the distance to
 * the current location. It then renders the view to a bitmap through a shared IconGenerator and
 * stores the resulting MarkerOptions on the command. initStrokeDrawCommand does this for a new
 * command, starting from the stroke's own coordinates. updateMarker redoes it for a marker already
 * on the map, measuring from that marker's current position and pushing the new icon and anchor
 * onto it. The showOrderPosition flag persists and switches all later renders between shot numbers
 * and distances.
 */
package com.almelix.myroundpro.android.map_engine.markers.factories;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.location_provider.LocationProvider;
import com.almelix.myroundpro.android.map_engine.markers.commands.MarkerStrokeDrawCommand;
import com.almelix.myroundpro.android.mvp.clubs.utils.ClubResponseDtoUtils;
import com.almelix.myroundpro.android.networking.dto.response.clubs.ClubResponseDTO;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.storage.repository.clubs.ClubsRepo;
import com.almelix.myroundpro.android.storage.shareprefs.AppPreferences;
import com.almelix.myroundpro.android.ui.customviews.map_markers.MrpMapMarker;
import com.almelix.myroundpro.android.utils.DistanceConverter;
import com.almelix.myroundpro.android.utils.Logger;
import com.almelix.myroundpro.android.utils.ValueFormatter;

public class MarkerStrokeFactory {

    IconGenerator iconGenerator;
    /**
     * When true, markers show the shot number with an ordinal suffix instead of a distance.
     */
    boolean showOrderPosition = false;


    ClubsRepo clubRepository;
    Context context;

    public MarkerStrokeFactory(ClubsRepo clubRepository, Context context) {
        this.clubRepository = clubRepository;
        this.context = context;
        iconGenerator = new IconGenerator(context);

    }

    public void setShowOrderPosition(boolean showOrderPosition) {
        this.showOrderPosition = showOrderPosition;
    }

    public void initStrokeDrawCommand(MarkerStrokeDrawCommand markerDrawCommand, LatLng currentLocationPosition) {
        MrpMapMarker marker = createStrokeMarkerView(markerDrawCommand.getStroke(), markerDrawCommand.isSelected());

        // Order mode takes priority over distances. Penalty strokes in distance mode get no text,
        // because their view is already built with the distance hidden.
        if (showOrderPosition) {
            // For example, shot 2 shows "2" as the value and the suffix from getNumberSuffix as
            // the unit.
            marker.setMeasurementUnit(ValueFormatter.getNumberSuffix(markerDrawCommand.getStroke().getShotNumber()))
                    .setDistance(String.valueOf(markerDrawCommand.getStroke().getShotNumber()))
                    .showDistance();
        } else if(!markerDrawCommand.getStroke().isPenalty()) {
            setDistanceToMarker(marker, markerDrawCommand.getStroke().getCoords(), currentLocationPosition, markerDrawCommand.getStroke().isInGreen());
        }

        // The options take the stroke's stored coordinates as their position. The icon is rendered
        // from the marker view configured just above.
        markerDrawCommand.setMarkerOptions(getMarkerOptionsFromView(markerDrawCommand.getStroke().getCoords(), marker,
                markerDrawCommand.isSelected(), markerDrawCommand.getStroke().isPenalty()));
    }

    public void updateMarker(Marker marker, MarkerStrokeDrawCommand markerDrawCommand, LatLng currentLocationPosition) {
        MrpMapMarker mapMarker = createStrokeMarkerView(markerDrawCommand.getStroke(), markerDrawCommand.isSelected());

        if (showOrderPosition) {
            mapMarker.setMeasurementUnit(ValueFormatter.getNumberSuffix(markerDrawCommand.getStroke().getShotNumber()))
                    .setDistance(String.valueOf(markerDrawCommand.getStroke().getShotNumber()))
                    .showDistance();
        } else if(!markerDrawCommand.getStroke().isPenalty()) {
            // The distance is measured from the marker's live position, which can differ from the
            // stroke's coordinates after a selected, draggable marker has been moved.
            setDistanceToMarker(mapMarker, marker.getPosition(), currentLocationPosition, markerDrawCommand.getStroke().isInGreen());
        }

        // The rebuilt options still carry the stroke's coordinates, but only the anchor and icon
        // are copied to the existing marker, so its position stays as it is.
        MarkerOptions mrkOptions = getMarkerOptionsFromView(markerDrawCommand.getStroke().getCoords(), mapMarker, markerDrawCommand.isSelected(), markerDrawCommand.getStroke().isPenalty());
        markerDrawCommand.setMarkerOptions(mrkOptions);
        // An IllegalArgumentException from these marker calls is logged and ignored. The command
        // already holds the new options, so only the on-map marker keeps its old look.
        try {
            marker.setAnchor(mrkOptions.getAnchorU(), mrkOptions.getAnchorV());
            marker.setIcon(markerDrawCommand.getMarkerOptions().getIcon());

        }catch (IllegalArgumentException e) {
            Logger.e(getClass(), "Error marker reference - Ignore if everything is working");
        }

    }


    private MrpMapMarker createStrokeMarkerView(Stroke stroke, boolean isSelected) {
        MrpMapMarker markerView;

        // Penalty markers point left, carry an exclamation icon and never show a distance. Other
        // markers point right and show the club acronym.
        if(stroke.isPenalty()) {
            markerView = new MrpMapMarker(context, MrpMapMarker.Orientation.LEFT);
            markerView.setSelected(isSelected);

            markerView.setOrientation(MrpMapMarker.Orientation.LEFT)
                    .setIcon(R.string.icon_penalty_exclamation_mark)
                    .setLeftIconTypeFace(R.string.font_icons_play_round)
                    .hideDistance()
                    .setIconDistanceTextSize(24.f);
        }else {
            markerView = new MrpMapMarker(context, MrpMapMarker.Orientation.RIGHT);
            markerView.setSelected(isSelected);
            // This call returns the same view it was given, so the reassignment keeps the same
            // object.
            markerView = createMarkerForNormalClubStroke(stroke, markerView, isSelected);

        }

        return  markerView;
    }


    private MrpMapMarker createMarkerForNormalClubStroke(Stroke stroke, MrpMapMarker markerView, boolean isSelected) {
        markerView.setLeftIconTypeFace(R.string.font_clubhaus_bold).setSelected(isSelected);

        // An undefined club, or a club missing from the repository, leaves the icon text empty.
        if(stroke.hasUndefinedClubId()) {
            markerView.setIcon("");
        }else {
            ClubResponseDTO club = clubRepository.retrieveByID(stroke.getClubId());

            if(club!= null) {
                markerView.setIcon(ClubResponseDtoUtils.getClubSubTypeFromDto(club).getSubTypeAcronym());
                // A disabled club marks the view as disabled; an enabled club leaves the view's
                // disable state untouched.
                if(club.isDisabled()) {
                    markerView.setDisable(true);
                }
            }else {
                markerView.setIcon("");
            }
        }

        return markerView;
    }

    private void setDistanceToMarker(MrpMapMarker marker, LatLng from, LatLng to, boolean inGreen) {
        // Without a current location no distance can be measured, so the label is hidden.
        if (to != null) {
            float meterDistance = LocationProvider.calculateDistance(from, to);
            String distance;
            // Users who prefer yards see feet with one decimal on the green and whole yards
            // elsewhere. Metric users get the same precision split in metres: 12.34 m reads "12.3"
            // on the green and "12" off it.
            if(AppPreferences.userPrefersYards()) {
                if(inGreen) {
                    distance = ValueFormatter.format(DistanceConverter.fromMetersToFeet(meterDistance), "%.1f");
                    marker.setMeasurementUnit(R.string.ft_acronym_caps);
                }else{
                    distance = ValueFormatter.format(DistanceConverter.fromMetersToYards(meterDistance), "%.0f");
                    marker.setMeasurementUnit(R.string.yards_acronym_caps);
                }
            }else{
                marker.setMeasurementUnit(R.string.meter_acronym_caps);
                if(inGreen) {
                    distance = ValueFormatter.format(meterDistance, "%.1f");

                }else {
                    distance = ValueFormatter.format(meterDistance, "%.0f");
                }
            }

            marker.setDistance(distance)
                  .showDistance();

        } else {
            marker.hideDistance();
        }
    }


    private MarkerOptions getMarkerOptionsFromView(LatLng position, View view , boolean selected, boolean isPenalty) {
        MarkerOptions options = new MarkerOptions();
        options.position(position);
        options.title("");
        options.draggable(selected);
        // Penalty markers are left-oriented, so anchor 0.95 puts the position at the view's right
        // end. Right-oriented markers anchor near the left edge, at 0.05, instead.
        if(isPenalty) {
            options.anchor(0.95f, 0.5f);
        }else {
            options.anchor(0.05f, 0.5f);
        }

        setViewToMarkerOptions(options, view);
        return options;
    }


    private void setViewToMarkerOptions(MarkerOptions options, View view) {
        // The background is reset on each render because the generator is shared by every marker
        // this factory draws.
        iconGenerator.setBackground(new ColorDrawable(Color.TRANSPARENT));
        iconGenerator.setContentView(view);
        options.icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()));
    }
}
