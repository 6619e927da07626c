/*
 * Binds fragment_eq_list, a layout made of a single RecyclerView. The binding's root and its rvEq
 * field are the same view, so bind needs no id lookups.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydatro.audio.R;

/**
 * EQ列表界面绑定
 * Binds fragment_eq_list, whose root is the list itself.
 */
public final class FragmentEqListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvEq;

  private FragmentEqListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvEq) {
    this.rootView = rootView;
    this.rvEq = rvEq;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEqListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eq_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEqListBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check gives an exception
    // that names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvEq is the root itself, so a root that is not a RecyclerView fails here with
    // ClassCastException.
    RecyclerView rvEq = (RecyclerView) rootView;

    // Both constructor arguments are the same object. No child view can be missing, so bind fails
    // only on a null or wrongly typed root.
    return new FragmentEqListBinding((RecyclerView) rootView, rvEq);
  }
}
