/*
 * A switch with no on or off labels and configurable colors: a single thumb tint, plus a track
 * tint that depends on the checked state. Defaults are set first, and any values from the
 * ColorSwitch XML attributes then override them. The colors are applied to the existing thumb and
 * track drawables only when those drawables are present. The setters store a color and reapply it
 * at once.
 */
package com.cydatro.audio.ui.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cydatro.audio.R;

public class ColorSwitch extends SwitchCompat {

    private int mThumbColor;
    private int mTrackColorOn;
    private int mTrackColorOff;

    public ColorSwitch(Context context) {
        super(context);
        init(context, null);
    }

    public ColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 1. 设置默认颜色 (黑色滑块, 绿色轨道, 灰色轨道)
        mThumbColor = Color.BLACK;
        mTrackColorOn = Color.GREEN;
        mTrackColorOff = Color.GRAY;

        // 2. 从 XML 属性中获取自定义颜色
        if (attrs != null) {
            // The default style attribute and resource are both 0, so only the attribute set and
            // the theme supply values.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.ColorSwitch,
                    0, 0);

            try {
                mThumbColor = a.getColor(R.styleable.ColorSwitch_thumbColor, Color.BLACK);
                mTrackColorOn = a.getColor(R.styleable.ColorSwitch_trackColorOn, Color.GREEN);
                mTrackColorOff = a.getColor(R.styleable.ColorSwitch_trackColorOff, Color.GRAY);
            } finally {
                // The array is recycled in finally, so it is released even if reading a color
                // throws.
                a.recycle();
            }
        }

        // 3. 清空开关状态下的文字
        setTextOn("");
        setTextOff("");

        // 4. 应用颜色
        updateColors();
    }

    // 修改原生 Drawable 的颜色
    private void updateColors() {
        // 修改滑块图片颜色
        if (getThumbDrawable() != null) {
            // 使用 DrawableCompat.setTintList 修改原有图片的颜色
            DrawableCompat.setTintList(getThumbDrawable(), ColorStateList.valueOf(mThumbColor));
        }

        // 修改轨道颜色
        if (getTrackDrawable() != null) {
            // 构造状态列表：一种状态选中 (ON)，一种未选中 (OFF)
            ColorStateList trackColorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked}, // 选中状态
                            new int[]{}                              // 默认/未选中状态
                    },
                    new int[]{
                            mTrackColorOn,  // 选中颜色
                            mTrackColorOff  // 未选中颜色
                    }
            );
            // 使用 DrawableCompat.setTintList 修改轨道图片的颜色
            DrawableCompat.setTintList(getTrackDrawable(), trackColorStateList);
        }
    }

    // --- Setter 方法：允许代码动态修改颜色 ---

    public void setThumbColor(@ColorInt int color) {
        // Only the thumb is retinted here. A tint on a missing thumb drawable is skipped, but the
        // stored color is still returned by the getter.
        this.mThumbColor = color;
        if (getThumbDrawable() != null) {
            DrawableCompat.setTintList(getThumbDrawable(), ColorStateList.valueOf(color));
        }
    }

    /**
     * This rebuilds both tints. The track list puts the checked state first because a
     * ColorStateList takes the first state set that matches, and the empty set that follows
     * matches every state, including checked.
     */
    public void setTrackColorOn(@ColorInt int color) {
        this.mTrackColorOn = color;
        updateColors();
    }

    public void setTrackColorOff(@ColorInt int color) {
        this.mTrackColorOff = color;
        updateColors();
    }

    // --- Getter 方法 ---

    public int getThumbColor() {
        return mThumbColor;
    }

    public int getTrackColorOn() {
        return mTrackColorOn;
    }

    public int getTrackColorOff() {
        return mTrackColorOff;
    }
}
