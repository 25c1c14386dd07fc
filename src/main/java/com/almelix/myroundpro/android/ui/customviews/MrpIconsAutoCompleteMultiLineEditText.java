/*
 * A form field built as a RelativeLayout around an inflated layout with a left icon label, an
 * auto-complete edit text, a right icon button, a divider and a hidden overlay text view. The
 * icons are glyph strings drawn in an icon typeface. On focus changes the field swaps the icon
 * glyphs and colors between active and inactive sets and recolors the divider. When the edit text
 * loses focus with text in it, the overlay shows that text and the edit text is made fully
 * transparent. The XML constructors must run their steps in order: custom attributes first,
 * because the later steps read the flags and fonts they set. When typing is disabled, touches are
 * intercepted and short taps go to the listener stored by setOnClickListener.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.commons.MrpTextWatcher;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpIconsAutoCompleteMultiLineEditText extends RelativeLayout {
    /**
     * Namespace for reading raw android: attributes straight from the AttributeSet in
     * setUpAndroidAttributes.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    MrpSimpleAutoCompleteEditText editText;
    /**
     * Glyph strings for the left icon. If the inactive attribute is empty, the active glyph is
     * used for it as well.
     */
    String leftIconDrawable, leftIconDrawableInactive, fontLeftIconString;
    String rightIconDrawable, rightIconDrawableInactive;
    Typeface fontLeftIcon, fontText, fontHint;
    MrpTextView leftIcon, textViewHidden;
    MrpPrimaryButton rightIcon;
    /**
     * When true, the right button works as a clear-text button. Its glyph then follows whether the
     * text is empty, not the right drawable fields.
     */
    boolean isRighButtonBehavingAsClearText;
    int colorActivated;
    int colorInactive;
    /**
     * Read from styleable index 8, default true. setTypingEnabled does not update this field; it
     * changes isEditable instead, while onFocusChanged still reads this one.
     */
    boolean typingEnabled;
    View edtDivider;
    /**
     * Set by the overridden setOnClickListener and called only from onTouchEventReceived, so it
     * fires only while isEditable is false.
     */
    OnClickListener listener;
    boolean isEditable = true, isSignup = false;
    boolean isModel = false;

    public MrpSimpleAutoCompleteEditText getEditText() {
        return editText;
    }

    public interface FocusFieldChangeListener {
        void onFocusStatusChanged(View view, boolean hasFocus);
    }

    FocusFieldChangeListener focusFieldChangeListener;

    public MrpIconsAutoCompleteMultiLineEditText(Context context) {
        super(context);

        // Skipped in the layout editor preview, so nothing is inflated and no fonts or theme
        // colors are resolved there.
        if (!isInEditMode()) {
            initMultiLine(context);
        }
    }

    public MrpIconsAutoCompleteMultiLineEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (!isInEditMode()) {
            initMultiLine(context);

            fetchCustomUiAttributesValues(attributeSet);

            setUpAndroidAttributes(attributeSet);

            applyFontText();

            setUpCustomAttributes();

            invalidate();
        }
    }

    public MrpIconsAutoCompleteMultiLineEditText(Context context, AttributeSet attributeSet, int defStyleAttribute) {
        super(context, attributeSet, defStyleAttribute);

        if (!isInEditMode()) {
            initMultiLine(context);

            fetchCustomUiAttributesValues(attributeSet);

            setUpAndroidAttributes(attributeSet);

            applyFontText();

            setUpCustomAttributes();
        }
    }

    private void initMultiLine(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children straight to this layout.
        View view = inflater.inflate(R.layout.compound_auto_complete_multi_line_edit_text, this);

        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(R.dimen.height_icon_edit_text));
        setLayoutParams(layoutParams);

        // This replaces the params set just above, so the height left in effect is 50 pixels.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 50);
        setLayoutParams(layoutParams);

        leftIcon = view.findViewById(R.id.img_left_edt_icon);
        editText = view.findViewById(R.id.edt_text_field);
        edtDivider = view.findViewById(R.id.edtDivider);
        // Fresh IDs keep the inner views of several instances in one hierarchy from sharing the
        // layout's fixed IDs.
        editText.setId(generateViewId());
        rightIcon = view.findViewById(R.id.imgbtn_right_edt_icon);

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            MrpIconsAutoCompleteMultiLineEditText.this.onFocusStateChanged(hasFocus);
        });

        // Hands applyFontText to MrpTextWatcher so the hint or text typeface can be chosen again
        // as the content changes.
        editText.addTextChangedListener(new MrpTextWatcher(this::applyFontText));

        textViewHidden = view.findViewById(R.id.tvHidden);
        textViewHidden.setVisibility(View.INVISIBLE);
        textViewHidden.setId(generateViewId());
        // Copies the edit text's size in pixels so the overlay renders the text at the same size.
        textViewHidden.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        // At this point the text is still empty, so this takes the else branch: overlay invisible,
        // edit text opaque.
        updateState();
    }

    private void updateState() {
        // Example: unfocused with "abc" puts "abc" in the overlay and hides the edit text with
        // alpha 0. The edit text stays laid out and still takes touches. Moving the cursor to 0
        // keeps it at the start.
        if (!editText.hasFocus() && !TextUtils.isEmpty(editText.getText().toString())) {
            textViewHidden.setText(editText.getText().toString());
            textViewHidden.setVisibility(View.VISIBLE);
            editText.setAlpha(0);
            editText.setSelection(0);
        } else {
            textViewHidden.setVisibility(View.INVISIBLE);
            editText.setAlpha(1);
        }
    }

    public void setTextSizeCustom(int size) {
        // setTextSize(int) is in scaled sp units, unlike the pixel copy made in initMultiLine.
        editText.setTextSize(size);
        textViewHidden.setTextSize(size);
    }

    public void setMaxTextLength(int max) {
        // Replaces every filter already on the edit text, not just an earlier length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    void fetchCustomUiAttributesValues(AttributeSet attributeSet) {
        // Indices are positions in the MrpIconsEditText styleable: 0 text font, 1 hint font, 2 and
        // 3 left glyphs, 4 icon font, 5 clear-text flag, 6 and 7 right glyphs, 8 typing enabled.
        // They must stay in step with that declaration.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.MrpIconsEditText);
        leftIconDrawable = a.getString(2);
        rightIconDrawable = a.getString(6);

        leftIconDrawableInactive = a.getString(3);

        if (TextUtils.isEmpty(leftIconDrawableInactive)) {
            leftIconDrawableInactive = leftIconDrawable;
        }

        rightIconDrawableInactive =
                a.getString(7);

        if (TextUtils.isEmpty(rightIconDrawableInactive)) {
            rightIconDrawableInactive = rightIconDrawable;
        }

        fontLeftIconString = a.getString(4);

        // Only null triggers the default icon font. An empty string is passed to FontUtil as it
        // is.
        if (fontLeftIconString == null) {
            fontLeftIconString = getResources().getString(R.string.font_app_icons);
        }

        fontLeftIcon = FontUtil.getCustomTypeface(getContext(), fontLeftIconString);

        typingEnabled = a.getBoolean(8, true);

        isRighButtonBehavingAsClearText =
                a.getBoolean(5, false);

        fontText = FontUtil.getCustomFont(getContext(), attributeSet,
                R.styleable.MrpIconsEditText, 0);

        String name =
                FontUtil.getFontPath(getContext(), attributeSet, R.styleable.MrpIconsEditText,
                        1);
        // fontHint stays null without a hint font, and applyFontText then sets that null typeface
        // on both text views.
        if (!TextUtils.isEmpty(name)) {
            fontHint = FontUtil.getCustomTypeface(getContext(), name);
        }

        // The TypedArray must be recycled after its last read and not used afterwards.
        a.recycle();
    }

    private void setUpAndroidAttributes(AttributeSet attributeSet) {

        int[] colors =
                {android.R.attr.textColor, android.R.attr.textColorHint};
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, colors);
        // Index 0 and 1 follow the order of the colors array, not the android attribute IDs.
        int textColor =
                a.getColor(0, getResources().getColor(R.color.mrp_text_color_black));
        editText.setTextColor(textColor);
        textViewHidden.setTextColor(textColor);
        int textColorHint =
                a.getColor(1, getResources().getColor(R.color.mrp_text_color_gray));
        editText.setHintTextColor(textColorHint);
        textViewHidden.setHintTextColor(textColorHint);
        a.recycle();

        // gets android:inputType from xml file
        int inputType = attributeSet.getAttributeIntValue(ANDROID_NS, "inputType", 0);
        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        // Gets android:text from the xml file.
        int valueTextResourceId = attributeSet.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (valueTextResourceId != 0) {
            // getAttributeResourceValue returns the default 0 for a literal string, so only
            // resource references set text here; the same holds for the hint below.
            editText.setText(valueTextResourceId);
        }

        // Gets android:hint from the xml file.
        int hintResourceId = attributeSet.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hintResourceId != 0) {
            editText.setHint(hintResourceId);
        }

        // With resolveRefs true, data holds the final color when the theme attribute is a color.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme()
                .resolveAttribute(R.attr.colorControlActivated, typedValue, true);
        colorActivated = typedValue.data;
        // Both branches choose the same light gray.
        if (isRighButtonBehavingAsClearText) {
            colorInactive = getResources().getColor(R.color.mrp_text_color_light_gray);
        } else {
            colorInactive = getResources().getColor(R.color.mrp_text_color_light_gray);
        }

        // Relies on fetchCustomUiAttributesValues having already set fontLeftIcon.
        leftIcon.setTypeface(fontLeftIcon);
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
    }

    private void setUpCustomAttributes() {
        // A newly built field is normally unfocused, so the inactive glyphs and the grey divider
        // are applied.
        if (editText.isFocused()) {
            applyActiveUiState();
        } else {
            applyInactiveUiState();
        }

        // This sets the right icon to 14; the clear-text setup that follows raises it to 18.
        setTypingEnabled(typingEnabled);

        if (isRighButtonBehavingAsClearText) {
            setUpRighButtonAsClearText();
        }

        // Runs once at construction. It hides the button when neither right glyph attribute was
        // given, and later right drawable calls, including those from the clear-text watcher, do
        // not make it visible again.
        if (rightIconDrawable == null && rightIconDrawableInactive == null) {
            rightIcon.setVisibility(GONE);
        }
    }

    public void setModelStyles(boolean isModel) {
        // Passing false leaves an earlier true in place.
        if (isModel) {
            this.isModel = true;
            leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.colorPrimary));
        }
    }

    public void setSignUpStyles(boolean bool) {
        this.isSignup = bool;
    }

    private void setUpRighButtonAsClearText() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Each text change recolors the left icon white, or in sign-up mode the right icon
                // gray.
                if (!isSignup) {
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.mrp_white));
                } else {
                    rightIcon.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.mrp_gray_90_opacity));
                }

                if (TextUtils.isEmpty(text.toString())) {
                    // Empty text leaves a blank space glyph on a button that ignores clicks. Any
                    // text makes the button clickable.
                    setRightDrawableActive("");
                    rightIcon.setClickable(false);
                    rightIcon.setText(" ");
                } else {
                    setRightDrawableActive(getContext().getString(R.string.icon_xdelete_circle));
                    rightIcon.setClickable(true);
                }

                // Model mode repeats the empty and non-empty handling and also keeps the left icon
                // in the primary color while there is text.
                if (isModel) {
                    rightIcon.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.mrp_gray_90_opacity));

                    if (TextUtils.isEmpty(text.toString())) {
                        setRightDrawableActive("");
                        rightIcon.setClickable(false);
                        rightIcon.setText(" ");
                    } else {
                        setRightDrawableActive(getContext().getString(R.string.icon_xdelete_circle));
                        rightIcon.setClickable(true);
                        leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                                R.color.colorPrimary));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // afterTextChanged runs after onTextChanged. It first shows the delete glyph, then
                // blanks it again for empty text. Example: deleting the last character leaves " "
                // and a gray left icon, or colorActivated in sign-up mode.
                rightIcon.setText(getContext().getString(R.string.icon_xdelete_circle));

                if (TextUtils.isEmpty(s.toString())) {
                    rightIcon.setText(" ");
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.mrp_gray_90_opacity));
                }

                if (isSignup && TextUtils.isEmpty(s.toString())) {
                    leftIcon.setTextColor(colorActivated);
                }

                if (isModel && TextUtils.isEmpty(s.toString())) {
                    rightIcon.setText(" ");
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                            R.color.mrp_gray_90_opacity));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // clearText sets empty text, which triggers the watcher above, so the button also ends up
        // unclickable. setRightIconOnClickListener and setOnFieldClickListener replace this
        // listener.
        rightIcon.setOnClickListener((v) -> {
            clearText();
            rightIcon.setText(" ");
        });

        // setTypingEnabled sets this back to 14 whenever it is called again later.
        rightIcon.setTextSize(18);
    }

    /**
     * The sign-up and model checks run after the base colors, so their colors take precedence when
     * those flags are set.
     */
    private void applyActiveUiState() {
        leftIcon.setText(leftIconDrawable);
        leftIcon.setTextColor(colorActivated);
        if (isRighButtonBehavingAsClearText) {
            // In clear-text mode the glyph comes from the watcher, so only its color is set here.
            rightIcon.setTextColor(Color.WHITE);
        } else {
            rightIcon.setText(rightIconDrawable);
            rightIcon.setTextColor(colorActivated);

        }

        if (isSignup) {
            rightIcon.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.mrp_gray_90_opacity));
        }

        if (isModel) {
            rightIcon.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.mrp_gray_90_opacity));
            leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.colorPrimary));
        }

        edtDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    private void applyInactiveUiState() {
        leftIcon.setText(leftIconDrawableInactive);
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        // In clear-text mode the right button is left exactly as the watcher last set it.
        if (!isRighButtonBehavingAsClearText) {
            rightIcon.setText(rightIconDrawableInactive);
            rightIcon.setTextColor(colorInactive);
        }

        edtDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mrp_grey));
    }

    void applyFontText() {
        // Example: empty text with a hint uses fontHint, and typing "a" switches both views to
        // fontText. The reference check skips setting fontText again when it is already in place.
        if (TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(editText.getHint())) {

            editText.setTypeface(fontHint);
            textViewHidden.setTypeface(fontHint);
        } else if (editText.getTypeface() != fontText) {
            editText.setTypeface(fontText);
            textViewHidden.setTypeface(fontText);
        }
    }

    public MrpIconsAutoCompleteMultiLineEditText setLeftDrawableActive(String leftIconDrawable) {
        // These setters only store glyphs; they show on the next active or inactive state, which
        // focus changes apply.
        this.leftIconDrawable = leftIconDrawable;
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setLeftDrawableInactive(
            String leftIconDrawableInactive) {
        this.leftIconDrawableInactive = leftIconDrawableInactive;
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setRightDrawableActive(String rightIconDrawable) {
        this.rightIconDrawable = rightIconDrawable;
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setRightDrawableInactive(
            String rightIconDrawableInactive) {
        this.rightIconDrawableInactive = rightIconDrawableInactive;
        return this;
    }

    /**
     * Replaces any click listener already on the right button, including the clear-text one.
     */
    public MrpIconsAutoCompleteMultiLineEditText setRightIconOnClickListener(
            @Nullable OnClickListener onClickListener) {
        rightIcon.setOnClickListener(onClickListener);
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText addTextChangedListener(
            @Nullable TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setFocusFieldChangeListener(
            @Nullable FocusFieldChangeListener focusFieldChangeListener) {
        this.focusFieldChangeListener = focusFieldChangeListener;
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setOnFieldClickListener(
            @Nullable OnClickListener onClickListener) {
        rightIcon.setOnClickListener(onClickListener);
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setTextHint(@StringRes int resId) {
        editText.setHint(resId);
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setLeftIconFont(@StringRes int resId) {
        fontLeftIconString = getResources().getString(resId);
        fontLeftIcon = FontUtil.getCustomTypeface(getContext(), fontLeftIconString);
        leftIcon.setTypeface(fontLeftIcon);
        return this;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        listener = l;
    }

    public MrpIconsAutoCompleteMultiLineEditText setInputType(int type) {
        editText.setInputType(type);
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setText(String text) {
        editText.setText(text);
        textViewHidden.setText(text);
        // Example: with the field unfocused, setText("x") shows "x" in the overlay and hides the
        // edit text.
        updateState();
        return this;
    }

    public MrpIconsAutoCompleteMultiLineEditText setTypingEnabled(boolean enabled) {

        // isEditable controls touch interception. While false, every touch is taken by this layout
        // and the edit text is disabled and not focusable.
        isEditable = enabled;
        editText.setClickable(enabled);
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        if (!enabled) {
            clearFocus();
        }

        rightIcon.setTextSize(14f);

        return this;
    }

    public String getText() {
        return editText.getText().toString();
    }


    public void requestFocusField() {
        if (!editText.isFocused()) {
            editText.requestFocus();
            // Marks this layout activated; onFocusStateChanged also does this when the edit text
            // actually gains focus.
            setActivated(true);
        }
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public int getImeiOptions() {
        return editText.getImeOptions();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        editText.setOnEditorActionListener(onEditorActionListener);
    }

    public void clearText() {
        // Both views are emptied; the overlay's visibility and the edit text's alpha are left
        // unchanged. The edit text change triggers its text watchers.
        editText.setText("");
        textViewHidden.setText("");
    }

    @Override
    public void clearFocus() {
        // Clears focus only from the inner edit text.
        editText.clearFocus();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            try {

                // Passes the layout's focus on to the edit text, based on the attribute value
                // typingEnabled. Any exception is printed and not rethrown.
                if (typingEnabled) {
                    editText.requestFocus();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // Does not call super, so the layout's own enabled state stays unchanged and the left icon
        // is untouched.
        editText.setEnabled(enabled);
        rightIcon.setEnabled(enabled);
        rightIcon.setClickable(enabled);

    }

    private void onFocusStateChanged(boolean hasFocus) {
        // The external listener is notified before the glyph, color and overlay updates.
        if (focusFieldChangeListener != null) {
            focusFieldChangeListener.onFocusStatusChanged(MrpIconsAutoCompleteMultiLineEditText.this,
                    hasFocus);
        }
        if (hasFocus) {
            setActivated(true);
            applyActiveUiState();
        } else {
            setActivated(false);
            applyInactiveUiState();
        }


        // Same check as updateState, but it uses the hasFocus value passed in instead of asking
        // the edit text.
        if (!hasFocus && !TextUtils.isEmpty(editText.getText().toString())) {
            textViewHidden.setText(editText.getText().toString());
            textViewHidden.setVisibility(View.VISIBLE);
            editText.setAlpha(0);
            editText.setSelection(0);
        } else {
            textViewHidden.setVisibility(View.INVISIBLE);
            editText.setAlpha(1);
        }
    }

    private float startX;
    private float startY;
    /**
     * Compared against MotionEvent coordinates, which are in pixels.
     */
    private static final int CLICK_ACTION_THRESHHOLD = 100;

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true here sends the rest of the gesture to this layout's onTouchEvent.
        if (!isEditable) {
            // If the EditText isn't editable, we don't let any events
            // to be passed to the EditText, the motionEvent would be
            // intercepted, notice that onTouchEvent() would not be
            // called if we intercepted the event.
            return true;
        }

        // Let the super class to deal the event.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEditable) {
            // Returning true for ACTION_DOWN makes the later events of the same gesture come here
            // too.
            onTouchEventReceived(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTouchEventReceived(final MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Only down and up matter; move and cancel events are ignored, so the start point stays as
        // it was.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                float endX = motionEvent.getX();
                float endY = motionEvent.getY();
                if (isAClick(startX, endX, startY, endY)) {
                    if (listener != null) {
                        listener.onClick(this);
                    }
                }
                break;
        }
    }

    private boolean isAClick(float startX, float endX, float startY, float endY) {
        // Example: a down at (10,10) and an up at (90,150) give dx 80 and dy 140, and 140 > 100,
        // so it is not a click. A difference of exactly 100 still counts as one.
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        if (differenceX > CLICK_ACTION_THRESHHOLD
                || differenceY > CLICK_ACTION_THRESHHOLD) {
            return false;
        }
        return true;
    }

    public void setTextColor(int textColor) {
        // Keeps the overlay color matching the edit text.
        editText.setTextColor(textColor);
        textViewHidden.setTextColor(textColor);
    }

    public void setLIcountryStyle() {
        // This color stays only until the next focus change applies an active or inactive left
        // color.
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    public void disableLIcountryStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                R.color.mrp_text_color_light_gray));
    }

    public void setLIbirthDateStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    public void disableLIbirthdateStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(),
                R.color.mrp_text_color_light_gray));
    }

    public void setBottomDividerShow(boolean show) {
        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
        int dividerShow = View.VISIBLE;
        if (!show) {
            dividerShow = View.INVISIBLE;
        }
        edtDivider.setVisibility(dividerShow);
    }
}
