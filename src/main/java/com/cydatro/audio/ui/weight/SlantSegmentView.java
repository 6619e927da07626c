/*
 * Two-option toggle drawn entirely on the canvas: a pill split into left and right halves with a
 * slanted dark strip between them. The selected half is filled with a purple gradient and its
 * label is drawn white. A touch down on either side of the horizontal middle changes the
 * selection, notifies the listener and redraws. setSelectedIndex changes the selection from code
 * without notifying. All geometry is recomputed from the current size on each onDraw.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydatro.audio.R;

public class SlantSegmentView extends View {
    private int selected = 0; // 0 = Phone, 1 = Email
    /**
     * Horizontal offset in raw pixels, not scaled by density, unlike the gap in onDraw.
     */
    private int slantWidth = 90; // Độ nghiêng của phần phân cách
    private Paint leftPaint, rightPaint, textPaint;
    private OnSegmentChangeListener listener;

    public SlantSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSegmentChangeListener(OnSegmentChangeListener listener) {
        this.listener = listener;
    }

    private void init() {
        leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int r = h / 2;
        float gap = 4 * getResources().getDisplayMetrics().density; // Khoảng cách giữa 2 nửa (pixels)

        // Chia đôi, kéo giãn phải/trái ra ngoài rồi nghiêng cho 3D
        float centerX = w / 2f;
        // Example with w 400, h 100 and density 2: gap is 8 and centerX is 200, so leftTopRight is
        // 237, leftBottomRight is 192 and rightTopLeft is 245. The right half's bottom-left corner
        // is at centerX, 200, which leaves a slanted 8-pixel strip that dividePath fills.
        float leftTopRight = centerX + slantWidth / 2f - gap;
        float leftBottomRight = centerX - gap;

        float rightTopLeft = centerX + slantWidth / 2f;

        int colorSelected1 = Color.parseColor("#6532CB");
        int colorSelected2 = Color.parseColor("#410290");
        int colorUnselected = Color.parseColor("#333333");
        int colorText = Color.WHITE;

        // Gradient cho selected, across the selected half
        LinearGradient gradient = new LinearGradient(selected == 0 ? 0 : centerX, 0, selected == 0 ? centerX : w, 0, colorSelected1, colorSelected2, Shader.TileMode.CLAMP);
        leftPaint.setShader(selected == 0 ? gradient : null);
        leftPaint.setColor(selected == 0 ? colorText : colorUnselected);

        rightPaint.setShader(selected == 1 ? gradient : null);
        rightPaint.setColor(selected == 1 ? colorText : colorUnselected);

        // Vẽ chữ nhật nửa trái, kéo giãn phải ra ngoài và nghiêng cho 3D
        Path leftPath = new Path();
        leftPath.moveTo(r, 0);
        leftPath.lineTo(leftTopRight, 0);
        leftPath.lineTo(leftBottomRight, h);
        leftPath.lineTo(r, h);
        // The arc starts at the bottom (90 degrees) and sweeps 180 through the left side to the
        // top, forming the left cap. It begins where the last line ended, so no extra segment is
        // added.
        leftPath.arcTo(new RectF(0, 0, h, h), 90, 180, false);
        leftPath.close();
        canvas.drawPath(leftPath, leftPaint);

        // Vẽ chữ nhật nửa phải, kéo giãn trái ra ngoài và nghiêng cho 3D
        Path rightPath = new Path();
        rightPath.moveTo(rightTopLeft, 0);
        rightPath.lineTo(w - r, 0);
        // The arc runs from the top (270 degrees) around the right side to the bottom to form the
        // right cap, ending at (w - r, h) before the line back to centerX.
        rightPath.arcTo(new RectF(w - h, 0, w, h), 270, 180, false);
        rightPath.lineTo(centerX, h);
        rightPath.close();
        canvas.drawPath(rightPath, rightPaint);

        // Vẽ đường phân cách 3D (màu tối)
        Path dividePath = new Path();
        dividePath.moveTo(leftTopRight, 0);
        dividePath.lineTo(rightTopLeft, 0);
        dividePath.lineTo(centerX, h);
        dividePath.lineTo(leftBottomRight, h);
        dividePath.close();
        Paint dividePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividePaint.setColor(Color.parseColor("#222222"));
        canvas.drawPath(dividePath, dividePaint);

        // Draw text
        String leftText = getContext().getString(R.string.phone);
        String rightText = getContext().getString(R.string.email);
        textPaint.setColor(selected == 0 ? Color.WHITE : Color.parseColor("#B3B3B3"));
        // Each label sits at the middle of its half; the +20 baseline shift is half of the
        // 40-pixel text size set in init.
        canvas.drawText(leftText, w / 4f, h / 2f + 20, textPaint);
        textPaint.setColor(selected == 1 ? Color.WHITE : Color.parseColor("#B3B3B3"));
        canvas.drawText(rightText, w * 3 / 4f, h / 2f + 20, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the selection; tapping the already-selected half does nothing
        // and calls no listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int w = getWidth();
            if (event.getX() < w / 2f) {
                if (selected != 0) {
                    selected = 0;
                    if (listener != null) listener.onSegmentChanged(0);
                    invalidate();
                }
            } else {
                if (selected != 1) {
                    selected = 1;
                    if (listener != null) listener.onSegmentChanged(1);
                    invalidate();
                }
            }
        }
        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;
    }

    public void setSelectedIndex(int idx) {
        // Values other than 0 or 1 are ignored.
        if (idx == 0 || idx == 1) {
            selected = idx;
            invalidate();
        }
    }

    public int getSelectedIndex() {
        return selected;
    }

    public interface OnSegmentChangeListener {
        void onSegmentChanged(int index);
    }
}
