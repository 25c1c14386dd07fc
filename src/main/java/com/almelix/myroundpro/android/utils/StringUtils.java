/*
 * Parses numeric text into a rounded int, and filters a postal-code field down to allowed
 * characters in place.
 */
package com.almelix.myroundpro.android.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class StringUtils {

    public static int toInt(String value) {
        int rounded;

        try{
            // Math.round rounds half up, so "2.5" gives 3 and "-2.5" gives -2; text that is not a
            // number yields 0.
            rounded = (int) Math.round(Double.valueOf(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            rounded = 0;
        }

        return rounded;
    }

    public static void getValidatePostalCode(EditText editText) {
        int cursorPosition = editText.getSelectionStart();
        String s = editText.getText().toString();

        if (TextUtils.isEmpty(s)) {
            return;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < s.length(); i++) {
            // Keeps only ASCII letters, digits and '+', and stops once 200 characters have been
            // kept.
            if (String.valueOf(s.charAt(i)).matches("[a-zA-Z0-9]") || (s.charAt(i) == '+')) {
                sb.append(String.valueOf(s.charAt(i)));
            }
            if (sb.length() >= 200) {
                break;
            }
        }

        if (sb.toString().equals(editText.getText().toString())){
            return;
        }

        editText.setText(sb.toString());
        // Moves the cursor back one place on the basis that one character was just rejected. For
        // example, "AB1-" with the cursor at 4 becomes "AB1" with the cursor at 3, and Math.min
        // keeps the cursor inside the new text.
        cursorPosition -= 1;

        try {
            editText.setSelection(Math.min(cursorPosition, sb.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };
}
