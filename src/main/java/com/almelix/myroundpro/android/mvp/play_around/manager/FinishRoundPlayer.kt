/*
 * Mutable holder for one player's finished flag, score and hole number.
 */
package com.almelix.myroundpro.android.mvp.play_around.manager

data class FinishRoundPlayer(var finish: Boolean, var score: Int, var hole: Int)
