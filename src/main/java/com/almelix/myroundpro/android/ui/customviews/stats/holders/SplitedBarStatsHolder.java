/*
 * Holds one row for a two-sided bar: a title, plus a label and a numeric value for each side. The
 * full constructor converts Unicode minus signs in both labels to ASCII hyphens. The setters store
 * labels unchanged. The natural ordering ranks rows by their largest absolute side value.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.holders;

public class SplitedBarStatsHolder implements BarItem, Comparable<SplitedBarStatsHolder> {
    String title;

    String subTitleLeft;

    String subTitleRights;

    double valueLeft;

    double valueRight;

    public SplitedBarStatsHolder() {
    }

    /**
     * Only the two labels pass through formatNumberString. A null label makes replaceAll throw,
     * the exception is caught there, and null is stored.
     */
    public SplitedBarStatsHolder(String title, String subTitleLeft, String subTitleRights, double valueLeft, double valueRight) {
        this.title = title;
        this.subTitleLeft = formatNumberString(subTitleLeft);
        this.subTitleRights = formatNumberString(subTitleRights);
        this.valueLeft = valueLeft;
        this.valueRight = valueRight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitleLeft() {
        return subTitleLeft;
    }

    public void setSubTitleLeft(String subTitleLeft) {
        this.subTitleLeft = subTitleLeft;
    }

    public String getSubTitleRights() {
        return subTitleRights;
    }

    public void setSubTitleRights(String subTitleRights) {
        this.subTitleRights = subTitleRights;
    }

    public double getValueLeft() {
        return valueLeft;
    }

    public void setValueLeft(double valueLeft) {
        this.valueLeft = valueLeft;
    }

    public double getValueRight() {
        return valueRight;
    }

    public void setValueRight(double valueRight) {
        this.valueRight = valueRight;
    }

    /**
     * Example: left -7 and right 3 give a key of 7. Compared with left 5 and right -6, whose key
     * is 6, the result is positive, so the first row sorts after. Equal keys give 0 whatever the
     * signs.
     */
    @Override
    public int compareTo(SplitedBarStatsHolder another) {
        // Orders holders by the larger absolute value of each side.
        return Double.compare((Math.abs(valueLeft) > Math.abs(valueRight) ? Math.abs(valueLeft) : Math.abs(valueRight)), (Math.abs(another.getValueLeft()) > Math.abs(another.getValueRight()) ? Math.abs(another.getValueLeft()) : Math.abs(another.getValueRight())));
    }

    private String formatNumberString(String string) {
        try {
            return string.replaceAll("\u2212", "-");
        } catch (Exception e) {
            e.printStackTrace();
            return string;
        }
    }
}
