/*
 * Inflates a layout with one message text that callers set from a string resource id; with only a
 * Context constructor, it can be built in code but not from XML.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;

public class MrpToast extends LinearLayout {

  TextView txtMessage;

  public MrpToast(Context context) {
    super(context);
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.compound_toast, this);
    txtMessage = findViewById(R.id.txt_toast_message);
  }

  public void setTextMessage(int stringId) {
    txtMessage.setText(stringId);
  }
}
