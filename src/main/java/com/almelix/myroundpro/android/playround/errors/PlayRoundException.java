package com.almelix.myroundpro.android.playround.errors;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class PlayRoundException extends RuntimeException {

    public PlayRoundException(String message) {
        super(message);
    }

}
