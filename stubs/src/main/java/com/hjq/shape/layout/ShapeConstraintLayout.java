// Stand-in for ShapeConstraintLayout of the ShapeView library (com.hjq.shape), which no registry
// serves: a plain ConstraintLayout; its shape attributes are not read, the background comes from the layout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShapeConstraintLayout extends ConstraintLayout {

    public ShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
