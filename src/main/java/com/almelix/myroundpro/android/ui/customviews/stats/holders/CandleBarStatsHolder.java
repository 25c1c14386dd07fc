package com.almelix.myroundpro.android.ui.customviews.stats.holders;

/**
 * Data for one candle: the range from low to high, the open-to-close body and the average.
 * CandleBarStats rescales these values in place to percent of its axis.
 */
public class CandleBarStatsHolder implements BarItem, Comparable<CandleBarStatsHolder> {
    String title;

    double low;

    double high;

    double open;

    double close;

    double avg;

    public CandleBarStatsHolder(String title, double low, double high, double open, double close, double avg) {
        this.title = title;
        this.low = low;
        this.high = high;
        this.open = open;
        this.close = close;
        this.avg = avg;
    }

    public String getTitle() {
        return title;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getClose() {
        return close;
    }

    public void setClose(double close) {
        this.close = close;
    }

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    /**
     * Orders holders by high, so the chart's maximum is the candle that reaches furthest.
     */
    @Override
    public int compareTo(CandleBarStatsHolder another) {
        return Double.compare(high, another.getHigh());
    }
}
