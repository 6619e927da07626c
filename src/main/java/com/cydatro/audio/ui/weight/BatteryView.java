/*
 * Draws a horizontal battery icon: a rounded outline, a half-disc terminal on the right, and an
 * inner bar whose width follows the level. The bar is red at 20 percent or less and green above
 * that. onSizeChanged fits the outline rectangle to the view, and onDraw reads that rectangle to
 * place the bar, so the bar depends on the view having been sized first. setBatteryLevel clamps
 * the value and requests a redraw.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    private Paint batteryOutlinePaint;
    private Paint batteryFillPaint;
    private Paint batteryHeadPaint;
    private RectF batteryBodyRect;
    private RectF batteryFillRect;

    /**
     * Always kept between 0 and 100 by setBatteryLevel.
     */
    private int batteryLevel = 100; // 电量百分比 (0-100)

    // 可配置属性
    private float cornerRadius = 10f; // 整体电池圆角半径
    private float headWidthRatio = 0.1f; // 电池头部宽度与整体宽度的比例
    private float headHeightRatio = 0.3f; // 电池头部高度与整体高度的比例
    private int outlineColor = Color.GRAY; // 电池轮廓颜色
    private int fillColor = Color.parseColor("#22DB18"); // 电池电量填充颜色
    private int lowBatteryColor = Color.parseColor("#DA2528"); // 电量低时的颜色
    private int headColor = Color.GRAY; // 电池头部颜色
    private float strokeWidth = 4f; // 电池轮廓宽度
    private float padding = 2f; // 内边距

    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化画笔
        batteryOutlinePaint = new Paint();
        batteryOutlinePaint.setColor(outlineColor);
        batteryOutlinePaint.setStyle(Paint.Style.STROKE);
        batteryOutlinePaint.setStrokeWidth(strokeWidth);
        batteryOutlinePaint.setAntiAlias(true);

        batteryFillPaint = new Paint();
        batteryFillPaint.setStyle(Paint.Style.FILL);
        batteryFillPaint.setAntiAlias(true);

        batteryHeadPaint = new Paint();
        batteryHeadPaint.setColor(headColor);
        batteryHeadPaint.setStyle(Paint.Style.FILL);
        batteryHeadPaint.setAntiAlias(true);

        // 初始化矩形
        batteryBodyRect = new RectF();
        batteryFillRect = new RectF();
    }

    /**
     * 设置电池电量
     * @param level 电量百分比 (0-100)
     */
    public void setBatteryLevel(int level) {
        // Out-of-range input is clamped rather than rejected. For example, 150 becomes 100 and -5
        // becomes 0.
        if (level < 0) level = 0;
        if (level > 100) level = 100;
        this.batteryLevel = level;
        invalidate(); // 触发重绘
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The outline rectangle is recomputed only here, so it follows layout size changes but not
        // later changes to the stroke or padding fields.
        updateRects(w, h);
    }

    private void updateRects(int w, int h) {
        // 计算电池主体矩形
        float bodyWidth = w * (1 - headWidthRatio);
        float bodyHeight = h;

        float headWidth = w * headWidthRatio;
        float headHeight = h * headHeightRatio;
        float headTop = (bodyHeight - headHeight) / 2;

        // 电池主体矩形（不包括头部）
        batteryBodyRect.set(
                strokeWidth / 2 + padding,
                strokeWidth / 2 + padding,
                bodyWidth - strokeWidth / 2 - padding,
                bodyHeight - strokeWidth / 2 - padding
        );

        // 电池头部矩形
        RectF headRect = new RectF(
                bodyWidth,
                headTop,
                bodyWidth + headWidth,
                headTop + headHeight
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // 计算电池主体和头部尺寸
        float bodyWidth = w * (1 - headWidthRatio);
        float headHeight = h * headHeightRatio;
        // This centers the terminal vertically. With h=100 the terminal is 30 tall, so it spans y
        // 35 to 65.
        float headTop = (h - headHeight) / 2;

        // 1. 绘制电池外框（使用圆角矩形，描边）
        canvas.drawRoundRect(batteryBodyRect, cornerRadius, cornerRadius, batteryOutlinePaint);

        // 2. 绘制电池头部
        // 以主体右边缘为圆心、头部高度为直径的区域
        float headRadius = headHeight / 2;
        // This is a square of side headHeight centered on the body's right edge. The sweep from
        // -90 to +90 degrees draws only its right half, filled to the center.
        RectF headRect = new RectF(
                bodyWidth - headRadius,
                headTop,
                bodyWidth + headRadius,
                headTop + headHeight
        );

        // 绘制右侧半圆形
        canvas.drawArc(headRect, -90, 180, true, batteryHeadPaint);

        // 3. 计算电量填充区域
        float bodyInnerWidth = batteryBodyRect.width() - (strokeWidth + padding) * 2;
        float fillWidth = bodyInnerWidth * (batteryLevel / 100f);

        // 4. 设置电量填充颜色（低电量时变红）
        if (batteryLevel <= 20) {
            batteryFillPaint.setColor(lowBatteryColor);
        } else {
            batteryFillPaint.setColor(fillColor);
        }

        // 5. 绘制电量填充矩形
        float fillLeft = batteryBodyRect.left + strokeWidth + padding;
        // The bar is inset from the outline rectangle by the stroke plus the padding on every
        // side. In the example it runs from 10 to 90 horizontally and vertically.
        float fillTop = batteryBodyRect.top + strokeWidth + padding;
        float fillRight = fillLeft + fillWidth;
        float fillBottom = batteryBodyRect.bottom - strokeWidth - padding;

        // 计算实际的圆角半径，不小于 0
        float actualCornerRadius = cornerRadius - strokeWidth - padding;
        if (actualCornerRadius < 0) actualCornerRadius = 0;

        batteryFillRect.set(fillLeft, fillTop, fillRight, fillBottom);

        canvas.drawRoundRect(batteryFillRect, actualCornerRadius, actualCornerRadius, batteryFillPaint);
    }
}
