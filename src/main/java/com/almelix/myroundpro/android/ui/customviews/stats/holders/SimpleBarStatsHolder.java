package com.almelix.myroundpro.android.ui.customviews.stats.holders;

/**
 * Data for one simple bar: a title, the text shown beside the bar and the value it is drawn from.
 * The driving-distance rows also carry the lie the shot ended on.
 */
public class SimpleBarStatsHolder implements BarItem, Comparable<SimpleBarStatsHolder> {
    String title;

    String subTitle;

    double value;

    String lieType;

    public SimpleBarStatsHolder(String title, String subTitle, double value) {
        this.title = title;
        this.subTitle = subTitle;
        this.value = value;
    }

    public SimpleBarStatsHolder(String title, String subTitle, double value, String lieType) {
        this(title, subTitle, value);
        this.lieType = lieType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getLieType() {
        return lieType;
    }

    /**
     * Orders holders by value, so the chart's maximum is the holder with the largest value.
     */
    @Override
    public int compareTo(SimpleBarStatsHolder another) {
        return Double.compare(value, another.getValue());
    }
}
