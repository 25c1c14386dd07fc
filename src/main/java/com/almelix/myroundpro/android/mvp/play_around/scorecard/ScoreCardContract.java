/*
 * Defines the two sides of the scorecard screen: a View that the fragment implements and a
 * Presenter that the fragment calls back. The View builds the card as front and back sections by
 * appending title, hole, total and bottom rows, and clears both sections with removeAllRows. The
 * Presenter receives hole taps and dialog answers, each keyed by hole number.
 */
package com.almelix.myroundpro.android.mvp.play_around.scorecard;

import com.almelix.myroundpro.android.components.BasePresenter;
import com.almelix.myroundpro.android.components.BaseView;

public class ScoreCardContract {

  interface Presenter extends BasePresenter {

    void onHoleRowClick(int hole);

    /**
     * score is the picker value from the hole-score dialog, in the range 1 to 12.
     */
    void onHoleScoreDialogConfirm(int hole, int score);

    void onSimpleModeSwitchHoleConfirm(int hole);

    void onEditHoleScoreClick(int hole);

    /**
     * Together with isRoundOverview, decides whether hole rows are drawn in simple mode.
     */
    boolean isBasicRound();

    boolean isRoundOverview();


  }

  interface View extends BaseView {

    void setCourseName(String name);

    void setRoundScore(String score);

    void setScoreToPar(String scoreToPar);

    void setBackgroundScoreCircle(int resource);

    void addTitleRowFront();

    void addTitleRowBack();

    void addTotalRowBack(long distance, int par, int score);

    void addTotalRowFront(long distance, int par, int score);

    void addRowFront(int holeIndex, long distance, int par, int handicap, String score);

    void addRowBack(int holeIndex, long distance, int par, int handicap, String score);

    void addBottowRowFront(String title, long distance, int par, int score);

    void addBottomRowBack(String holeIndex, long distance, int par, int score);

    void removeAllRows();

    void addDateParameters(String date);

    void showHoleScoreDialog(int hole, int currentSelectedScore);

    void showSimpleModeSwitchHoleDialog(int hole);

    void showPausedRoundAvailableDialog();
  }

}
