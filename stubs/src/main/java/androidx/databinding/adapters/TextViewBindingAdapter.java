/*
 * Stand-in for the androidx data binding adapters (androidx.databinding:databinding-adapters is
 * not served). Sets a TextView's text from a binding expression.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * Leaves the view alone when the text is unchanged, so its selection and cursor stay; null
     * counts as empty.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (TextUtils.equals(text == null ? "" : text, oldText == null ? "" : oldText)) {
            return;
        }
        view.setText(text);
    }
}
