/*
 * Finds the starting lie of a stroke from the hole's polygon features. Every feature whose polygon
 * contains the stroke coordinate is a candidate, using a geodesic test. Candidates are sorted by
 * descending position, and the label of the last one, the lowest position, is chosen. A "Trees"
 * label is skipped for the next non-Trees candidate, falling back to a "Rough" hole-boundary
 * property. A stroke inside no feature keeps the lie "Rough".
 */
package com.almelix.myroundpro.android.playround.interactors;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.almelix.myroundpro.android.networking.dto.response.courses.Feature;
import com.almelix.myroundpro.android.networking.dto.response.courses.FeatureProperty;
import com.almelix.myroundpro.android.networking.dto.response.courses.Hole;
import com.almelix.myroundpro.android.playround.models.Stroke;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LieDetectorInteractor {

    public static Stroke extractLieType(Stroke stroke, Hole hole) {
        String lie = "Rough";
        List<Feature> featureList = getCandidatesFeature(hole, stroke.getCoords());
        if (featureList.size() > 0) {
            // Sorts by descending position. For example, positions 1, 3, 2 become 3, 2, 1, and the
            // position-1 feature is the one examined first.
            Collections.sort(featureList, (i, j) -> j.getProperties().getPosition() - i.getProperties().getPosition());
            FeatureProperty correctProperty = getCorrectFeatureProperty(featureList);
            lie = correctProperty.getLabel();
        }

        stroke.setStartingLie(lie);

        return stroke;
    }

    protected static List<Feature> getCandidatesFeature(Hole hole, LatLng strokeCoord) {
        List<Feature> list = new ArrayList<>(5);
        for (Feature feature: hole.getFeatures().getFeatures()) {
            // The final true makes the containment test geodesic rather than planar.
            if (PolyUtil.containsLocation(strokeCoord, feature.getGeometry().getLatLng(), true)) {
                list.add(feature);
            }
        }
        return list;
    }

    protected static FeatureProperty getCorrectFeatureProperty(List<Feature> featuresList) {
        FeatureProperty featureProperty = null;
        // A lone "Trees" candidate has no alternative, so the default Rough property is used
        // instead.
        if (featuresList.size() == 1) {
            if (!(featuresList.get(0).getProperties().getLabel().equals("Trees")))
                featureProperty = featuresList.get(0).getProperties();
            else
                featureProperty = getDefaultPropertyType();    // hole boundary default value
        } else {
            FeatureProperty property = featuresList.get(featuresList.size() - 1).getProperties();
            if (property.getLabel().equals("Trees")) {
                featureProperty = findAlternativePropertyTypeForTrees(featuresList);
            } else {
                featureProperty = property;
            }
        }

        return featureProperty;
    }

    /**
     * Scans from the second-to-last entry toward the front for a property with the same position
     * as correctProperty whose label is not "Rough". It returns correctProperty when none is
     * found.
     */
    static FeatureProperty findAlternativePropertyTypeForRough(List<Feature> featureList, FeatureProperty correctProperty) {
        int len = featureList.size();
        for (int i=len-2; i>=0; i--) {
            FeatureProperty property = featureList.get(i).getProperties();
            if (property.getPosition() == correctProperty.getPosition()
                    && !property.getLabel().equals("Rough")) {
                return property;
            }
        }
        return correctProperty;
    }

    static FeatureProperty findAlternativePropertyTypeForTrees(List<Feature> featureList) {
        int len = featureList.size();
        // Starts at len-2 because the last entry is the "Trees" one being replaced, moving toward
        // higher positions.
        for (int i=len-2; i>=0; i--) {
            FeatureProperty alternateProperty = featureList.get(i).getProperties();
            if (!alternateProperty.getLabel().equals("Trees")) {
                return alternateProperty;
            }
        }
        return getDefaultPropertyType();
    }

    /**
     * Builds a new property on each call with only its label and type set.
     */
    static FeatureProperty getDefaultPropertyType() {
        FeatureProperty defaultLie = new FeatureProperty();
        defaultLie.setLabel("Rough");
        defaultLie.setType("hole-boundary");
        return defaultLie;
    }
}
