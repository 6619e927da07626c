// Stand-in for ShapeEditText of the ShapeView library (com.hjq.shape), which no registry serves:
// a plain AppCompatEditText; its shape attributes are not read, the background comes from the layout.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
