package com.almelix.myroundpro.android.mvp.play_around.round_summary;

import com.almelix.myroundpro.android.playround.models.PlayRoundHole;
import com.almelix.myroundpro.android.playround.models.Stroke;
import com.almelix.myroundpro.android.utils.ValueFormatter;

import java.util.List;

public class RoundSummaryStatsUtils {


    /**
     * Counts holes with strokes and par above 3. A one-stroke hole is always a hit. Otherwise the
     * lie after the tee shot is shot 2's starting lie, or shot 1's ending lie when there is no
     * shot 2; "Fairway" or "Green" is a hit. A hole lacking shot 1 is counted but never hit.
     */
    public static String getFairwaysHit(List<PlayRoundHole> holes) {
        int count = 0;
        int hit = 0;

        // Calculate fairway stats
        for (PlayRoundHole hole : holes) {
            // Only count played holes and PAR 4+ holes
            if (hole.getCountStrokes() > 0 && hole.getHole().getPar() > 3) {
                count++;

                // If hole has just one shot. always a hit
                // If hole has more than one shot we need to calculate the stats based on ending lie of first shot
                if (hole.getStrokes().size() != 1) {
                    for (Stroke stroke : hole.getStrokes()) {
                        if (stroke.getShotNumber() == 1) {
                            // Get starting lie from next shot
                            String lie = stroke.getEndingLie();

                            for (Stroke s : hole.getStrokes())
                                if (s.getShotNumber() == 2) {
                                    lie = s.getStartingLie();
                                    break;
                                }

                            // If shot is in fairway or on green, add a hit
                            if (lie != null && (lie.equals("Fairway") || lie.equals("Green"))) {
                                hit++;
                            }

                            // We already found ShotNumber=1 in this HOLE! We can break and continue with next hole
                            break;
                        }
                    }
                } else {
                    hit++;
                }
            }
        }

        // Float division keeps the fraction, so 2 hits of 3 gives 66.7 (2/3).
        float percentage = count > 0 ? hit * 100f / count : 0;
        return ValueFormatter.formatPercentage(percentage, "%.1f") + " (" + hit + "/" + count + ")";
    }

    /**
     * Counts every hole with strokes. A hit means strokes ≤ par − 2, or the stroke at index par −
     * 2 starts on "Green"; on a par 4 with 5 strokes the third stroke must start on the green.
     */
    public static String getGreensInRegulation(List<PlayRoundHole> holes) {
        double count = 0;
        double hit = 0;

        // Calculate GIR stats
        for (PlayRoundHole hole : holes) {
            // Only count played holes
            if (hole.getCountStrokes() > 0) {
                count++;
                // A hole played in par - 2 strokes or less is a hit; otherwise the stroke after par - 2 strokes must start on the green
                if (hole.getCountStrokes() <= hole.getHole().getPar() - 2
                        || "Green".equals(hole.getStrokes().get(hole.getHole().getPar() - 2).getStartingLie())) {
                    hit++;
                }
            }
        }

        double percentage = count > 0 ? hit * 100 / count : 0;
        // round percentage to two decimals to make gir 1 decimal work
        percentage = Math.round(percentage * 100);
        percentage = percentage / 100;

        // Set values
        return ValueFormatter.formatPercentage((float) percentage, "%.1f") + " (" + (int) hit + "/" + (int) count + ")";
    }

}
