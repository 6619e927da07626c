/*
 * Stand-in for the androidx data binding adapters (androidx.databinding:databinding-adapters is
 * not served). Sets a View's background from a binding expression.
 */
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
