/*
 * Wraps an inflated compound layout made of a left icon label, an edit field, a right icon button
 * and an underline divider, and restyles these parts as the field gains and loses focus. Icons are
 * glyph strings drawn in an icon typeface, so a state change swaps text and colors rather than
 * images. Construction from XML runs in a fixed order: inflate and bind the views, read the custom
 * attributes into fields, apply the platform text attributes, pick the text or hint font, then
 * apply the focus state. Each step reads fields set by the steps before it. Focus changes of the
 * inner field drive applyActiveUiState and applyInactiveUiState. While typing is disabled, the
 * container takes every touch and reports short taps to its own click listener.
 */
package com.almelix.myroundpro.android.ui.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.commons.MrpTextWatcher;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpIconsEditText extends RelativeLayout {

    /**
     * Largest movement in pixels on either axis between touch down and touch up that isAClick
     * still counts as a tap.
     */
    private static final int CLICK_ACTION_THRESHHOLD = 100;

    /**
     * Namespace used to read platform attributes such as inputType, text and hint straight from
     * the AttributeSet.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Read from custom attribute index 8, default true. onFocusChanged forwards focus to the inner
     * field only when this is set, and setTypingEnabled does not change it.
     */
    boolean typingEnabled;
    /**
     * Holds the last setTypingEnabled argument. When false, the touch overrides below take every
     * event so the children receive none.
     */
    boolean isEditable = true;
    /**
     * These style flags override icon colors in the text watcher and the active state.
     * setModelStyles can only set isModel to true, never back to false.
     */
    boolean isSignup = false;
    boolean isModel = false;

    MrpSimpleEditText editText;
    MrpTextView leftIcon;
    MrpPrimaryButton rightIcon;
    View edtDivider;

    //font
    Typeface fontHint;
    Typeface fontText;
    Typeface fontLeftIcon;
    String fontLeftIconString;

    //Icons
    String leftIconDrawable;
    /**
     * Glyph strings for each icon's active and inactive state. An inactive value falls back to its
     * active value when its attribute is empty.
     */
    String rightIconDrawable;
    String leftIconDrawableInactive;
    String rightIconDrawableInactive;
    /**
     * When true, the right button works as a clear button: it shows a delete glyph only while the
     * field has text and empties the field when tapped.
     */
    boolean isRighButtonBehavingAsClearText;

    //controls

    View.OnClickListener listener;

    /**
     * Touch-down position, kept until the matching ACTION_UP.
     */
    private float startX;
    private float startY;

    //control state colors
    int colorActivated;
    /**
     * colorActivated is resolved from the theme's colorControlActivated.
     */
    int colorInactive;

    /**
     * Divider colors for the focused and unfocused states. They default to the red and grey color
     * resources.
     */
    int underlineColorActivate;
    int underlineColorInactivate;

    /**
     * Created in code, the view only inflates. Attribute-driven fields keep their Java defaults,
     * so no glyphs, fonts or focus styling are applied here.
     */
    public MrpIconsEditText(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context);
        }
    }

    public MrpIconsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview nothing is inflated, so the child view fields stay null.
        if (!isInEditMode()) {
            init(context);
            fetchCustomUiAttributesValues(attrs);
            // Needs isRighButtonBehavingAsClearText and fontLeftIcon from the step before.
            setUpAndroidAttributes(attrs);
            // Chooses between fontText and fontHint using the text and hint that
            // setUpAndroidAttributes just applied.
            applyFontText();
            // Runs last because it reads the glyph fields and every color resolved above.
            setUpCustomAttributes();
            invalidate();
        }
    }

    public MrpIconsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            init(context);
            fetchCustomUiAttributesValues(attrs);
            setUpAndroidAttributes(attrs);
            applyFontText();
            setUpCustomAttributes();
        }
    }

    /**
     * Exposes the inner field so callers can use EditText APIs that this wrapper does not pass
     * through.
     */
    public EditText getEditText() {
        return editText;
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly to this
        // container.
        View view = inflater.inflate(R.layout.compound_edit_text, this);

        this.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.height_icon_edit_text)));

        this.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.height_icon_edit_text)));

        leftIcon = view.findViewById(R.id.img_left_edt_icon);
        editText = view.findViewById(R.id.edt_text_field);
        edtDivider = view.findViewById(R.id.edtDivider);

        // Gives the inner field a freshly generated id, so two instances on one screen do not
        // share the id that comes from the layout.
        editText.setId(generateViewId());
        rightIcon = view.findViewById(R.id.imgbtn_right_edt_icon);

        // Styling follows the inner field's focus, not the container's.
        editText.setOnFocusChangeListener((view1, b) -> onFocusStateChanged(b));
        // Checks the font again after every edit, because the hint font applies only while the
        // field is empty.
        editText.addTextChangedListener(new MrpTextWatcher(this::applyFontText));
    }

    public void setTextSizeCustom(int value) {
        editText.setTextSize(value);
    }

    public void setMaxTextLength(int size) {
        // Replaces any existing filters with a single length limit. For example, with size 10 a
        // pasted 15-character string is cut to its first 10 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(size)});
    }

    void fetchCustomUiAttributesValues(AttributeSet attrs) {
        // The numeric indices below are positions in the MrpIconsEditText styleable array, so
        // reordering that declaration changes which attribute each index reads.
        final TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MrpIconsEditText);

        //Icons
        leftIconDrawable = styledAttributes.getString(2);
        rightIconDrawable = styledAttributes.getString(6);

        leftIconDrawableInactive = styledAttributes.getString(3);
        // Example: active glyph set and inactive attribute missing means both fields hold the same
        // glyph, so the left icon keeps its glyph when focus is lost and changes only its color.
        leftIconDrawableInactive = TextUtils.isEmpty(leftIconDrawableInactive) ? leftIconDrawable : leftIconDrawableInactive;

        rightIconDrawableInactive = styledAttributes.getString(7);
        rightIconDrawableInactive = TextUtils.isEmpty(rightIconDrawableInactive) ? rightIconDrawable : rightIconDrawableInactive;

        // font
        fontLeftIconString = styledAttributes.getString(4);

        // Without the attribute, the app's icon font string resource is used.
        if (fontLeftIconString == null)
            fontLeftIconString = getResources().getString(R.string.font_app_icons);

        fontLeftIcon = FontUtil.getCustomTypeface(getContext(), fontLeftIconString);

        //Controls
        typingEnabled = styledAttributes.getBoolean(8, true);
        isRighButtonBehavingAsClearText = styledAttributes.getBoolean(5, false);

        underlineColorActivate = styledAttributes.getColor(9,
                ContextCompat.getColor(getContext(), R.color.mrp_red));

        underlineColorInactivate = styledAttributes.getColor(10,
                ContextCompat.getColor(getContext(), R.color.mrp_grey));

        // The text font is always resolved. The hint font is resolved only when a path is given,
        // so otherwise fontHint stays null.
        fontText = FontUtil.getCustomFont(getContext(), attrs, R.styleable.MrpIconsEditText, 0);

        String fontHint = FontUtil.getFontPath(getContext(), attrs, R.styleable.MrpIconsEditText, 1);

        if (!TextUtils.isEmpty(fontHint)) {
            this.fontHint = FontUtil.getCustomTypeface(getContext(), fontHint);
        }

        // Recycled only after the last read, since the TypedArray must not be used afterwards.
        styledAttributes.recycle();
    }

    private void setUpAndroidAttributes(AttributeSet attrs) {
        // The order in this array sets the indices: 0 is textColor and 1 is textColorHint.
        final TypedArray as = getContext().obtainStyledAttributes(attrs, new int[] {
                android.R.attr.textColor, android.R.attr.textColorHint
        });

        final int textColor = as.getColor(0, getResources().getColor(R.color.mrp_text_color_black));
        editText.setTextColor(textColor);

        final int textColorHint = as.getColor(1, getResources().getColor(R.color.mrp_text_color_gray));
        editText.setHintTextColor(textColorHint);
        as.recycle();

        // TYPE_NULL also means "not given", so an explicit inputType of none is never applied.
        final int inputType = attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_NULL);

        if (inputType != InputType.TYPE_NULL) {
            editText.setInputType(inputType);
        }

        // Text and hint are taken only when they are resource references; any other value yields
        // the default 0 and is skipped.
        final int text = attrs.getAttributeResourceValue(ANDROID_NS, "text", 0);
        if (text != 0) {
            editText.setText(text);
        }

        final int hint = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
        if (hint != 0) {
            editText.setHint(hint);
        }

        TypedValue autoTypedValue = new TypedValue();

        // Passing true resolves references, so data holds the final color rather than a reference.
        getContext().getTheme().resolveAttribute(R.attr.colorControlActivated, autoTypedValue, true);

        colorActivated = autoTypedValue.data;
        if (isRighButtonBehavingAsClearText)
            colorInactive = getResources().getColor(R.color.mrp_text_color_light_gray);
        else
            colorInactive = getResources().getColor(R.color.mrp_text_color_light_gray);


        // The left icon gets the icon font and a gray default color before any focus styling.
        leftIcon.setTypeface(fontLeftIcon);
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
    }

    private void setUpCustomAttributes() {

        // Applies the styling that matches the field's focus at construction time.
        if (editText.isFocused()) {
            applyActiveUiState();
        } else {
            applyInactiveUiState();
        }

        // When false, this also clears focus, which applies the inactive state again.
        setTypingEnabled(typingEnabled);

        if (isRighButtonBehavingAsClearText) {
            setUpRighButtonAsClearText();
        }

        // Hidden only outside clear-text mode when both glyphs are null. The clear-text setup above
        // does not change them until the text changes.
        if (!isRighButtonBehavingAsClearText && rightIconDrawable == null && rightIconDrawableInactive == null ) {
            rightIcon.setVisibility(View.GONE);
        }


    }
    /**
     * Only true has an effect. It sets the model flag and colors the left icon with the primary
     * color right away.
     */
    public void setModelStyles (boolean qual) {

    if (qual == true) {
        isModel = true;
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));}
    }

    /**
     * Takes effect at the next text change or the next time focus is gained.
     */
    public void setSignUpStyles (boolean qual) {
        isSignup = qual;
    }

    private void setUpRighButtonAsClearText() {
        // The watcher is added on top of the font watcher from init, so both run on each edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Outside sign-up mode, any text change turns the left icon white; in sign-up mode
                // the right icon turns gray instead.
                if (isSignup == false) {
                leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_white)); }
                else
                    rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                // setRightDrawableActive only stores the glyph field. The button's visible text is
                // set directly here and in afterTextChanged.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    setRightDrawableActive("");
                    rightIcon.setClickable(false);
                    rightIcon.setText(" ");
                } else {
                    setRightDrawableActive(getContext().getString(R.string.icon_xdelete_circle));
                    rightIcon.setClickable(true);
                }

                // Model mode repeats the empty and non-empty handling, but colors the right icon
                // gray and, when there is text, the left icon with the primary color, replacing
                // the white set above.
                if (isModel) {
                    rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                    if (TextUtils.isEmpty(charSequence.toString())) {
                        setRightDrawableActive("");
                        rightIcon.setClickable(false);
                        rightIcon.setText(" ");
                    } else {
                        setRightDrawableActive(getContext().getString(R.string.icon_xdelete_circle));
                        rightIcon.setClickable(true);
                        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after onTextChanged, so its colors win. Example: deleting the last
                // character gives a button text of " " and a gray left icon, or colorActivated in
                // sign-up mode, then gray again if model mode is also on.
                rightIcon.setText(getContext().getString(R.string.icon_xdelete_circle));
                if (TextUtils.isEmpty(editable.toString())) {
                    rightIcon.setText(" ");
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                }

                if (isSignup)
                    if (TextUtils.isEmpty(editable.toString())) {
                        leftIcon.setTextColor(colorActivated);
                    }

                if (isModel)
                    if (TextUtils.isEmpty(editable.toString())) {
                        rightIcon.setText(" ");
                        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                    }
            }
        });

        // Clearing the text fires the watcher above, which hides the glyph and makes the button
        // unclickable. setRightIconOnClickListener and setOnFieldClickListener replace this
        // listener.
        rightIcon.setOnClickListener(Button -> {
            clearText();
            rightIcon.setText(" ");
        });

        // setTypingEnabled ran just before and set size 14, so in clear-text mode the size ends at
        // 18.
        rightIcon.setTextSize(18);

    }

    private void applyActiveUiState() {
        leftIcon.setText(leftIconDrawable);
        leftIcon.setTextColor(colorActivated);

        // In clear-text mode only the color changes here; the text watcher manages the glyph.
        if (isRighButtonBehavingAsClearText) {
            rightIcon.setTextColor(Color.WHITE);
        } else {
            rightIcon.setText(rightIconDrawable);
            rightIcon.setTextColor(colorActivated);
        }

        // Sign-up and model colors come after the defaults so they override them.
        if (isSignup) { rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity)); }

        if (isModel) {
            rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
            leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

        edtDivider.setBackgroundColor(underlineColorActivate);
    }


    private void applyInactiveUiState() {
        // In clear-text mode the right button is left as it is and keeps its current glyph and
        // color.
        leftIcon.setText(leftIconDrawableInactive);
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        if (!isRighButtonBehavingAsClearText) {
            rightIcon.setText(rightIconDrawableInactive);
            rightIcon.setTextColor(colorInactive);
        }
        edtDivider.setBackgroundColor(underlineColorInactivate);
    }

    void applyFontText() {
        // The hint font is used only while the field is empty and has a hint. The identity check
        // skips setting a typeface that is already in use on every keystroke.
        if(TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(editText.getHint()) ) {
            editText.setTypeface(fontHint);
        } else if(editText.getTypeface() != fontText) {
            editText.setTypeface(fontText);
        }
    }

    /**
     * These setters only store glyphs. The visible icons update at the next focus change or
     * clearFocus call.
     */
    public MrpIconsEditText setLeftDrawableActive(String drawableCode) {
        this.leftIconDrawable = drawableCode;
        return this;
    }

    public MrpIconsEditText setLeftDrawableInactive(String drawableCode) {
        this.leftIconDrawableInactive = drawableCode;
        return this;
    }

    public  MrpIconsEditText setRightDrawableActive(String drawableCode) {
        this.rightIconDrawable = drawableCode;
        return this;
    }

    public  MrpIconsEditText setRightDrawableInactive(String drawableCode) {
        this.rightIconDrawableInactive = drawableCode;
        return this;
    }

    /**
     * Replaces any earlier right-button listener, including the clear-text one.
     */
    public  MrpIconsEditText setRightIconOnClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        return this;
    }

    public  MrpIconsEditText addTextChangedListener(TextWatcher textWatcher) {
        this.editText.addTextChangedListener(textWatcher);
        return this;
    }

    /**
     * Called on every focus change of the inner field, before the styling is applied.
     */
    FocusFieldChangeListener focusFieldChangeListener;


    public MrpIconsEditText setFocusFieldChangeListener(FocusFieldChangeListener listener) {
        this.focusFieldChangeListener = listener;
        return this;
    }

    /**
     * Sets the same right-button listener as setRightIconOnClickListener, so the last call wins.
     */
    public MrpIconsEditText setOnFieldClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        return this;
    }


    public MrpIconsEditText setTextHint(int  resourceId) {
        editText.setHint(resourceId);
        return this;
    }

    public MrpIconsEditText setLeftIconFont(int fontResId) {
        fontLeftIconString =  getResources().getString(fontResId);

        fontLeftIcon = FontUtil.getCustomTypeface(getContext(), fontLeftIconString);
        leftIcon.setTypeface(fontLeftIcon);

        return this;
    }

    /**
     * Does not register with View. The listener fires only from tap detection while typing is
     * disabled.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.listener = l;
    }

    public MrpIconsEditText setInputType(int type) {
        this.editText.setInputType(type);
        return this;
    }

    public MrpIconsEditText setText(String text) {
        this.editText.setText(text);
        return this;
    }

    /**
     * Clickable, enabled and focusable all follow the flag. Disabling also drops focus and applies
     * the inactive styling. It also resets the right icon's text size to 14.
     */
    public MrpIconsEditText setTypingEnabled(boolean enabled) {
        this.isEditable = enabled;
        editText.setClickable(enabled);
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);

        if (!enabled) {
            clearFocus();
        }

        rightIcon.setTextSize(14);
        return this;
    }

    public String getText() {
        return editText.getText().toString();
    }


    public void requestFocusField() {
        // setActivated runs right away here; the focus callback sets it again when focus arrives.
        if(!editText.isFocused()) {
            editText.requestFocus();
            this.setActivated(true);
        }
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public  int getImeiOptions() {
        return editText.getImeOptions();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void clearText() {
        editText.setText("");
    }

    @Override
    public void clearFocus() {
        editText.clearFocus();
        applyInactiveUiState();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus) {
            try {
                if(typingEnabled) {
                    editText.requestFocus();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        rightIcon.setEnabled(enabled);
        rightIcon.setClickable(enabled);
    }

    /**
     * The listener is notified before the restyle, and it receives this container as the target,
     * not the inner field.
     */
    private void onFocusStateChanged(boolean b) {

        if(focusFieldChangeListener != null) {
            focusFieldChangeListener.onFocusStatusChanged(this, b);
        }

        if(b) {
            this.setActivated(true);
            applyActiveUiState();
        } else {
            this.setActivated(false);
            applyInactiveUiState();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isEditable) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the event so the whole gesture keeps coming here and ACTION_UP arrives.
        if(!isEditable) {
            onTouchEventReceived(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTouchEventReceived(MotionEvent event) {
        // Only DOWN and UP are handled. A cancelled gesture leaves the old start point in place
        // until the next DOWN.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                startX = event.getX();
                startY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float endX = event.getX();
                float endY = event.getY();
                if (isAClick(startX, endX, startY, endY)) {
                    if(listener != null) {
                        listener.onClick(this);
                    }
                }
                break;
            }
        }
    }

    private boolean isAClick(float startX, float endX, float startY, float endY) {
        // Example: down at (10,10) and up at (80,150) gives differences of 70 and 140. Since 140
        // is over 100, it is not a click. A difference of exactly 100 still counts.
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return !(differenceX > CLICK_ACTION_THRESHHOLD || differenceY > CLICK_ACTION_THRESHHOLD);
    }

    public interface FocusFieldChangeListener {
        void onFocusStatusChanged(View target, boolean hasFocused);
    }

    /**
     * The value goes straight to TextView.setTextColor, so it must be a color value, not a
     * resource id.
     */
    public void setTextColor(int colorID ) {
        editText.setTextColor(colorID);
    }

    /**
     * These presets are not tied to the focus state, so the next focus change or text edit
     * overwrites the left icon color.
     */
    public void setLIcountryStyle () {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    public void disableLIcountryStyle () {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_text_color_light_gray));
    }

    public void setLIbirthDateStyle () {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    public void disableLIbirthdateStyle () {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_text_color_light_gray));
    }
}
