/*
 * Stand-in for the androidx data binding runtime (androidx.databinding:databinding-runtime is not
 * served). Maps a layout to the binding class that binds it.
 */
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * The binding for a layout whose root is view, or null when this mapper does not know the
     * layout.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
