/*
 * Inflates a compound row made of an arrow, a title and an information text, fills the title and
 * text from XML attributes, and takes every touch away from its children. Because of this, clicks
 * land on the container's own handlers and the whole row behaves as one button.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;

public class MrpInformationButton extends RelativeLayout {

    MrpTextView arrow;
    MrpTextView info;

    MrpTextView title;

    /**
     * Created in code, the title and information keep the layout's text until the setters are
     * called.
     */
    public MrpInformationButton(Context context) {
        super(context);
        init(context);
    }

    public MrpInformationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initAttributes(attrs);
    }

    public MrpInformationButton(Context context, AttributeSet attrs, int defstyles) {
        super(context, attrs, defstyles);
        init(context);
        initAttributes(attrs);
    }


    private void initAttributes (AttributeSet attrs) {
        // Index 1 is the title and index 0 is the information. A missing attribute gives null,
        // which shows empty text.
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MrpInformationButton);

        String txtTitle = styledAttributes.getString(1);
        String txtInformation = styledAttributes.getString(0);

        title.setText(txtTitle);
        info.setText(txtInformation);

        styledAttributes.recycle();
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The children are attached directly to this container, so findViewById on this view finds
        // them.
        inflater.inflate(R.layout.compound_information_btn, this);

        arrow = findViewById(R.id.txt_information_arrow);
        info = findViewById(R.id.txt_information_info);
        title = findViewById(R.id.txt_information_title);
    }


    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitle(int titleID) {
        this.title.setText(titleID);
    }


    public void setInformation(String information) {
        info.setText(information);
    }

    public String getInformation() {
        return info.getText().toString();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always true, so taps on the child texts are handled by this view instead of the
        // children.
        return true;
    }

}
