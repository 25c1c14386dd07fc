/*
 * An unchecked exception carrying only a message, so throwers need no throws clause.
 */
package com.almelix.myroundpro.android.utils.exceptions;

public class NotValidDataFormatException extends RuntimeException {
    public NotValidDataFormatException(String s) {
        super(s);
    }
}
