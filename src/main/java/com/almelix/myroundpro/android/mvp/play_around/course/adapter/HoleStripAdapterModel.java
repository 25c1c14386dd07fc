package com.almelix.myroundpro.android.mvp.play_around.course.adapter;

/**
 * One hole of the hole strip: its number, whether the user stands on it (current) and whether it
 * is the hole viewed on the map (selected).
 */
public class HoleStripAdapterModel {

    private int holeNumber;
    private boolean current;
    private boolean selected;

    public int getHoleNumber() {
        return holeNumber;
    }

    public void setHoleNumber(int holeNumber) {
        this.holeNumber = holeNumber;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
