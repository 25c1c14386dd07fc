/*
 * Draws a driving-distance dispersion chart as a custom view. It paints a striped green backdrop
 * with a dashed centre line and concentric half-rings, lays a texture over them, then draws one
 * dot per shot and axis labels along the bottom and left. Callers pass shots through setValues and
 * the unit choice through useYards, and each call triggers invalidate. On every pass onDraw
 * recomputes the plot size and repaints everything in a fixed layering order. It stores the canvas
 * in a field so each draw helper can reach it, and all helpers share one Paint that each resets
 * before use.
 */
package com.almelix.myroundpro.android.ui.customviews.stats.graphs.distance_dispersion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.almelix.myroundpro.android.R;
import com.almelix.myroundpro.android.ui.utils.FontUtil;
import com.almelix.myroundpro.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MrpDrivingDistanceDispersionGraph extends View {

    private static final int RADIUS_DOTS = 23;
    /**
     * Half the width divided by this gives the pixel step between half-rings; width 1000 gives
     * 156.25 px, and each step stands for 20 units on the X labels.
     */
    private static final float RADIUS_FACTOR = 3.2f;
    /**
     * Also serves as the number of half-rings drawn and as the height of the underline band above
     * the baseline.
     */
    private static final int SEMI_CIRCLE_LINE_WIDTH = 4;
    private static final int SCALE_TEXT_SIZE = 30;
    /**
     * Value printed on the top Y label; each label below it is 50 less.
     */
    private static final int TOP_YARD_Y_AXIS = 350;
    private static final int NUMBER_HORIZONTAL_STRIPES = 6;
    private static final int NUMBER_VERTICAL_LINES = 3;

    private List<DispersionItem> values;
    private Paint mPaint;
    private int width,height;
    private int centerX,centerY;
    private Bitmap bmpGradient;
    /**
     * Only valid during onDraw; it is stored so the draw helpers need no canvas parameter.
     */
    private Canvas canvas;
    private final Typeface fontClubHausRegular = FontUtil.getCustomTypeface(getContext(),getContext().getString(R.string.font_clubhaus_regular));
    private final int darkVerticalStripeBg = getResources().getColor(R.color.darker_vertical_bg_stripe);
    private final int lightVerticalStripeBg = getResources().getColor(R.color.lighter_vertical_bg_stripe);
    private final int darkHorizontalStripeBg = getResources().getColor(R.color.horizontal_green_stripe_dark);
    private final int lightHorizontalStripeBg = getResources().getColor(R.color.horizontal_green_stripe_light);

    private final int colorGreenFairway = getResources().getColor(R.color.color_green_fairway);
    private final int colorRough = getResources().getColor(R.color.color_rough);
    private final int colorBunker = getResources().getColor(R.color.color_bunker);
    private final int colorHazard = getResources().getColor(R.color.color_hazard);

    /**
     * Height kept free below the plot for the X labels; initSizes subtracts it from the view
     * height.
     */
    private final int xAxisValuesHeight = getResources().getDimensionPixelSize(R.dimen.driving_distance_dispersion_x_axis_height);
    private boolean useYard = true;
    /**
     * Ids of shots drawn in full colour, with all others dimmed. drawValues queries it for every
     * item, so it must be non-null whenever values is.
     */
    private HashSet<Long> selectedValues;

    public MrpDrivingDistanceDispersionGraph(Context context) {
        super(context);
        initVars();
    }

    public MrpDrivingDistanceDispersionGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVars();
    }

    public MrpDrivingDistanceDispersionGraph(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVars();
    }

    /**
     * Forces the height to 81% of the width, the aspect of the 1000x810 texture; width 500 gives
     * height 405. It replaces the layout params with LinearLayout ones, and the new height only
     * takes effect after the next layout pass.
     */
    private void setSize(){
        if(getHeight()!=(getWidth()*810/1000)){
            setLayoutParams(new LinearLayout.LayoutParams(getWidth(),getWidth()*810/1000));
        }
    }

    private void initSizes(){
        setSize();
        this.width=getWidth();
        // The plot area stops above the label strip, so height here is the baseline for the rings,
        // dots and underline.
        this.height=getHeight() - xAxisValuesHeight;
        centerX=this.width/2;
        centerY=this.height/2;

        // Decoded once and reused on later draws.
        if(bmpGradient==null) {
            bmpGradient = BitmapFactory.decodeResource(
                    MrpDrivingDistanceDispersionGraph.this.getResources(),
                    R.drawable.stats_texture_1000x810
            );
        }
    }

    /**
     * Keeps both references as given, so later changes the caller makes to these collections show
     * up on the next draw.
     */
    public void setValues(List<DispersionItem> values,HashSet<Long> selectedValues){
        this.values=values;
        this.selectedValues=selectedValues;
        invalidate();
    }

    /**
     * Only switches the unit word on the Y axis; the plotted numbers are not converted.
     */
    public void useYards(boolean use) {
        this.useYard = use;
        invalidate();
    }

    private void initVars() {
        mPaint = new Paint();
        selectedValues = new HashSet<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas=canvas;
        initSizes();
        drawHorizontalBackgroundStripes();
        drawVerticalBackgroundStripes();
        drawCentralDashedLine();
        drawSemiCircles();
        drawGradientBitmap();
        setTestValues();
        if(values!=null){
            drawValues();
        }
        drawUnderline();
        drawBottomScaleBar();
        drawYScaleUnits();
        drawXScaleUnits();


    }

    /**
     * Replaces values with sample shots only when rendered in edit mode, so the layout preview
     * shows dots.
     */
    private void setTestValues(){
        if(getRootView().isInEditMode()) {
            values=new ArrayList<>();
            DispersionItem item=new DispersionItem();
            item.x=23.61f;
            item.y=150;
            item.type= DispersionItem.Type.GREEN_FAIRWAY;
            values.add(item);

            item=new DispersionItem();
            item.x=40;
            item.y=300;
            item.type= DispersionItem.Type.GREEN_FAIRWAY;
            values.add(item);

            item=new DispersionItem();
            item.x=-40;
            item.y=250;
            item.type= DispersionItem.Type.BUNKER;
            values.add(item);

            item=new DispersionItem();
            item.x=-20;
            item.y=110;
            item.type= DispersionItem.Type.ROUGH;
            values.add(item);
            DispersionItem item2=new DispersionItem();
            item2.x=0.62f;
            item2.y=350;
            item2.type= DispersionItem.Type.HAZARD;
            values.add(item2);

            item2=new DispersionItem();
            item2.x=0;
            item2.y=110;
            item2.type= DispersionItem.Type.ROUGH;
            values.add(item2);
        }
    }

    private void drawHorizontalBackgroundStripes(){
        // Integer division: height 600 gives six 100 px bands, and any remainder rows at the
        // bottom stay unpainted.
        int h=this.height/NUMBER_HORIZONTAL_STRIPES;
        int sH=0;
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectStripe;
        for(int i=0;i<NUMBER_HORIZONTAL_STRIPES;i++){
            rectStripe=new RectF();

            rectStripe.set(0,sH,width,sH+h);

            if(i%2==0){
                mPaint.setColor(darkHorizontalStripeBg);
            }else{
                mPaint.setColor(lightHorizontalStripeBg);
            }
            canvas.drawRect(rectStripe,mPaint);
            sH+=h;
        }
    }

    private void drawVerticalBackgroundStripes(){
        // Three columns where the side ones shrink by 40 and the middle one grows by 80, so they
        // still sum to 3w; width 900 gives 0 to 260, 260 to 640 and 640 to 900, with the middle
        // one light.
        int w=this.width/NUMBER_VERTICAL_LINES;
        int sW=0;
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectStripe;
        for(int i=0;i<NUMBER_VERTICAL_LINES;i++){
            rectStripe=new RectF();
            int s=w - 40;
            switch(i){
                case 0:
                    rectStripe.set(sW,0,sW+s,height);
                    break;
                case 1:
                    rectStripe.set(sW,0,sW+w+80,height);
                    break;
                case 2:
                    rectStripe.set(sW,0,sW+s,height);
                    break;
                // Reached only if NUMBER_VERTICAL_LINES is raised above 3.
                default:
                    rectStripe.set(sW,0,sW+w,height);
                    break;
            }


            if(i%2==0){
                mPaint.setColor(darkVerticalStripeBg);
            }else{
                mPaint.setColor(lightVerticalStripeBg);
            }
            canvas.drawRect(rectStripe,mPaint);
            // Advance by the width just drawn so the columns abut.
            if(i==0){
                sW+=s;
            }
            if(i==1){
                sW+=w+80;
            }
            if(i==2){
                sW+=s;
            }

        }
    }

    private void drawCentralDashedLine(){
        Path dashPath=new Path();
        dashPath.moveTo(centerX,0);
        // The control point equals the start point, so the curve is a straight vertical line down
        // the middle.
        dashPath.quadTo(centerX,0,centerX,height);
        setPaintDashedLines();
        canvas.drawPath(dashPath,mPaint);
    }

    private void drawSemiCircles(){
        setPaintDashedLines();

        // Ring step; width/2 is integer division before the float divide.
        float sw=(width/2) / RADIUS_FACTOR;
        int r=SEMI_CIRCLE_LINE_WIDTH;
        float y0=height;
        float x0=centerX-sw;
        float x1=centerX+sw;

        float halfRadius=sw;
        RectF rectSemiCircle;
        // Draws SEMI_CIRCLE_LINE_WIDTH (four) upper half arcs centred on the baseline, with radii
        // sw, 2sw, 3sw and 4sw; width 1000 gives radii from 156.25 to 625, so the outer arcs run
        // past the sides and are clipped.
        for(int i=0;i<r;i++){
            rectSemiCircle=new RectF();

            // Starting at 0 and sweeping -180 degrees traces the upper half, and with useCenter
            // true the stroked wedge also draws its base along the baseline.
            rectSemiCircle.set(x0,y0-halfRadius ,x1,y0+halfRadius);

            //center semicircle
            canvas.drawArc(rectSemiCircle,0,-180,true,mPaint);
            // Widen the box by one step on each side for the next ring; the top and bottom come
            // from halfRadius on the next pass.
            halfRadius+=sw;
            x0=centerX-halfRadius;
            x1=centerX+halfRadius;

        }

    }

    private void drawUnderline() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        //here set color
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.dark_underline));
        RectF rectUnderLine = new RectF();
        // Band from 4 px above the baseline to 2 px below it, covering the base of the rings.
        rectUnderLine.set(0, height-SEMI_CIRCLE_LINE_WIDTH,width,height+2);
        canvas.drawRect(rectUnderLine,mPaint);
    }

    private void drawBottomScaleBar() {
        mPaint.reset();
        mPaint.setStyle(Paint.Style.FILL);
        //here set color
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.mrp_gray_bg));
        RectF rectUnderLine = new RectF();
        // Grey bar for the X labels, running from just under the underline down 58 px; the labels
        // sit on it at height+45.
        rectUnderLine.set(0, height+2,width,height+60);
        canvas.drawRect(rectUnderLine,mPaint);
    }

    private void drawGradientBitmap(){
        mPaint.reset();
        // Stretches the whole texture over the plot area only, not the label strip, on top of the
        // stripes and rings already drawn.
        canvas.drawBitmap(
                bmpGradient,
                new Rect(0,0,bmpGradient.getWidth(),bmpGradient.getHeight()),
                new Rect(0,0,width,height),
                mPaint
        );
    }

    private void drawXScaleUnits(){
        // Same ring step as drawSemiCircles, so 0, 20 and 40 fall on the centre, the first ring
        // and the second ring.
        float sw=(width/2) / RADIUS_FACTOR;

        float x0=centerX;

        mPaint.reset();
        mPaint.setColor(getContext().getResources().getColor(R.color.mrp_text_color_black));
        mPaint.setTextSize(SCALE_TEXT_SIZE);
        mPaint.setTypeface(fontClubHausRegular);
        float textY = height + 45;

        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText( String.valueOf(0),centerX, textY,mPaint);

        float leftX = x0 - sw;
        // Left labels are right-aligned and right labels left-aligned, so each one ends or starts
        // exactly at its ring.
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText( String.valueOf(-20),leftX, textY,mPaint);
        float rightX = x0 + sw;
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText( String.valueOf(20),rightX, textY,mPaint);
        leftX = x0 - (sw*2);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText( String.valueOf(-40),leftX, textY, mPaint);
        rightX = x0 + (sw*2);
        mPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText( String.valueOf(40),rightX, textY,mPaint);

    }

    private void drawYScaleUnits(){
        int sH=this.height/NUMBER_HORIZONTAL_STRIPES;

        mPaint.reset();

        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(SCALE_TEXT_SIZE);
        mPaint.setTypeface(fontClubHausRegular);

        // Inset so each label sits just above its band's lower edge; height 600 puts the labels at
        // y 88, 188 and so on to 488, reading 350 down to 150.
        int topYCoord = sH/8;
        int curYCoord = 0;
        int v = TOP_YARD_Y_AXIS;
        for(int i = 0; i< NUMBER_HORIZONTAL_STRIPES -1; i++){
            canvas.drawText( String.valueOf(v), 15, curYCoord+ sH -topYCoord, mPaint);
            curYCoord += sH;
            v -= 50;
        }
        // The sixth band carries the unit word instead of a number.
        if(useYard)
            canvas.drawText(getResources().getString(R.string.yards_acronym_caps), 15,  curYCoord + sH -topYCoord, mPaint);
        else
            canvas.drawText(getResources().getString(R.string.meter_acronym_caps), 15,  curYCoord + sH -topYCoord, mPaint);
    }

    private void drawValues(){
        mPaint.reset();
        // Pixels per 20 units of x; it uses width+4, so it comes out slightly larger than the ring
        // step, e.g. 156.875 against 156.25 at width 1000.
        float distanceCenterToSideOnPX=((width+4)/2)/RADIUS_FACTOR;
        float item_X_framesNumber=20;
        float item_Y_framesNumber=300;

        float ridimFactorX = distanceCenterToSideOnPX/item_X_framesNumber;
        // y maps linearly, with 100 on the baseline and 400 at the top; height 600 gives 2 px per
        // unit, so y=250 lands at pixel 300.
        float ridimFactorY = ((float)height)/item_Y_framesNumber;

        for(DispersionItem i:values){
            float x= centerX+ridimFactorX*(i.x);
            float y= height-ridimFactorY*(i.y-100);
            // Strict bounds: points on or past any edge, including y of exactly 100 or x on the
            // border, are logged and skipped.
            if(y>0&&y<this.height&&x>0&&x<this.width) {
                mPaint.setStyle(Paint.Style.FILL);
                // Selected shots use their type colour at full opacity, and the others use grey at
                // alpha 43.
                if (selectedValues.contains(i.id)) {
                    mPaint.setColor(getColorFromItem(i));
                    mPaint.setAlpha(255);
                } else {
                    mPaint.setColor(ContextCompat.getColor(getContext(), R.color.back_grey));
                    mPaint.setAlpha(43);
                }
                canvas.drawCircle(x, y, RADIUS_DOTS, mPaint);

                // Adds a white 7 px ring over the dot. setColor resets alpha, so unselected rings
                // get 47 afterwards and selected ones keep the colour's own alpha.
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(7);
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.pure_white));
                if (!selectedValues.contains(i.id))
                    mPaint.setAlpha(47);

                canvas.drawCircle(x, y, RADIUS_DOTS, mPaint);
            }else{
                Logger.w(getClass(),"Skipped to draw point: ("+x+", "+y+")");
            }
        }
    }

    /**
     * Maps each lie type to its colour; a null type makes the switch throw NullPointerException.
     */
    private int getColorFromItem(DispersionItem item){
        switch (item.type){
            case GREEN_FAIRWAY:
                return colorGreenFairway;
            case ROUGH:
                return colorRough;
            case BUNKER:
                return colorBunker;
            case HAZARD:
                return colorHazard;
            default:
                return colorGreenFairway;

        }

    }

    /**
     * Resets the shared paint to a 4 px stroke dashed 7 on and 7 off, starting 2 px into the
     * pattern.
     */
    private void setPaintDashedLines(){
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.vertical_lines_color));
        mPaint.setStyle(Paint.Style.STROKE);

        float r=4.0f;
        mPaint.setStrokeWidth(r);
        float gap=7;
        float[] intervals=new float[]{gap,gap};
        DashPathEffect effect=new DashPathEffect(intervals,2.0f);
        mPaint.setPathEffect(effect);
    }
}
