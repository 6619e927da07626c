/*
 * Draws a vertical slider whose value runs from minValue at the bottom to maxValue at the top,
 * with a filled progress line from the position of value 0 to the thumb, an optional rounded value
 * near the bottom edge and optional text labels. init reads range, colors and texts from XML
 * attributes, and onSizeChanged then derives trackAvailableHeight. calculateThumbY and
 * calculateValueFromThumbY both rely on that height to map values to Y and back, so it must be
 * current before drawing or touch handling. A press near the thumb starts a drag: each move
 * updates sliderValue and notifies the value listener, and the parent is asked not to intercept
 * until the finger lifts.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydatro.audio.R;

public class ThreeWaySliderView extends View {

    // --- 自定义属性（对应XML中的attr）---
    private float minValue = -10f; // 最小值
    private float maxValue = 10f;  // 最大值
    private float sliderDefaultValue = 0f; // 默认值
    private Drawable sliderThumbDrawable = null; // 滑块图标
    private String sliderLabelText = null; // 滑块对应文字内容
    private String centerLabelText = null; // 中央区域文字内容
    private int trackColor = Color.LTGRAY; // 进度条背景颜色
    /**
     * These initializers call getResources(), which works because Java runs field initializers
     * after the View constructor has returned. Each dp or sp amount becomes pixels at the device
     * density, so at density 2 trackWidth is 8 px; init may then replace the non-final ones with
     * XML values.
     */
    private float trackWidth = dpToPx(4); // 进度条宽度
    private int valueTextColor = Color.BLACK; // 滑块数值文字颜色
    private float valueTextSize = spToPx(12); // 文字大小（如数值文本、中央标签）
    private int zeroLineColor = Color.BLACK; // 中央分界线颜色
    private float zeroLineWidth = dpToPx(2); // 中央分界线宽度

    private int progressColor = DEFAULT_PROGRESS_COLOR; // 进度颜色（默认紫色）

    /**
     * Read only while useGradient is true. setGradientColors accepts only three-entry arrays and
     * keeps the caller's array itself, and setProgressColor clears it. onDraw places its colors at
     * 0, 0.5 and 1 along the line from the thumb to the zero position.
     */
    private int[] gradientColors; // 渐变颜色组（三段过渡）

    // 是否使用渐变的标志
    private boolean useGradient = false;

    // 是否显示数值文本
    private boolean showValueText = true;

    // --- 内部绘制工具 ---
    private Paint trackPaint; // 背景轨道画笔
    private Paint zeroLinePaint; // 中央分界线画笔
    private Paint thumbPaint; // 滑块画笔
    private Paint valueTextPaint; // 数值文本画笔
    private Paint progressPaint;  // 进度条画笔
    private Paint centerTextPaint; // 中央文本画笔

    // --- 内部状态 ---
    private float sliderValue; // 当前滑块值

    // --- 内部常量（从XML移出）---
    private final float thumbRadius = dpToPx(12); // 滑块半径（12dp）

    /**
     * Added to thumbRadius in the ACTION_DOWN hit test, so a press within 12 + 16 = 28 dp of the
     * thumb center grabs it.
     */
    private final float touchTolerance = dpToPx(16); // 触摸响应容差（16dp）

    private static final int DEFAULT_PROGRESS_COLOR = 0xFF6532CB; // 默认滑块颜色

    /**
     * Used only by onMeasure to size the view when the parent leaves the height open; the track
     * actually drawn uses whatever height remains after layout.
     */
    private final float desiredTrackRangeHeight = dpToPx(200); // 期望的轨道总有效高度（dp）

    private final float valueTextPaddingBottom = dpToPx(20); // 数值文本底部填充（dp）
    
    // --- 边距属性 ---
    private final float horizontalPadding = dpToPx(16); // 水平边距（左右各16dp）
    /**
     * Both of these paddings enter only the minimum size in onMeasure; drawing and touch mapping
     * use the View's own getPadding values instead.
     */
    private final float verticalPadding = dpToPx(16); // 垂直边距（上下各16dp）

    // --- 内部状态：滑动有效轨道高度（可动态变化，如padding改变时）---
    private float trackAvailableHeight = 0;
    
    // --- 中央分界线Y坐标 ---
    private float zeroLineY = 0;

    // --- 监听器 ---
    private OnValueChangeListener onValueChangeListener;
    /**
     * isDragging is true for updates from a finger drag and false for updates from setSliderValue,
     * so listeners can tell user movement from programmatic changes.
     */
    public interface OnValueChangeListener { void onValueChange(float value, boolean isDragging); }

    private OnDragStateChangeListener onDragStateChangeListener;
    public interface OnDragStateChangeListener { void onDragStateChange(boolean isDragging); }

    private boolean isDragging = false;

    // 用于记录触摸点与滑块中心的偏移量
    private float touchOffsetY = 0;

    // --- 构造函数 ---
    public ThreeWaySliderView(Context context) { super(context); init(context, null, 0); }
    public ThreeWaySliderView(Context context, AttributeSet attrs) { super(context, attrs); init(context, attrs, 0); }
    public ThreeWaySliderView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context, attrs, defStyleAttr); }

    // --- 监听器设置 ---
    public void setOnValueChangeListener(OnValueChangeListener listener){this.onValueChangeListener=listener;}
    public void setOnDragStateChangeListener(OnDragStateChangeListener l){this.onDragStateChangeListener=l;}
    public float getSliderValue(){return sliderValue;}

    /**
     * Clamps to [minValue, maxValue] before storing, so setSliderValue(15) with the default range
     * stores 10. The listener fires with isDragging false on every call, even when the stored
     * value does not change.
     */
    public void setSliderValue(float v){
        sliderValue=Math.max(minValue,Math.min(maxValue,v));
        invalidate();
        if(onValueChangeListener!=null){onValueChangeListener.onValueChange(sliderValue,false);}
    }

    // --- 初始化 ---
    private void init(Context context,AttributeSet attrs,int defStyle){
        // attrs is null when the view is built from code, and then every field keeps its
        // initializer value. The TypedArray is recycled once all attributes are read and must not
        // be used after that.
        TypedArray a=context.obtainStyledAttributes(attrs,R.styleable.ThreeWaySliderView,defStyle,0);
        minValue = a.getFloat(R.styleable.ThreeWaySliderView_minValue, minValue);
        maxValue = a.getFloat(R.styleable.ThreeWaySliderView_maxValue, maxValue);
        sliderDefaultValue=a.getFloat(R.styleable.ThreeWaySliderView_sliderDefaultValue, sliderDefaultValue);
        sliderThumbDrawable=a.getDrawable(R.styleable.ThreeWaySliderView_sliderThumbDrawable);
        sliderLabelText=a.getString(R.styleable.ThreeWaySliderView_sliderLabelText);
        trackColor=a.getColor(R.styleable.ThreeWaySliderView_trackColor,trackColor);
        trackWidth=a.getDimension(R.styleable.ThreeWaySliderView_trackWidth,trackWidth);
        valueTextColor=a.getColor(R.styleable.ThreeWaySliderView_valueTextColor,valueTextColor);
        valueTextSize=a.getDimension(R.styleable.ThreeWaySliderView_valueTextSize,valueTextSize);
        zeroLineColor=a.getColor(R.styleable.ThreeWaySliderView_zeroLineColor,zeroLineColor);
        zeroLineWidth=a.getDimension(R.styleable.ThreeWaySliderView_zeroLineWidth,zeroLineWidth);
        progressColor=a.getColor(R.styleable.ThreeWaySliderView_progressColor,progressColor);
        centerLabelText=a.getString(R.styleable.ThreeWaySliderView_centerLabelText);
        showValueText=a.getBoolean(R.styleable.ThreeWaySliderView_showValueText,showValueText);
        a.recycle();

        // The start value is clamped like any later value; a default of 20 with the -10..10 range
        // starts the thumb at 10.
        sliderValue=Math.max(minValue,Math.min(maxValue,sliderDefaultValue));

        trackPaint=new Paint();trackPaint.setColor(trackColor);trackPaint.setStyle(Paint.Style.FILL);trackPaint.setStrokeCap(Paint.Cap.ROUND);trackPaint.setStrokeWidth(trackWidth);trackPaint.setAntiAlias(true);
        zeroLinePaint=new Paint();zeroLinePaint.setColor(zeroLineColor);zeroLinePaint.setStrokeWidth(zeroLineWidth);zeroLinePaint.setAntiAlias(true);
        // The default circular thumb always uses the constant purple rather than progressColor, so
        // progressColor from XML or setProgressColor recolors only the progress line.
        thumbPaint=new Paint();thumbPaint.setColor(DEFAULT_PROGRESS_COLOR);thumbPaint.setStyle(Paint.Style.FILL);thumbPaint.setAntiAlias(true);
        // valueTextPaint 初始化（显示值）
        valueTextPaint = new Paint();
        valueTextPaint.setColor(Color.WHITE); // 白色字体
        valueTextPaint.setTextSize(spToPx(16)); // 设置字体大小为16sp
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTypeface(Typeface.DEFAULT_BOLD); // 加粗显示
        valueTextPaint.setAntiAlias(true);
        progressPaint=new Paint();progressPaint.setColor(progressColor);progressPaint.setStyle(Paint.Style.FILL);progressPaint.setStrokeCap(Paint.Cap.ROUND);progressPaint.setStrokeWidth(trackWidth);progressPaint.setAntiAlias(true);
        // centerTextPaint 初始化（中心框出现文字）
        centerTextPaint = new Paint();
        centerTextPaint.setColor(Color.WHITE); // 白色字体
        centerTextPaint.setTextSize(spToPx(12)); // 设置字体大小为12sp
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTypeface(Typeface.DEFAULT_BOLD); // 加粗显示
        centerTextPaint.setAntiAlias(true);
    }

    // --- 测量与尺寸变化 ---
    @Override protected void onMeasure(int w,int h){
        // The minimum width is the track plus horizontalPadding on both sides. The minimum height
        // is the desired track range, plus the value-text band when it is shown, plus
        // verticalPadding above and below.
        int mw=MeasureSpec.getMode(w),sw=MeasureSpec.getSize(w),mh=MeasureSpec.getMode(h),sh=MeasureSpec.getSize(h);

        // 计算最小尺寸
        int minW=(int)(trackWidth+horizontalPadding*2); // 添加水平边距
        float topPaddingForTextOnly = showValueText ? valueTextPaddingBottom : 0;

        // At density 2 with the value text shown, this gives 400 + 40 + 2 * 32 = 504 px; hiding
        // the text gives 464 px.
        int minH=(int)(desiredTrackRangeHeight + topPaddingForTextOnly + verticalPadding * 2); // 添加垂直边距

        int finalW,finalH;

        // 根据测量模式决定最终尺寸
        switch(mw){
            case MeasureSpec.EXACTLY:
                finalW=sw;
                break;
            case MeasureSpec.AT_MOST:
                // Under AT_MOST the result is the intrinsic minimum or the View's minimum width,
                // whichever is larger; the spec size sw is not consulted.
                finalW=Math.max(minW,getMinimumWidth());
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                finalW=minW;
                break;
        }

        switch(mh){
            case MeasureSpec.EXACTLY:
                finalH=sh;
                break;
            case MeasureSpec.AT_MOST:
                finalH=Math.max(minH,getMinimumHeight());
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                finalH=minH;
                break;
        }

        setMeasuredDimension(finalW,finalH);
    }

    /**
     * Recomputes the span the thumb center can travel: the height, less top and bottom padding,
     * less the value-text band if shown, less one thumb diameter. At density 2 with no padding, a
     * 600 px view showing text gets 600 - 40 - 48 = 512 px. zeroLineY is the middle of that span
     * offset by thumbRadius and positions only the center label.
     */
    @Override protected void onSizeChanged(int w,int h,int oldw,int oldh){super.onSizeChanged(w,h,oldw,oldh);
        // 计算可用的轨道高度
        float topPaddingForTextOnly = showValueText ? valueTextPaddingBottom : 0;

        // 减去上下padding、数值文本区域和滑块直径
        trackAvailableHeight=h-getPaddingTop()-getPaddingBottom()-topPaddingForTextOnly-2*thumbRadius;

        // 计算中央分界线的Y坐标
        zeroLineY = getPaddingTop() + trackAvailableHeight / 2f + thumbRadius;  // 使用getPaddingTop()，不包含verticalPadding
    }

    // --- 绘制 ---
    @Override protected void onDraw(Canvas canvas){super.onDraw(canvas);
        // 计算轨道边界
        float l=getPaddingLeft(),t=getPaddingTop(),r=getWidth()-getPaddingRight(),b=showValueText?getHeight()-getPaddingBottom()-valueTextPaddingBottom:getHeight()-getPaddingBottom(),cX=l+(r-l)/2,vTop=t+thumbRadius,vBottom=b-thumbRadius;

        // 绘制背景轨道
        canvas.drawLine(cX,vTop,cX,vBottom,trackPaint);

        // 计算零位置Y坐标
        float zeroCenterY=calculateThumbY(0);

        // 计算滑块Y坐标
        float thumbCenterYVal=calculateThumbY(sliderValue);

        // 绘制进度条（从滑块延伸到中央分界线）
        if(useGradient && gradientColors != null) {
            // 三段式渐变：从滑块位置过渡到零位置
            LinearGradient gradient = new LinearGradient(
                    cX, thumbCenterYVal, // 起点：滑块位置
                    cX, zeroCenterY,     // 终点：零位置
                    gradientColors,
                    new float[]{0, 0.5f, 1}, // 三个颜色的分布点（0%, 50%, 100%）
                    Shader.TileMode.CLAMP);
            // A new gradient is built on every frame because its endpoints follow the thumb; while
            // the shader is set it overrides the paint color.
            progressPaint.setShader(gradient);
        } else {
            // The shader is cleared here because a gradient left from an earlier frame would
            // otherwise keep painting instead of progressColor.
            progressPaint.setShader(null);
            progressPaint.setColor(progressColor);
        }

        // The line runs from the value-0 position to the thumb, so it grows upward for positive
        // values, downward for negative ones, and has zero length when the value is 0.
        canvas.drawLine(cX, zeroCenterY, cX, thumbCenterYVal, progressPaint);

        // 绘制滑块
        drawThumbAndValue(canvas,cX,thumbCenterYVal,sliderValue,sliderThumbDrawable, sliderLabelText);

        // 在绘制滑块之后，绘制中央文本
        if (centerLabelText != null) {
            // 计算文本位置（水平居中，垂直居中于零位置）
            float textX = getWidth() / 2f;
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // and centers the glyphs on zeroLineY; with ascent -22 and descent 6 the baseline sits
            // 8 px below the line.
            float textY = zeroLineY - ((centerTextPaint.descent() + centerTextPaint.ascent()) / 2);

            // 绘制文本
            canvas.drawText(centerLabelText, textX, textY, centerTextPaint);
        }
    }

    // 绘制滑块、数值文本和标签
    private void drawThumbAndValue(Canvas canvas, float centerX, float centerYVal, float currentValue, Drawable thumbDrawable, String labelText) {
        //计算滑块矩形位置（自定义图标或默认圆圈用）
        float thumbLeft = centerX - thumbRadius+10;
        // The left and right edges are pulled in by 10 px each while top and bottom span the full
        // thumb diameter, so at density 2 a custom drawable gets a 28 by 48 px box.
        float thumbTop = centerYVal - thumbRadius;
        float thumbRight = centerX + thumbRadius-10;
        float thumbBottom = centerYVal + thumbRadius;

        // A drawable from the sliderThumbDrawable attribute replaces the default circle; its
        // bounds are reset on every draw so that it follows the thumb.
        if (thumbDrawable != null) {
            // 设置自定义图标位置
            thumbDrawable.setBounds(Math.round(thumbLeft), Math.round(thumbTop), Math.round(thumbRight), Math.round(thumbBottom));
            thumbDrawable.draw(canvas);
        } else {
            //默认实心圆圈
            canvas.drawCircle(centerX, centerYVal, thumbRadius, thumbPaint);
        }

        // The value is drawn at the bottom of the view, not beside the thumb, with its baseline
        // raised by the paint's descent so descenders end at the bottom padding edge.
        float textYPos = getHeight() - getPaddingBottom() - valueTextPaint.descent();
        // %.0f rounds half up, so 2.5 shows "3" and -2.5 shows "-3"; a small negative value shows
        // "0", not "-0".
        String valueText = String.format("%.0f", currentValue).replace("-0", "0");
        // Only the value text depends on showValueText. The label below is drawn whenever
        // labelText is non-null, with its baseline just above the top of the thumb, so it moves
        // with the thumb.
        if (showValueText) canvas.drawText(valueText, centerX, textYPos, valueTextPaint);

        // 绘制标签文字
        if (labelText != null) {
            // 文本位于滑块顶部上方
            canvas.drawText(labelText, centerX, centerYVal-thumbRadius- valueTextPaint.getFontMetrics().bottom, valueTextPaint);
        }
    }

    // --- 触摸事件处理 ---
    @Override public boolean onTouchEvent(MotionEvent e){float x=e.getX(),y=e.getY();
        // Only the thumb position decides whether a gesture is taken: presses elsewhere go to the
        // superclass, and moves are ignored unless the press started on the thumb.
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 只有在正确的位置点击时才响应滑动
                float cX=getWidth()/2f, tY=calculateThumbY(sliderValue);
                // Distance from the press to the thumb center, using the view's horizontal middle;
                // this matches the drawn center when left and right padding are equal.
                double d=Math.sqrt((x-cX)*(x-cX)+(y-tY)*(y-tY));
                if(d<=thumbRadius+touchTolerance){
                    // Storing the offset between finger and thumb center keeps the thumb from
                    // jumping on the first move: after a press 10 px below the center, the thumb
                    // stays 10 px above the finger for the whole drag.
                    isDragging=true;
                    // 计算触摸点与滑块中心的偏移量
                    touchOffsetY = y - tY;
                    // 禁止父布局拦截垂直滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if(onDragStateChangeListener != null) {
                        onDragStateChangeListener.onDragStateChange(true);
                    }
                    // Returning true makes this view receive the MOVE and UP events that follow in
                    // the gesture.
                    return true;
                }
                return super.onTouchEvent(e);

            case MotionEvent.ACTION_MOVE:
                if(isDragging) {
                    // 考虑触摸偏移量来更新滑块位置
                    float adjustedY = y - touchOffsetY;
                    // calculateValueFromThumbY clamps the adjusted Y to the track, so dragging
                    // past either end pins the value at minValue or maxValue. The listener is
                    // called on every move event, including those that leave the value unchanged.
                    sliderValue = calculateValueFromThumbY(adjustedY);
                    invalidate();
                    if(onValueChangeListener != null){
                        onValueChangeListener.onValueChange(sliderValue,true);
                    }
                    return true;
                }
                return super.onTouchEvent(e);

            // Ends the drag and notifies the drag-state listener only if a drag was active; in
            // both cases the parent's intercept is released and true is returned.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isDragging){
                    isDragging=false;
                    // 重置偏移量
                    touchOffsetY = 0;
                    // 通知拖动结束
                    if(onDragStateChangeListener != null) {
                        onDragStateChangeListener.onDragStateChange(false);
                    }
                }
                // 释放拦截，让父布局重新可以滑动
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Maps a value to the thumb center Y. The clamped value becomes a fraction p of the range and
     * is placed p * trackAvailableHeight above the lowest thumb center. With -10..10, value 5 and
     * the 512 px span of a 600 px view, p is 0.75 and Y is 560 - 24 - 384 = 152. maxValue must
     * differ from minValue because their difference is the divisor.
     */
    private float calculateThumbY(float v){float c=Math.max(minValue,Math.min(maxValue,v)),p=(c-minValue)/(maxValue-minValue),tVb=showValueText?getHeight()-getPaddingBottom()-valueTextPaddingBottom:getHeight()-getPaddingBottom();return tVb-thumbRadius-p*trackAvailableHeight;}
    /**
     * Inverse of calculateThumbY: Y is clamped between the top and bottom thumb centers, and its
     * distance from the top becomes the value, with the top giving maxValue. Y = 152 from the
     * example above gives rel = 128, 1 - 128/512 = 0.75 and -10 + 0.75 * 20 = 5. The result is not
     * rounded, so drags produce fractional values.
     */
    private float calculateValueFromThumbY(float y){float vTop=getPaddingTop()+thumbRadius,vBottom=showValueText?getHeight()-getPaddingBottom()-valueTextPaddingBottom-thumbRadius:getHeight()-getPaddingBottom()-thumbRadius,c=Math.max(vTop,Math.min(vBottom,y)),rel=c-vTop;return minValue+(1-(rel/trackAvailableHeight))*(maxValue-minValue);}
    /**
     * Multiplies by the display density, so 12 dp is 24 px at density 2.
     */
    private float dpToPx(float dp){return dp*getResources().getDisplayMetrics().density;}
    /**
     * Uses scaledDensity, which also follows the user's font-size setting, so sp sizes scale with
     * it while dp sizes do not.
     */
    private float spToPx(float sp){return sp*getResources().getDisplayMetrics().scaledDensity;}

    /**
     * 设置进度条颜色
     * @param color 颜色值
     */
    public void setProgressColor(int color) {
        // Switching to a solid color drops the gradient; a later setGradientColors call is needed
        // to bring one back.
        this.progressColor = color;
        this.useGradient = false;
        this.gradientColors = null; // 清除可能存在的渐变色组
        this.progressPaint.setColor(progressColor);
        invalidate();
    }

    /**
     * 设置渐变颜色（必须为三段颜色，从滑块位置过渡到零位置）
     * @param colors 三段颜色：[滑块端颜色, 中间颜色, 零位置端颜色]
     */
    public void setGradientColors(int[] colors) {
        // Anything other than exactly three colors is ignored and leaves the current mode
        // unchanged, because onDraw places colors at three fixed positions.
        if(colors == null || colors.length != 3) return; // 强制要求三段颜色
        this.gradientColors = colors;
        this.useGradient = true;
        invalidate();
    }

    /**
     * 设置是否显示滑块数值文本
     * @param show 如果为true则显示数值，否则隐藏
     */
    public void setShowValueText(boolean show) {
        // Returns early when nothing changes. Otherwise requestLayout is needed too, because the
        // minimum height in onMeasure includes the value-text band only while it is shown.
        if (this.showValueText != show) {
            this.showValueText = show;
            // The thumb span changes even when the size does not, and then onSizeChanged is not
            // called
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            // 使布局请求更改并重绘
            requestLayout();
            invalidate();
        }
    }

    /**
     * 获取是否显示滑块数值文本
     * @return 如果显示数值文本则返回true，否则返回false
     */
    public boolean isShowValueText() {
        return showValueText;
    }
}
