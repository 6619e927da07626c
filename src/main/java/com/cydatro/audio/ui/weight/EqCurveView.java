/*
 * Draws a parametric equalizer's combined frequency response on a log frequency axis from 20 Hz to
 * 20 kHz, over a dB grid whose range follows the curve. Callers give parallel per-band arrays
 * (centre frequency, gain, Q, filter type) through setFrequencies first, then through setters that
 * accept only arrays of the same length, or replace all of them at once through resetTo, with or
 * without animation. onDraw sums each band's response from BiquadFilterCalculator at 1000 sample
 * frequencies and derives a rounded gain range from the extremes. When that range should move, it
 * starts animateGainRange, which rewrites minGain and maxGain and invalidates until the drawn
 * scale reaches the target. The global gain offset shifts the whole curve, and touch events are
 * not consumed.
 */
package com.cydatro.audio.ui.weight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class EqCurveView extends View {
    /**
     * Returns the field itself, not a copy, as do the three getters below, so writes through it
     * change what the next draw shows without triggering one.
     */
    public int[] getFrequencies() {
        return frequencies;
    }

    public float[] getGains() {
        return gains;
    }

    public float[] getqValues() {
        return qValues;
    }

    public FilterType[] getFilterTypes() {
        return filterTypes;
    }

    // 长按超时
    private static final long LONG_PRESS_TIMEOUT = 500;

    // 平滑动画时长
    private static final long GAIN_RANGE_ANIM_DURATION = 400;

    /**
     * Callback for a band's gain change, with the band index into the per-band arrays.
     */
    public interface OnPointChangeListener {
        void onPointChanged(int index, float newGain);
    }
    /**
     * Callback fired by updateQValue after the clamped Q has been stored, with the band index and
     * the new Q.
     */
    public interface OnQValueChangeListener {
        void onQValueChanged(int index, float newQ);
    }

    // 滤波器类型枚举
    public enum FilterType {
        /**
         * Each constant carries an integer code used by setFilterTypes(int[]) and getValue. The
         * codes do not follow declaration order (HIGH_SHELF is 5 but is declared before LOW_SHELF
         * with 4), so conversions should go through getValue and valueOf(int), not ordinal().
         */
        PEAKING(1),
        LOW_PASS(2),
        HIGH_PASS(3),
        HIGH_SHELF(5),
        LOW_SHELF(4);
        
        private final int value;
        
        FilterType(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
        
        /**
         * Overloads the enum's built-in valueOf(String) with a linear search over the codes; an
         * unknown code such as 0 or 6 falls back to PEAKING instead of throwing.
         */
        public static FilterType valueOf(int value) {
            for (FilterType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PEAKING; // 默认值
        }
    }

    // Paint objects for different drawing elements
    private Paint linePaint;
    private Paint pointPaint;
    private Paint textPaint;
    private Path curvePath;

    // Touch interaction parameters
    private float touchRadius = 30f; // px

    // 预计算的坐标数组
    private float[] pointsX;
    /**
     * Both arrays are reallocated to the band count whenever the frequencies are replaced; onDraw
     * writes each band's marker y into pointsY.
     */
    private float[] pointsY;

    // 动画相关属性
    private ValueAnimator gainRangeAnimator;
    /**
     * Range the gain animation is heading for. onDraw compares its newly computed range with
     * these, so it starts a new animation only when the target moves, not on every frame that the
     * animation itself invalidates.
     */
    private float targetMinGain = -18f;
    private float targetMaxGain = 18f;

    // 长按检测
    private boolean isAdjustingQ = false;
    private long touchDownTime = 0;

    // Q值调整相关变量
    private float initialQValue = 0f;
    private float initialTouchX = 0f;

    // 全局增益偏移
    private float globalGainOffset = 0f;

    // 设置全局增益偏移
    public void setGlobalGainOffset(float offset) {
        // The offset is in dB and is added to every sampled curve value, so it also moves the
        // extremes onDraw uses to fit the gain range.
        this.globalGainOffset = offset;
        invalidate();
    }

    /**
     * Starts every per-band array empty so onDraw returns before drawing anything until
     * setFrequencies or resetTo supplies bands.
     */
    private void init() {
        // Initialize line paint
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#A77BFF"));
        linePaint.setStrokeWidth(6f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        // Initialize point paint
        pointPaint = new Paint();
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);

        // Initialize text paint
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#8C8C8C"));
        textPaint.setTextSize(30f);
        textPaint.setAntiAlias(true);

        // Initialize curve path
        curvePath = new Path();

        // Initialize data arrays
        frequencies = new int[0];
        gains = new float[0];

        // Initialize Q values
        qValues = new float[0];
        filterTypes = new FilterType[0];

        // Initialize coordinate arrays
        pointsX = new float[0];
        pointsY = new float[0];
    }

    /**
     * Band centre frequencies in Hz. gains, qValues, filterTypes, pointsX and pointsY are parallel
     * arrays indexed the same way and kept at this length.
     */
    private int[] frequencies;
    private float[] gains;

    // Minimum and maximum display ranges - use dynamic ranges
    private float minGain = -18f;
    /**
     * The scale currently drawn, in dB. animateGainRange moves these toward targetMinGain and
     * targetMaxGain, and resetTo snaps both pairs back to ±18.
     */
    private float maxGain = 18f;

    // Index of the selected point, -1 if none
    private int selectedPoint = -1;

    /**
     * Keeps the caller's array rather than copying it, and throws on null because of the length
     * read. Existing gains, Q values and types survive when the band count is unchanged. Otherwise
     * each is replaced with defaults of 0 dB, Q 0.7 and PEAKING, so going from 5 bands to 7 also
     * resets the five old gains.
     */
    public void setFrequencies(int[] frequencies) {
        this.frequencies = frequencies;
        // Reinitialize coordinate arrays
        this.pointsX = new float[frequencies.length];
        this.pointsY = new float[frequencies.length];

        // Initialize gains array if needed
        if (gains == null || gains.length != frequencies.length) {
            gains = new float[frequencies.length];
            for (int i = 0; i < frequencies.length; i++) {
                gains[i] = 0f; // Initialize all gains to 0
            }
        }

        // Initialize Q values if needed
        if (qValues == null || qValues.length != frequencies.length) {
            qValues = new float[frequencies.length];
            for (int i = 0; i < frequencies.length; i++) {
                qValues[i] = 0.7f; // Default Q value
            }
        }

        // Initialize filter types if needed
        if (filterTypes == null || filterTypes.length != frequencies.length) {
            filterTypes = new FilterType[frequencies.length];
            for (int i = 0; i < frequencies.length; i++) {
                filterTypes[i] = FilterType.PEAKING; // Default filter type
            }
        }

        invalidate();
    }

    /**
     * Copies into the existing array, so later changes to the caller's array do not reach the
     * view. An array of another length is ignored silently: 9 gains for 10 bands change nothing.
     * Throws on null.
     */
    public void setGains(float[] gains) {
        if (gains.length != this.gains.length) return;
        System.arraycopy(gains, 0, this.gains, 0, gains.length);
        invalidate();
    }

    /**
     * Only the gains go back to 0 dB; Q values, filter types and the global offset stay as they
     * are.
     */
    public void resetGains() {
        if (gains != null) {
            for (int i = 0; i < gains.length; i++) {
                gains[i] = 0f;
            }
            invalidate();
        }
    }


    private OnPointChangeListener listener;
    /**
     * Notified by updateQValue; null means no callback is made.
     */
    private OnQValueChangeListener qListener;

    // Q values array - each frequency point has its own Q value
    private float[] qValues;

    // Filter types array - each frequency point has its own filter type
    private FilterType[] filterTypes;

    // Minimum and maximum Q values
    private static final float MIN_Q = 0.01f;
    /**
     * Bounds that updateQValue clamps every new Q to.
     */
    private static final float MAX_Q = 10f;
    /**
     * Q change per unit of deltaY in updateQValue; for example, a deltaY of 5 adds 0.5.
     */
    private static final float Q_STEP = 0.1f;

    /**
     * Both constructors run init, so the band arrays are never null before the first draw.
     */
    public EqCurveView(Context context) {
        super(context);
        init();
    }

    public EqCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Follows the same rules as setGains: values are copied into the existing array, and an array
     * whose length differs from the band count is ignored.
     */
    public void setQValues(float[] qValues) {
        if (qValues.length != this.qValues.length) return;
        System.arraycopy(qValues, 0, this.qValues, 0, qValues.length);
        invalidate();
    }

    /**
     * Converts each code through FilterType.valueOf(int), so unknown codes become PEAKING; an
     * array of the wrong length leaves every type unchanged.
     */
    public void setFilterTypes(int[] filterTypeValues) {
        if (filterTypeValues.length != filterTypes.length) return;
        for (int i = 0; i < filterTypeValues.length; i++) {
            filterTypes[i] = FilterType.valueOf(filterTypeValues[i]);
        }
        invalidate();
    }
    
    public void setFilterTypes(FilterType[] filterTypes) {
        if (filterTypes.length != this.filterTypes.length) return;
        System.arraycopy(filterTypes, 0, this.filterTypes, 0, filterTypes.length);
        invalidate();
    }

    public void setOnPointChangeListener(OnPointChangeListener listener) {
        this.listener = listener;
    }

    public void setOnQValueChangeListener(OnQValueChangeListener listener) {
        this.qListener = listener;
    }

    /**
     * Replaces all four band arrays together and returns without change if any argument is null or
     * the four lengths differ. Without animation it stores copies and resets the gain scale to ±18
     * dB at once. With animation, the frequencies switch immediately, while gains, Q values and
     * types move toward their targets over GAIN_RANGE_ANIM_DURATION.
     */
    public void resetTo(int[] newF, float[] newG, float[] newQ, FilterType[] newT, boolean animate) {
        if (newF == null || newG == null || newQ == null || newT == null) return;
        if (newF.length != newG.length || newG.length != newQ.length || newQ.length != newT.length) return;

        if (!animate) {
            // No animation; update data directly
            this.frequencies = newF.clone();
            this.gains = newG.clone();
            this.qValues = newQ.clone();
            this.filterTypes = newT.clone();
            this.pointsX = new float[newF.length];
            this.pointsY = new float[newF.length];

            this.minGain = -18f;
            this.maxGain = 18f;
            this.targetMinGain = -18f;
            this.targetMaxGain = 18f;
            invalidate();
            return;
        }

        // Prepare start-state arrays with same length as new
        if (this.gains == null || this.gains.length != newF.length) {
            float[] s = new float[newF.length];
            for (int i = 0; i < newF.length; i++) {
                s[i] = (this.gains != null && i < this.gains.length) ? this.gains[i] : newG[i];
            }
            this.gains = s;
        }
        if (this.qValues == null || this.qValues.length != newF.length) {
            float[] s = new float[newF.length];
            for (int i = 0; i < newF.length; i++) {
                s[i] = (this.qValues != null && i < this.qValues.length) ? this.qValues[i] : newQ[i];
            }
            this.qValues = s;
        }
        if (this.filterTypes == null || this.filterTypes.length != newF.length) {
            FilterType[] s = new FilterType[newF.length];
            for (int i = 0; i < newF.length; i++) {
                s[i] = (this.filterTypes != null && i < this.filterTypes.length) ? this.filterTypes[i] : newT[i];
            }
            this.filterTypes = s;
        }

        // Snapshots taken so the update listener interpolates from fixed starting values while it
        // overwrites the live arrays on each frame.
        final float[] startG = this.gains.clone();
        final float[] startQ = this.qValues.clone();
        final FilterType[] startT = this.filterTypes.clone();
        final int len = newF.length;

        // Update frequencies immediately to new, with coordinate arrays of the same length
        this.frequencies = newF.clone();
        this.pointsX = new float[len];
        this.pointsY = new float[len];

        // t runs from 0 to 1 and each value becomes start + (target − start) × t; a gain going
        // from −6 to 6 reads 0 at t = 0.5.
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f);
        anim.setDuration(GAIN_RANGE_ANIM_DURATION);
        anim.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            for (int i = 0; i < len; i++) {
                float sg = i < startG.length ? startG[i] : newG[i];
                float sq = i < startQ.length ? startQ[i] : newQ[i];
                FilterType st = i < startT.length ? startT[i] : newT[i];
                // Protects against setFrequencies replacing the arrays with shorter ones while the
                // animation runs.
                if (i < this.gains.length) {
                    this.gains[i] = sg + (newG[i] - sg) * t;
                    this.qValues[i] = sq + (newQ[i] - sq) * t;
                    // Keep the start filter type below 50%, switch to the target type from 50% on
                    this.filterTypes[i] = t < 0.5f ? st : newT[i];
                }
            }
            invalidate();
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ensure final values are set exactly, within the arrays setFrequencies may have
                // replaced meanwhile
                System.arraycopy(newG, 0, gains, 0, Math.min(len, gains.length));
                System.arraycopy(newQ, 0, qValues, 0, Math.min(len, qValues.length));
                System.arraycopy(newT, 0, filterTypes, 0, Math.min(len, filterTypes.length));
                // The gain scale is set back to ±18 dB at the end, even if animateGainRange had
                // widened it; the next onDraw widens it again if the curve needs it.
                minGain = -18f;
                maxGain = 18f;
                targetMinGain = -18f;
                targetMaxGain = 18f;
                invalidate();
            }
        });
        anim.start();
    }

    /**
     * Each frame first fits the gain scale to the curve. It then draws the background, the dB grid
     * and labels, the frequency grid, the response curve, the band marker heights and an 8 dB
     * reference line, all placed inside the rounded rectangle spanning graphLeft to graphRight and
     * graphTop to graphBottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Check if data has been initialized
        if (frequencies == null || frequencies.length == 0) {
            return;
        }

        // Calculate actual gain range based on frequency response
        double minTotal = Double.POSITIVE_INFINITY;
        double maxTotal = Double.NEGATIVE_INFINITY;
        // Samples 1000 frequencies spaced evenly on a log scale: 20 × 1000^t gives 20 Hz at t = 0,
        // about 632 Hz at t = 0.5 and 20 kHz at t = 1. The curve below uses the same sampling, so
        // the extremes found here match the drawn line.
        for (int i = 0; i < 1000; i++) {
            double t = i / 999.0;
            // Use logarithmic calculation for 20Hz to 20kHz range
            float freq = (float) (20f * Math.pow(1000.0, t)); // Logarithmic frequency calculation
            // The global offset is added once, as for the curve drawn below
            double total = globalGainOffset;
            for (int j = 0; j < frequencies.length; j++) {
                // Low-pass and high-pass bands take no gain argument. A null entry in filterTypes
                // makes this switch throw.
                switch (filterTypes[j]) {
                    case PEAKING:
                        total += BiquadFilterCalculator.calculatePeakingResponse(freq, frequencies[j], gains[j], qValues[j]);
                        break;
                    case LOW_PASS:
                        total += BiquadFilterCalculator.calculateLowPassResponse(freq, frequencies[j], qValues[j]);
                        break;
                    case HIGH_PASS:
                        total += BiquadFilterCalculator.calculateHighPassResponse(freq, frequencies[j], qValues[j]);
                        break;
                    case LOW_SHELF:
                        total += BiquadFilterCalculator.calculateLowShelfResponse(freq, frequencies[j], gains[j], qValues[j]);
                        break;
                    case HIGH_SHELF:
                        total += BiquadFilterCalculator.calculateHighShelfResponse(freq, frequencies[j], gains[j], qValues[j]);
                        break;
                }
            }
            if (total < minTotal) minTotal = total;
            if (total > maxTotal) maxTotal = total;
        }
        
        // Round the y-axis range outwards to whole grid units, with one unit of margin
        float baseUnit = 2f; // 每个小格子的大小
        // For example, minTotal -5.3 gives floor(-2.65) × 2 - 2 = -8, and maxTotal 7.1 gives
        // ceil(3.55) × 2 + 2 = 10.
        float adjustedMinGain = (float) Math.floor(minTotal / baseUnit) * baseUnit - baseUnit;
        float adjustedMaxGain = (float) Math.ceil(maxTotal / baseUnit) * baseUnit + baseUnit;
        
        // Ensure the range includes 0
        if (adjustedMinGain > 0) adjustedMinGain = 0;
        if (adjustedMaxGain < 0) adjustedMaxGain = 0;

        // 自适应动画：adjust the displayed range to the curve
        boolean rangeChanged = false;
        // A new range is computed only when the curve leaves the drawn range or the range is
        // already wider than ±18 dB. In the second case it is recomputed on every draw, so it can
        // shrink as the curve comes back. For example, minTotal −21.3 gives adjustedMinGain −24
        // and minTotal − 2 = −23.3, so newMin is −24.
        float newMin = minGain;
        float newMax = maxGain;
        // Check bottom: curve below the range, or range extended beyond -18 dB
        if (minTotal < this.minGain
            || (this.minGain < -18f && this.minGain - baseUnit < minTotal)) {
            newMin = Math.min(adjustedMinGain, (float)(minTotal - baseUnit));
            rangeChanged = true;
        }
        // Check top: curve above the range, or range extended beyond 18 dB
        if (maxTotal > this.maxGain
            || (this.maxGain > 18f && this.maxGain + baseUnit > maxTotal)) {
            newMax = Math.max(adjustedMaxGain, (float)(maxTotal + baseUnit));
            rangeChanged = true;
        }
        // Comparing with the target rather than the current value keeps the animation from
        // restarting on every frame it invalidates.
        if (rangeChanged && (newMin != this.targetMinGain || newMax != this.targetMaxGain)) {
            animateGainRange(newMin, newMax);
        }

        // Calculate curve area - leave margins for axis labels
        float width = getWidth();
        float height = getHeight();
        
        // 调整画布边缘
        String minLabel = String.valueOf((int)minGain);
        float textWidth = textPaint.measureText(minLabel);
        int sideMargin = 20; // 左右边距
        int rightLabelOffset = 25; // 右侧标签偏移
        float graphWidth = width - textWidth - sideMargin - rightLabelOffset;
        float graphLeft = width - graphWidth - rightLabelOffset;
        float graphRight = width - rightLabelOffset;
        float graphTop = 30; // 上边距
        float graphBottom = height - 45; // 底部留白，给x轴标签留空间
        float graphHeight = graphBottom - graphTop;

        // 绘制背景圆角矩形
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#3E3E3E")); // 设置背景颜色
        backgroundPaint.setAntiAlias(true);

        // 绘制圆角矩形背景
        float cornerRadius = 15 * getResources().getDisplayMetrics().density;

        canvas.drawRoundRect(graphLeft, graphTop, graphRight, graphBottom, cornerRadius, cornerRadius, backgroundPaint);
        textPaint.setColor(Color.parseColor("#8C8C8C"));

        // 用于网格线的画笔
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(1f);
        gridPaint.setAlpha(100);

        // 统一 y 轴的网格线与标签绘制（每4dB）。计算应包含的所有等分线（严格在边界内）
        float yGridSpacing = 4f; // dB per grid line
        // Lines and labels sit at every multiple of 4 dB inside the range. With −18 to 18,
        // ceil(−4.5) = −4 and floor(4.5) = 4 give lines from −16 to 16 dB.
        int lowestLabel = (int) Math.ceil(minGain / yGridSpacing);
        int highestLabel = (int) Math.floor(maxGain / yGridSpacing);
        for (int k = lowestLabel; k <= highestLabel; k++) {
            int value = (int) (k * yGridSpacing);
            // Maps dB to screen y: minGain lands on graphBottom and maxGain on graphTop, so with
            // ±18, 0 dB sits at the vertical middle.
            float y = graphTop + (1 - (value - minGain) / (maxGain - minGain)) * graphHeight;
            String dbText = String.format("%d", value);
            float textW = textPaint.measureText(dbText);
            // 绘制标签文本和横向网格线
            canvas.drawText(dbText, graphLeft - sideMargin - textW, y + textPaint.getTextSize() / 3f, textPaint);
            canvas.drawLine(graphLeft, y, graphRight, y, gridPaint);
        }



        float[] minorGrid  = new float[] { 30f,40f, 50f, 60f, 70f, 80f, 90f, 200f, 300f,350f, 450f, 550f, 650f, 700f, 800f, 900f, 2000f,3500f, 5000f, 6000f, 7000f, 8000f, 9000f };
        float[] horizontalGrid  = new float[] { 20f, 100f, 1000f, 10000f,20000f,};
        // The axis spans log10(20) to log10(20000), three decades; 1 kHz sits at (3 − 1.301) / 3 ≈
        // 0.566 of graphWidth.
        float minLog = (float) Math.log10(horizontalGrid[0]);
        float maxLog = (float) Math.log10(horizontalGrid[4]);

        // Draw the secondary grid lines
        for (float line : minorGrid) {
            float x = graphLeft + (float) (Math.log10(line) - minLog) / (maxLog - minLog) * graphWidth;
            canvas.drawLine(x, graphTop, x, graphBottom, gridPaint);
        }
        // 绘制第一重网格线及其标签
        for (float line : horizontalGrid) {
            float x = graphLeft + (float) (Math.log10(line) - minLog) / (maxLog - minLog) * graphWidth;
            // 只绘制位于绘图区域内的网格线
            if (x > graphLeft && x < graphRight) {
                canvas.drawLine(x, graphTop, x, graphBottom, gridPaint);
            }
            String label;
            // Values of 1000 and above are shown in kHz; 20000 becomes "20K".
            if (line >= 1000) {
                label = String.format("%.0fK", line / 1000f);
            } else {
                label = String.format("%.0f", line);
            }
            float textW = textPaint.measureText(label);
            // 调整底部偏移量使标签更靠近 x 轴
            canvas.drawText(label, x - textW / 2f, graphBottom + textPaint.getTextSize() + 5, textPaint);
        }



        // Reset curve path
        curvePath.reset();

        // Calculate curve points for drawing
        for (int i = 0; i < 1000; i++) {
            double t = i / 999.0;
            // Use logarithmic calculation for 20Hz to 20kHz range
            float frequency = (float) (20f * Math.pow(1000.0, t)); // Logarithmic frequency calculation
            // Unlike the range pass, the offset is added after summing, which gives the same
            // total.
            double totalResponse = 0.0;

            // Calculate total frequency response at this frequency
            for (int j = 0; j < frequencies.length; j++) {
                switch (filterTypes[j]) {
                    case PEAKING:
                        totalResponse += BiquadFilterCalculator.calculatePeakingResponse(frequency, frequencies[j], gains[j], qValues[j]);
                        break;
                    case LOW_PASS:
                        totalResponse += BiquadFilterCalculator.calculateLowPassResponse(frequency, frequencies[j], qValues[j]);
                        break;
                    case HIGH_PASS:
                        totalResponse += BiquadFilterCalculator.calculateHighPassResponse(frequency, frequencies[j], qValues[j]);
                        break;
                    case LOW_SHELF:
                        totalResponse += BiquadFilterCalculator.calculateLowShelfResponse(frequency, frequencies[j], gains[j], qValues[j]);
                        break;
                    case HIGH_SHELF:
                        totalResponse += BiquadFilterCalculator.calculateHighShelfResponse(frequency, frequencies[j], gains[j], qValues[j]);
                        break;
                }
            }

            // Convert response to dB scale with global gain offset
            float dbGain = (float) totalResponse + globalGainOffset;

            // 使用对数刻度计算 x 坐标
            float xMin = (float) Math.log10(20f);
            float xMax = (float) Math.log10(20000f);
            float x = graphLeft + (float) (Math.log10(frequency) - xMin) / (xMax - xMin) * graphWidth;
            float y = graphTop + (1 - ((dbGain - minGain) / (maxGain - minGain))) * (graphHeight);

            // The first sample starts the path, and each later one joins it with a straight
            // segment.
            if (i == 0) {
                curvePath.moveTo(x, y);
            } else {
                curvePath.lineTo(x, y);
            }
        }

        // Draw curve
        canvas.drawPath(curvePath, linePaint);

        // Each band's marker height is the summed response of the peaking, low-pass and high-pass
        // bands at that band's centre frequency, plus the offset, mapped with the same formula as
        // the curve.
        for (int i = 0; i < pointsX.length; i++) {
            // Calculate Y coordinate based on gain
            double totalResponse = 0.0;

            // Calculate frequency response at this point
            for (int j = 0; j < frequencies.length; j++) {
                switch (filterTypes[j]) {
                    case PEAKING:
                        totalResponse += BiquadFilterCalculator.calculatePeakingResponse(frequencies[i], frequencies[j], gains[j], qValues[j]);
                        break;
                    case LOW_PASS:
                        totalResponse += BiquadFilterCalculator.calculateLowPassResponse(frequencies[i], frequencies[j], qValues[j]);
                        break;
                    case HIGH_PASS:
                        totalResponse += BiquadFilterCalculator.calculateHighPassResponse(frequencies[i], frequencies[j], qValues[j]);
                        break;
                }
            }

            // Convert response to dB scale with global gain offset
            float dbGain = (float) totalResponse + globalGainOffset;
            // 使用 roundRect 坐标系，与曲线定位保持一致
            pointsY[i] = graphTop + (1 - ((dbGain - minGain) / (maxGain - minGain))) * (graphHeight);
        }

        // 绘制第三重网格线，表示增益 = 8 所在的位置
        float gainLevel = 8f;
        // Uses the same dB-to-y mapping, so with a range that ends below 8 dB the line falls above
        // graphTop.
        float gainYPosition = graphTop + (1 - ((gainLevel - minGain) / (maxGain - minGain))) * (graphHeight);
        Paint thirdGridPaint = new Paint();
        thirdGridPaint.setColor(Color.parseColor("#FF1F22")); // 设置颜色为#FF1F22
        thirdGridPaint.setStyle(Paint.Style.STROKE);
        thirdGridPaint.setStrokeWidth(2f); // 设置线条宽度为2
        thirdGridPaint.setAntiAlias(true);
        // Dashes of 12 px with gaps of 12 px.
        thirdGridPaint.setPathEffect(new DashPathEffect(new float[]{12f, 12f}, 0)); // 应用虚线样式

        // 绘制第三重网格线
        canvas.drawLine(graphLeft, gainYPosition, graphRight, gainYPosition, thirdGridPaint);

    }

    // 根据触摸位置找到最近的点
    private int findNearestPoint(float touchX, float touchY) {
        // Returns the index of the band whose marker is nearest the touch and strictly within
        // touchRadius (30 px), or −1 if none is. Because the comparison is strict, the earlier
        // index wins a tie. Positions here span the full view width and height, and the height
        // comes from the summed peaking, low-pass and high-pass responses at the band's frequency.
        int nearest = -1;
        float minDistance = touchRadius;
        
        // 使用当前的坐标范围进行计算
        int width = getWidth();
        int height = getHeight();
        
        for (int i = 0; i < frequencies.length; i++) {
            // Use logarithmic scale for x coordinate
            float logMin = (float) Math.log10(20f);
            float logMax = (float) Math.log10(20000f);
            float normalized = (float) (Math.log10(frequencies[i]) - logMin) / (logMax - logMin);
            float x = normalized * width;

            // Calculate total frequency response at this point
            double totalResponse = 0.0;
            for (int j = 0; j < frequencies.length; j++) {
                switch (filterTypes[j]) {
                    case PEAKING:
                        totalResponse += BiquadFilterCalculator.calculatePeakingResponse(frequencies[i], frequencies[j], gains[j], qValues[j]);
                        break;
                    case LOW_PASS:
                        totalResponse += BiquadFilterCalculator.calculateLowPassResponse(frequencies[i], frequencies[j], qValues[j]);
                        break;
                    case HIGH_PASS:
                        totalResponse += BiquadFilterCalculator.calculateHighPassResponse(frequencies[i], frequencies[j], qValues[j]);
                        break;
                }
            }
            
            // Convert response to normalized coordinates
            float yNormalized = (float) ((totalResponse - minGain) / (maxGain - minGain));
            float y = (1f - yNormalized) * height;

            float distance = (float) Math.sqrt(Math.pow(x - touchX, 2) + Math.pow(y - touchY, 2));

            if (distance < minDistance) {
                minDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    // 更新Q值
    private void updateQValue(float deltaY) {
        // Returns without change when no valid band is selected, including the −1 that
        // selectedPoint holds when nothing is selected.
        if (selectedPoint < 0 || selectedPoint >= qValues.length) return;

        // Adjust Q value proportionally to the movement
        float qChange = deltaY * Q_STEP;
        float newQ = qValues[selectedPoint] + qChange;
        
        // Clamp to the valid Q range
        newQ = Math.max(MIN_Q, Math.min(MAX_Q, newQ));

        qValues[selectedPoint] = newQ;

        if (qListener != null) {
            qListener.onQValueChanged(selectedPoint, newQ);
        }

        invalidate();
    }

    /**
     * Returning false tells the framework the view does not consume the gesture, so it gets no
     * further events after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    // 平滑动画 gain range change
    private void animateGainRange(final float newMin, final float newMax) {
        // Cancelling the running animator keeps two animators from writing minGain and maxGain at
        // once.
        if (gainRangeAnimator != null && gainRangeAnimator.isRunning()) {
            gainRangeAnimator.cancel();
        }
        
        // Starts from the currently drawn values, so a retarget in mid-animation continues from
        // where the scale is instead of jumping.
        final float oldMin = minGain;
        final float oldMax = maxGain;
        // The targets are recorded before the animator starts, so onDraw's comparison sees the new
        // target on the very next frame.
        targetMinGain = newMin;
        targetMaxGain = newMax;
        
        gainRangeAnimator = ValueAnimator.ofFloat(0f, 1f);
        gainRangeAnimator.setDuration(GAIN_RANGE_ANIM_DURATION);
        gainRangeAnimator.addUpdateListener(a -> {
            float t = (float) a.getAnimatedValue();
            minGain = oldMin + (newMin - oldMin) * t;
            maxGain = oldMax + (newMax - oldMax) * t;
            invalidate();
        });
        gainRangeAnimator.start();
    }
}
