/*
 * Renders one row of a golf score card as a compound layout with hole, yardage, par, handicap and
 * score cells, a score graphic and an edit button. The Type passed at construction picks the row's
 * colors, and only DEFAULT rows show a score graphic. Callers fill the cells through chained
 * setters. The click listener reads the hole number back from the hole cell's text, so setHole
 * must hold a numeric string before any click.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.utils.Logger;

/**
 * Class to represent the item of the score card details screen
 */
public class MrpScoreCardItem extends RelativeLayout {

  /**
   * Shown for a missing value: setHandicap substitutes it, and setScore(score, par) skips the
   * graphic when the score equals it.
   */
  public static final String INCOMPLETE_HOLE_SCORE = "-";
  View btnEditHoleScore;

  public enum Type {
    DEFAULT,
    TOP,
    BOTTOM
  }

  public interface OnHoleClickListener {
    public void onClicked(int holeNumber);

    void onEditHoleScoreClicked(int holeNumber);
  }

  MrpTextView hole;
  MrpTextView yards;
  MrpTextView par;
  MrpTextView handicap;
  MrpTextView score;
  RelativeLayout scoreMarker;
  ImageView srcGraphic;

  /**
   * setType recolors only TOP and BOTTOM rows; DEFAULT keeps the layout's own colors and is the
   * only type that draws a score graphic.
   */
  Type type = Type.DEFAULT;

  public MrpScoreCardItem(Context context) {
    super(context);
  }

  public MrpScoreCardItem(Context context, Type type) {
    super(context);
    init(context, type);
  }

  private void init(Context context, Type type) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.compound_score_card_item, this);
    hole = findViewById(R.id.tx_sc_hole);
    yards = findViewById(R.id.tx_sc_yds);
    par = findViewById(R.id.tx_sc_par);
    handicap = findViewById(R.id.tx_sc_hcp);
    score = findViewById(R.id.tx_sc_score);
    scoreMarker = findViewById(R.id.rv_sc_score);
    srcGraphic = findViewById(R.id.rv_sc_graphic);
    btnEditHoleScore = this.findViewById(R.id.btnEditHoleScore);
    // setType runs last because setContainersColor sets text colors on the cell views looked up
    // above.
    this.setType(type);
  }

  public void setType(Type type) {
    this.type = type;
    switch (this.type) {
      case TOP:
        setContainersColor(
            getResources().getColor(R.color.mrp_black),
            getResources().getColor(R.color.scorecard_header_grid),
            getResources().getColor(R.color.pure_white));
        break;
      case BOTTOM:
        setContainersColor(
            getResources().getColor(R.color.scorecard_bottom_grid_back),
            getResources().getColor(R.color.scorecard_bottom_grid_borders),
            getResources().getColor(R.color.pure_white));
        break;
    }
  }

  /**
   * cellBg fills the five cell containers, itemBg fills the outer container_top, and text colors
   * all five text cells.
   */
  private void setContainersColor(int cellBg, int itemBg, int text) {

    findViewById(R.id.container_1).setBackgroundColor(cellBg);
    findViewById(R.id.container_2).setBackgroundColor(cellBg);
    findViewById(R.id.container_3).setBackgroundColor(cellBg);
    findViewById(R.id.container_4).setBackgroundColor(cellBg);
    findViewById(R.id.container_5).setBackgroundColor(cellBg);

    findViewById(R.id.container_top).setBackgroundColor(itemBg);

    hole.setTextColor(text);
    yards.setTextColor(text);
    par.setTextColor(text);
    handicap.setTextColor(text);
    score.setTextColor(text);
  }

  public MrpScoreCardItem setOnClickListener(OnHoleClickListener listener) {
    // The hole number is parsed at click time, so it reflects the latest setHole; hole text that
    // is not a number makes parseInt throw a NumberFormatException.
    findViewById(R.id.container_top)
        .setOnClickListener(v -> listener.onClicked(Integer.parseInt(hole.getText().toString())));

    btnEditHoleScore.setOnClickListener(
        v -> listener.onEditHoleScoreClicked(Integer.parseInt(hole.getText().toString())));

    return this;
  }

  public MrpScoreCardItem setHole(String hole) {
    this.hole.setText(hole);
    return this;
  }

  public MrpScoreCardItem setDistance(String yards) {
    this.yards.setText(yards);
    return this;
  }

  public MrpScoreCardItem setPar(String par) {
    this.par.setText(par);
    return this;
  }

  public MrpScoreCardItem setHandicap(String handicap) {
    // Both "0" and an empty string show as the placeholder; a null handicap throws before either
    // check.
    if (handicap.equals("0") || handicap.length() == 0) {
      handicap = INCOMPLETE_HOLE_SCORE;
    }
    this.handicap.setText(handicap);
    return this;
  }

  public MrpScoreCardItem setScore(String score) {
    this.score.setText(score);
    return this;
  }

  /**
   * Sets the score text, then chooses a graphic from score minus par unless the score is the
   * placeholder; both strings must then parse as integers.
   */
  public MrpScoreCardItem setScore(String score, String par) {
    this.score.setText(score);
    if (!score.equals(INCOMPLETE_HOLE_SCORE)) {
      setIconScore(score, par);
    }
    return this;
  }

  private void setIconScore(String score, String par) {
    if (this.type == Type.DEFAULT) {
      // Example: score "5" and par "4" give diff 1 and the bogey image; score "2" and par "4" give
      // -2 and the doubleeagle image.
      int diff = Integer.parseInt(score) - Integer.parseInt(par);
      if (diff == 1) {
        this.srcGraphic.setVisibility(VISIBLE);
        this.srcGraphic.setImageDrawable(this.getResources().getDrawable(R.drawable.bogey));
      } else if (diff >= 2) {
        this.srcGraphic.setVisibility(VISIBLE);
        this.srcGraphic.setImageDrawable(this.getResources().getDrawable(R.drawable.doublebogey));
      } else if (diff == -1) {
        this.srcGraphic.setVisibility(VISIBLE);
        this.srcGraphic.setImageDrawable(this.getResources().getDrawable(R.drawable.birdie));
      } else if (diff <= -2) {
        this.srcGraphic.setVisibility(VISIBLE);
        this.srcGraphic.setImageDrawable(this.getResources().getDrawable(R.drawable.doubleeagle));
      } else {

        Logger.i(getClass(), "diff: " + diff);
      }
    }
  }

  private void showEditHoleScoreButton() {
    this.btnEditHoleScore.setVisibility(VISIBLE);
  }

  public void setSimpleMode() {
    showEditHoleScoreButton();
  }
}
