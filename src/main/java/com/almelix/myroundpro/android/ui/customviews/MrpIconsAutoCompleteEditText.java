/*
 * Builds a compound input row from an inflated layout: a left icon drawn as text in an icon font,
 * an auto-complete edit field, a divider, a hidden mirror text view and a right button. Focus
 * changes on the edit field swap the icons, colours and divider between an active and an inactive
 * look. When the field loses focus while holding text, the edit field turns transparent and the
 * mirror view shows the same text from its start. The constructors that take attributes must run
 * inflation, custom attribute reading, Android attribute reading, font choice and initial state in
 * that order, because each step reads fields or views set by the one before. When typing is
 * disabled, the row swallows all touches and reports short taps to the listener given to
 * setOnClickListener.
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
import android.widget.RelativeLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.commons.MrpTextWatcher;
import com.almelix.myroundpro.android.ui.utils.FontUtil;

public class MrpIconsAutoCompleteEditText extends RelativeLayout {

    /**
     * Holds the last value passed to setTypingEnabled; while false, onInterceptTouchEvent keeps
     * every touch away from the child views.
     */
    boolean isEditable = true;
    boolean isSignup = false;
    boolean isModel = false;
    MrpTextView leftIcon;
    View edtDivider;
    MrpSimpleAutoCompleteEditText editText;
    MrpTextView textViewHidden;
    MrpPrimaryButton rightIcon;
    /**
     * Icon strings are shown as text in the icon views using the icon typeface; the inactive ones
     * fall back to the active ones when their attribute is empty.
     */
    String leftIconDrawable;
    String leftIconDrawableInactive;
    String rightIconDrawable;
    String rightIconDrawableInactive;
    String fontLeftIconString;

    Typeface fontLeftIcon;
    Typeface fontText;
    Typeface fontHint;

    int colorActivated;
    int colorInactive;
    boolean typingEnabled;
    FocusFieldChangeListener focusFieldChangeListener;
    boolean isRighButtonBehavingAsClearText;
    View.OnClickListener listener;
    /**
     * Set on ACTION_DOWN and compared against the ACTION_UP position in isAClick.
     */
    private float startX, startY;                       // used to detect Click or touch event
    /**
     * Compared against MotionEvent coordinates, so the threshold is in pixels on each axis.
     */
    private static final int CLICK_ACTION_THRESHHOLD = 100; // used to detect Click or touch event
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";  // used to fetch SDK xml attributes values


    /**
     * Only inflates the children, so the fonts, colours and icon strings keep their field defaults
     * (null or 0) until the public setters supply them.
     */
    public MrpIconsAutoCompleteEditText(Context context){
        super(context);
        if(!isInEditMode()){
            init(context);
        }

    }

    /**
     * isInEditMode skips all setup in the layout editor preview. init must come first because
     * every later step uses the child views, and fetchCustomUiAttributesValues must come before
     * setUpAndroidAttributes, which reads isRighButtonBehavingAsClearText.
     */
    public MrpIconsAutoCompleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()) {
            init(context);
            fetchCustomUiAttributesValues(attrs);
            setUpAndroidAttributes(attrs);
            applyFontText();
            setUpCustomAttributes();
            invalidate();
        }
    }

    /**
     * Runs the same setup sequence as the two-argument constructor, without the final invalidate.
     */
    public MrpIconsAutoCompleteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()) {
            init(context);
            fetchCustomUiAttributesValues(attrs);
            setUpAndroidAttributes(attrs);
            applyFontText();
            setUpCustomAttributes();
        }
    }

    public MrpSimpleAutoCompleteEditText getEditText() {
        return editText;
    }

    /**
     * Inflating with this as the root attaches the children directly to the row. The row's own
     * layout params are replaced with full width and a height taken from a dimension resource.
     */
    private void init(Context c){
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.compound_auto_complete_edit_text, this);

        LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.height_icon_edit_text));
        setLayoutParams(layoutParams);
        this.leftIcon = rootView.findViewById(R.id.img_left_edt_icon);
        this.editText = rootView.findViewById(R.id.edt_text_field);
        this.edtDivider = rootView.findViewById(R.id.edtDivider);
        // The edit field and the mirror view get newly generated ids in place of their fixed
        // layout ids, so two rows on one screen do not share child ids.
        editText.setId(View.generateViewId());

        this.rightIcon = rootView.findViewById(R.id.imgbtn_right_edt_icon);

        editText.setOnFocusChangeListener((view, hasFocus) -> onFocusStateChanged(hasFocus));
        // Each text edit calls applyFontText again, so the hint font and the text font switch as
        // the field empties or fills.
        this.editText.addTextChangedListener(new MrpTextWatcher(this::applyFontText));

        this.textViewHidden= rootView.findViewById(R.id.tvHidden);
        this.textViewHidden.setVisibility(View.INVISIBLE);
        textViewHidden.setId(View.generateViewId());
        // The mirror copies the edit field's size in raw pixels, so the overlaid text lines up
        // with the hidden field.
        this.textViewHidden.setTextSize(TypedValue.COMPLEX_UNIT_PX,editText.getTextSize());
        updateState();
    }

    /**
     * Example: the field holds "Paris" and has no focus, so the mirror shows "Paris", the field
     * goes to alpha 0, and setSelection(0) scrolls it back to its start. With focus or no text,
     * only the real field is visible.
     */
    private void updateState(){
        if(editText.hasFocus() || TextUtils.isEmpty(editText.getText().toString())){
            textViewHidden.setVisibility(View.INVISIBLE);
            editText.setAlpha(1f);
        }else {
            textViewHidden.setText(editText.getText().toString());
            textViewHidden.setVisibility(View.VISIBLE);
            editText.setAlpha(0f);
            editText.setSelection(0);
        }
    }
    /**
     * The int is passed to TextView.setTextSize(float), which reads it in scaled pixels, unlike
     * the pixel units used in init.
     */
    public void setTextSizeCustom(int size){
        editText.setTextSize(size);
        textViewHidden.setTextSize(size);
    }

    public void setMaxTextLength(int textLenght){
        // Replaces every input filter already on the field with this single length filter.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(textLenght)});
    }

    void fetchCustomUiAttributesValues(AttributeSet attrs){
        //Fetch custom attributes values
        TypedArray a=getContext().obtainStyledAttributes(attrs,R.styleable.MrpIconsEditText);

        // Attributes are read by their position in the MrpIconsEditText styleable, so these
        // indices must follow the order of the attributes declared there.
        this.leftIconDrawable = a.getString(2);
        this.rightIconDrawable = a.getString(6);
        this.leftIconDrawableInactive = a.getString(3);
        this.leftIconDrawableInactive = (TextUtils.isEmpty(leftIconDrawableInactive))?leftIconDrawable:leftIconDrawableInactive;

        this.rightIconDrawableInactive = a.getString(7);
        this.rightIconDrawableInactive = (TextUtils.isEmpty(rightIconDrawableInactive))?rightIconDrawable:rightIconDrawableInactive;
        this.fontLeftIconString = a.getString(4);
        // Without a font attribute, the left icon uses the font named by the app icon font string
        // resource.
        if(fontLeftIconString == null) {
            fontLeftIconString = getResources().getString(R.string.font_app_icons);
        }
        this.fontLeftIcon = FontUtil.getCustomTypeface(getContext(),fontLeftIconString);

        typingEnabled = a.getBoolean(8, true);
        isRighButtonBehavingAsClearText = a.getBoolean(5, false);

        fontText = FontUtil.getCustomFont(getContext(),
                attrs, R.styleable.MrpIconsEditText,
                0
        );

        String fontHintFile = FontUtil.getFontPath(
                getContext(), attrs,
                R.styleable.MrpIconsEditText,
                1
        );

        // fontHint stays null when no hint font path is found, and applyFontText then sets a null
        // typeface for the hint.
        if (!TextUtils.isEmpty(fontHintFile)) {
            fontHint = FontUtil.getCustomTypeface(getContext(), fontHintFile);
        }

        // The TypedArray can be recycled here because the FontUtil calls above read from attrs,
        // not from it.
        a.recycle();

    }

    private void setUpAndroidAttributes(AttributeSet attrs){
        //Fetch android attributes values
        TypedArray a2 = getContext().obtainStyledAttributes(attrs, new int[] {
                android.R.attr.textColor,
                android.R.attr.textColorHint});

        // Both colours fall back to app colours when the attribute is absent, and each is applied
        // to the mirror as well so the two views look the same.
        int textColor=a2.getColor(0, getResources().getColor(R.color.mrp_text_color_black));
        editText.setTextColor(textColor);
        textViewHidden.setTextColor(textColor);

        int textHintColor=a2.getColor(1, getResources().getColor(R.color.mrp_text_color_gray));
        editText.setHintTextColor(textHintColor);
        textViewHidden.setHintTextColor(textHintColor);

        a2.recycle();

        // inputType is read as a raw attribute integer, and TYPE_NULL serves as "not given", so
        // the field keeps its layout input type in that case.
        int inputType= attrs.getAttributeIntValue(ANDROID_NS,"inputType",  InputType.TYPE_NULL);
        if(inputType != InputType.TYPE_NULL) editText.setInputType(inputType);
        // Only resource references are read here; a literal text or hint string in XML yields the
        // default 0 and is not applied.
        int text= attrs.getAttributeResourceValue(ANDROID_NS,"text", 0);
        if(text != 0) editText.setText(text);

        int hint= attrs.getAttributeResourceValue(ANDROID_NS,"hint", 0);
        if(hint != 0) editText.setHint(hint);

        TypedValue typedValueAccent = new TypedValue();
        // resolveAttribute with resolveRefs true follows references, and data then holds the
        // themed accent colour used for the active state.
        getContext().getTheme().resolveAttribute(R.attr.colorControlActivated, typedValueAccent, true);
        colorActivated = typedValueAccent.data;
        if (isRighButtonBehavingAsClearText){
            colorInactive = getResources().getColor(R.color.mrp_text_color_light_gray);
        } else {
            colorInactive = getResources().getColor(R.color.mrp_text_color_light_gray);
        }


        leftIcon.setTypeface(this.fontLeftIcon);
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));

    }

    /**
     * The initial look depends on whether the field already has focus when the constructor
     * finishes.
     */
    private void setUpCustomAttributes() {
        // Set up UI accordingly to focus state of editText
        if(editText.isFocused())
            applyActiveUiState();
        else
            applyInactiveUiState();
        setTypingEnabled(this.typingEnabled);

        if (isRighButtonBehavingAsClearText)
            setUpRighButtonAsClearText();

        // Hide the right button when no icon is configured
        if(rightIconDrawable == null && rightIconDrawableInactive == null)
            rightIcon.setVisibility(View.GONE);
    }

    /**
     * Passing false does not reset isModel; the model style can only be switched on.
     */
    public void setModelStyles(boolean model) {
        if (model) {
            isModel = true;
            leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    /**
     * The signup flag is only read by the clear-text watcher and applyActiveUiState, so it takes
     * effect on the next edit or focus change.
     */
    public void setSignUpStyles(boolean signup) {
        isSignup = signup;
    }

    /**
     * In clear-text mode, the right button's glyph is driven by the text: the watcher writes it
     * directly, and applyActiveUiState only sets its colour.
     */
    private void setUpRighButtonAsClearText() {
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The signup flag picks which icon is recoloured on each edit: the left icon turns
                // white outside signup mode, and the right icon turns grey inside it.
                if (!isSignup) {
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_white));
                } else {
                    rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                }
                // An empty text stores an empty active icon, blanks the button to one space and
                // makes it unclickable, so a tap on an empty field does nothing.
                if (TextUtils.isEmpty(s.toString())) {
                    setRightDrawableActive("");
                    rightIcon.setClickable(false);
                    rightIcon.setText(" ");
                } else {
                    setRightDrawableActive(getContext().getString(R.string.icon_xdelete_circle));
                    rightIcon.setClickable(true);
                }
                // In model mode these steps run after the ones above and override them: the right
                // icon is grey, and with text present the left icon becomes the primary colour.
                if (isModel) {
                    rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                    if (TextUtils.isEmpty(s.toString())) {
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
            public void afterTextChanged(Editable s) {
                rightIcon.setText(getContext().getString(R.string.icon_xdelete_circle));
                if (TextUtils.isEmpty(s.toString())) {
                    rightIcon.setText(" ");
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
                }
                if (isSignup && TextUtils.isEmpty(s.toString())) {
                    leftIcon.setTextColor(colorActivated);
                }
                if (isModel && TextUtils.isEmpty(s.toString())) {
                    rightIcon.setText(" ");
                    leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));

                }
            }
        });

        // This replaces any listener set earlier through setRightIconOnClickListener or
        // setOnFieldClickListener, and a later call to either of those removes the clearing
        // behaviour.
        rightIcon.setOnClickListener(v -> {
            clearText();
            rightIcon.setText(" ");
        });
        // The constructors call setTypingEnabled, which sets size 14, before this runs, so 18
        // holds until setTypingEnabled is called again.
        rightIcon.setTextSize(18);
    }

    /**
     * Later blocks override earlier colours, so model mode wins over signup mode, which wins over
     * the clear-text and default right icon colours.
     */
    private void applyActiveUiState() {
        leftIcon.setText(leftIconDrawable);
        leftIcon.setTextColor(colorActivated);
        if(isRighButtonBehavingAsClearText)
            rightIcon.setTextColor(Color.WHITE);
        else {
            rightIcon.setText(rightIconDrawable);
            rightIcon.setTextColor(colorActivated);
        }

        if (isSignup) {
            rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        }

        if (isModel) {
            rightIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
            leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }

        edtDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    /**
     * In clear-text mode the right icon is left as the watcher set it; otherwise it shows the
     * inactive glyph in colorInactive.
     */
    private void applyInactiveUiState() {
        leftIcon.setText(leftIconDrawableInactive);
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_90_opacity));
        if(!isRighButtonBehavingAsClearText) {
            rightIcon.setText(rightIconDrawableInactive);
            rightIcon.setTextColor(colorInactive);
        }
        edtDivider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.mrp_grey));
    }

     /**
      * Shows the hint font only when the field is empty and has a hint. Otherwise the text font is
      * set, skipping the call when the field already uses that exact Typeface instance.
      */
     void applyFontText(){
        if(TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(editText.getHint())){
            editText.setTypeface(fontHint);
            textViewHidden.setTypeface(fontHint);
        }else if(editText.getTypeface()!=fontText){
            editText.setTypeface(fontText);
            textViewHidden.setTypeface(fontText);
        }
    }

    /**
     * Receives the row itself, not the inner edit field, together with the new focus state.
     */
    public interface FocusFieldChangeListener {
        void onFocusStatusChanged(View v,boolean hasFocus);
    }

    /**
     * These icon setters only store strings; the icon views change on the next call to
     * applyActiveUiState or applyInactiveUiState, or on the next edit in clear-text mode.
     */
    public MrpIconsAutoCompleteEditText setLeftDrawableActive(String leftDrawableActive) {
        this.leftIconDrawable = leftDrawableActive;
        return this;
    }

    public MrpIconsAutoCompleteEditText setLeftDrawableInactive(String leftDrawableInactive) {
        this.leftIconDrawableInactive = leftDrawableInactive;
        return this;
    }

    public MrpIconsAutoCompleteEditText setRightDrawableActive(String rightDrawableActive) {
        this.rightIconDrawable = rightDrawableActive;
        return this;
    }

    public MrpIconsAutoCompleteEditText setRightDrawableInactive(String rightDrawableInactive) {
        this.rightIconDrawableInactive = rightDrawableInactive;
        return this;
    }

    /**
     * This and setOnFieldClickListener both set the right button's listener, so the last call
     * wins.
     */
    public MrpIconsAutoCompleteEditText setRightIconOnClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        return this;
    }

    public MrpIconsAutoCompleteEditText addTextChangedListener(TextWatcher ts) {
        this.editText.addTextChangedListener(ts);
        return this;
    }

    public MrpIconsAutoCompleteEditText setFocusFieldChangeListener(FocusFieldChangeListener focusFieldChangeListener) {
        this.focusFieldChangeListener = focusFieldChangeListener;
        return this;
    }

    public MrpIconsAutoCompleteEditText setOnFieldClickListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        return this;
    }

    public MrpIconsAutoCompleteEditText setTextHint(int hint) {
        editText.setHint(hint);
        return this;
    }

    public MrpIconsAutoCompleteEditText setLeftIconFont(int resourceFont) {
        this.fontLeftIconString = getResources().getString(resourceFont);
        this.fontLeftIcon = FontUtil.getCustomTypeface(getContext(),this.fontLeftIconString);
        leftIcon.setTypeface(fontLeftIcon);
        return this;
    }

    /**
     * The listener is stored, not passed to the superclass, so it runs only through
     * onTouchEventReceived while typing is disabled.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.listener = l;
    }

    public MrpIconsAutoCompleteEditText setInputType(int inputType) {
        this.editText.setInputType(inputType);
        return this;
    }

    /**
     * Setting the edit field's text fires every text watcher, including the font and clear-text
     * watchers, before updateState decides which view is visible.
     */
    public MrpIconsAutoCompleteEditText setText(String text){
        this.editText.setText(text);
        this.textViewHidden.setText(text);
        updateState();
        return this;
    }


    /**
     * Disabling typing also clears the edit field's focus, which runs onFocusStateChanged and
     * applies the inactive look.
     */
    public MrpIconsAutoCompleteEditText setTypingEnabled(boolean typingEnabled) {
        this.isEditable = typingEnabled;
        editText.setClickable(isEditable);
        editText.setEnabled(isEditable);
        editText.setFocusable(isEditable);
        if(typingEnabled == false)
            clearFocus();
        rightIcon.setTextSize(14);
        return this;
    }

    public String getText(){
        return this.editText.getText().toString();
    }

    public void clearText(){
        this.editText.setText("");
        this.textViewHidden.setText("");
        updateState();
    }

    /**
     * Only the inner edit field loses focus; the superclass method is not called.
     */
    @Override
    public void clearFocus() {
        this.editText.clearFocus();
    }

    /**
     * Focus given to the row is passed to the edit field when the typingEnabled attribute value
     * allows it. That value is set only from attributes and is not changed by setTypingEnabled.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(gainFocus) {
            try {
                if (typingEnabled)
                    editText.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The superclass is not called, so the row's own enabled state and the left icon stay as they
     * are.
     */
    @Override
    public void setEnabled(boolean b) {
        editText.setEnabled(b);
        rightIcon.setEnabled(b);
        rightIcon.setClickable(b);
    }

    /**
     * The external listener is told first, then the activated state and icons follow. The mirror
     * logic matches updateState but uses the new focus value passed in.
     */
    private void onFocusStateChanged(boolean hasFocus){
        if(focusFieldChangeListener!=null)
            focusFieldChangeListener.onFocusStatusChanged(this,hasFocus);
        if (hasFocus) {
            setActivated(true);
            applyActiveUiState();
        } else {
            setActivated(false);
            applyInactiveUiState();
        }
        if(hasFocus || TextUtils.isEmpty(editText.getText().toString())){
            textViewHidden.setVisibility(View.INVISIBLE);
            editText.setAlpha(1f);
        }else {
            textViewHidden.setText(editText.getText().toString());
            textViewHidden.setVisibility(View.VISIBLE);
            editText.setAlpha(0f);
            editText.setSelection(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!this.isEditable) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }
    /**
     * When not editable, every event is consumed, including ACTION_DOWN, so the row keeps
     * receiving the gesture until ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEditable) {
            onTouchEventReceived(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    /* Handle Touch or Click event */
    private void onTouchEventReceived(MotionEvent event){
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
                    if(listener!=null)
                        listener.onClick(this);
                }
                break;
            }
        }
    }
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        // Both limits are inclusive, so a drift of exactly 100 pixels on an axis still counts as a
        // click.
        return differenceX <= CLICK_ACTION_THRESHHOLD && differenceY <= CLICK_ACTION_THRESHHOLD;
    }

    /**
     * Colours both views so the mirror matches the field when it is shown.
     */
    public void setTextColor(int color) {
        editText.setTextColor(color);
        textViewHidden.setTextColor(color);
    }

    /**
     * These four left icon colour setters are overwritten by the next focus change, which
     * recolours the left icon.
     */
    public void setLIcountryStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    public void disableLIcountryStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_text_color_light_gray));
    }

    public void setLIbirthDateStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_red));
    }

    public void disableLIbirthdateStyle() {
        leftIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.mrp_text_color_light_gray));
    }

}
