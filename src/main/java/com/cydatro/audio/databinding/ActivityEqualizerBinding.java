/*
 * Binds the views of the activity_equalizer layout to typed, final fields so callers reach each
 * child without their own lookups. Callers use either inflate overload, which inflates the layout
 * and passes the root to bind, or call bind directly on a view that already holds this layout.
 * bind looks up every required child id in a fixed sequence and builds the object through the
 * private constructor only when all of them are found. At the first id that is not found, it stops
 * and throws a NullPointerException carrying that id's resource name. After construction an
 * instance only holds view references and changes nothing itself.
 */
package com.cydatro.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cydatro.audio.R;
import com.cydatro.audio.ui.weight.EqCurveView;
import com.cydatro.audio.ui.weight.ThreeWaySliderView;

/**
 * Instances come only from bind, because the constructor is private, so every field of a built
 * instance refers to a view that was present in the layout.
 */
public final class ActivityEqualizerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root view here and to the main field, so the
   * two always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class declared with this id.
   */
  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final TextView eqCurve;

  /**
   * Declared with the custom EqCurveView type. If the element with this id in the layout is
   * another class, bind fails with a ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final EqCurveView eqCurveView;

  @NonNull
  public final TextView eqName;

  @NonNull
  public final ViewPager2 eqPager;

  @NonNull
  public final LinearLayout eqPagerIndicator;

  /**
   * gain1 to gain10, hz1 to hz10, lb1 to lb10, q1 to q10 and slider1 to slider10 are each ten
   * numbered fields. They are declared in string order, so the one ending in 10 sits right after
   * the one ending in 1. Pick a field by its number, never by its position in this list.
   */
  @NonNull
  public final TextView gain1;

  @NonNull
  public final TextView gain10;

  @NonNull
  public final TextView gain2;

  @NonNull
  public final TextView gain3;

  @NonNull
  public final TextView gain4;

  @NonNull
  public final TextView gain5;

  @NonNull
  public final TextView gain6;

  @NonNull
  public final TextView gain7;

  @NonNull
  public final TextView gain8;

  @NonNull
  public final TextView gain9;

  @NonNull
  public final TextView hz1;

  @NonNull
  public final TextView hz10;

  @NonNull
  public final TextView hz2;

  @NonNull
  public final TextView hz3;

  @NonNull
  public final TextView hz4;

  @NonNull
  public final TextView hz5;

  @NonNull
  public final TextView hz6;

  @NonNull
  public final TextView hz7;

  @NonNull
  public final TextView hz8;

  @NonNull
  public final TextView hz9;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivLeftArrowEq;

  @NonNull
  public final ImageView ivRightArrowEq;

  @NonNull
  public final ImageView lb1;

  @NonNull
  public final ImageView lb10;

  @NonNull
  public final ImageView lb2;

  @NonNull
  public final ImageView lb3;

  @NonNull
  public final ImageView lb4;

  @NonNull
  public final ImageView lb5;

  @NonNull
  public final ImageView lb6;

  @NonNull
  public final ImageView lb7;

  @NonNull
  public final ImageView lb8;

  @NonNull
  public final ImageView lb9;

  @NonNull
  public final LinearLayout llTv;

  /**
   * Holds the root view itself, taken by a cast in bind rather than by an id lookup, so it is the
   * same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView q1;

  @NonNull
  public final TextView q10;

  @NonNull
  public final TextView q2;

  @NonNull
  public final TextView q3;

  @NonNull
  public final TextView q4;

  @NonNull
  public final TextView q5;

  @NonNull
  public final TextView q6;

  @NonNull
  public final TextView q7;

  @NonNull
  public final TextView q8;

  @NonNull
  public final TextView q9;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView savePhoto;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Ten ThreeWaySliderView fields, numbered like the text and image groups above.
   */
  @NonNull
  public final ThreeWaySliderView slider1;

  @NonNull
  public final ThreeWaySliderView slider10;

  @NonNull
  public final ThreeWaySliderView slider2;

  @NonNull
  public final ThreeWaySliderView slider3;

  @NonNull
  public final ThreeWaySliderView slider4;

  @NonNull
  public final ThreeWaySliderView slider5;

  @NonNull
  public final ThreeWaySliderView slider6;

  @NonNull
  public final ThreeWaySliderView slider7;

  @NonNull
  public final ThreeWaySliderView slider8;

  @NonNull
  public final ThreeWaySliderView slider9;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each argument without checks and relies on bind having rejected nulls. Many parameters
   * share the TextView or ImageView type, so swapping two of them here or in bind's call still
   * compiles but wires a field to the wrong view. Keep this parameter order and the call in bind
   * in step.
   */
  private ActivityEqualizerBinding(@NonNull ConstraintLayout rootView, @NonNull View dot1,
      @NonNull View dot2, @NonNull TextView eqCurve, @NonNull EqCurveView eqCurveView,
      @NonNull TextView eqName, @NonNull ViewPager2 eqPager,
      @NonNull LinearLayout eqPagerIndicator, @NonNull TextView gain1, @NonNull TextView gain10,
      @NonNull TextView gain2, @NonNull TextView gain3, @NonNull TextView gain4,
      @NonNull TextView gain5, @NonNull TextView gain6, @NonNull TextView gain7,
      @NonNull TextView gain8, @NonNull TextView gain9, @NonNull TextView hz1,
      @NonNull TextView hz10, @NonNull TextView hz2, @NonNull TextView hz3, @NonNull TextView hz4,
      @NonNull TextView hz5, @NonNull TextView hz6, @NonNull TextView hz7, @NonNull TextView hz8,
      @NonNull TextView hz9, @NonNull ImageView ivBack, @NonNull ImageView ivInfo,
      @NonNull ImageView ivLeftArrowEq, @NonNull ImageView ivRightArrowEq, @NonNull ImageView lb1,
      @NonNull ImageView lb10, @NonNull ImageView lb2, @NonNull ImageView lb3,
      @NonNull ImageView lb4, @NonNull ImageView lb5, @NonNull ImageView lb6,
      @NonNull ImageView lb7, @NonNull ImageView lb8, @NonNull ImageView lb9,
      @NonNull LinearLayout llTv, @NonNull ConstraintLayout main, @NonNull TextView q1,
      @NonNull TextView q10, @NonNull TextView q2, @NonNull TextView q3, @NonNull TextView q4,
      @NonNull TextView q5, @NonNull TextView q6, @NonNull TextView q7, @NonNull TextView q8,
      @NonNull TextView q9, @NonNull TextView save, @NonNull TextView savePhoto,
      @NonNull HorizontalScrollView scrollView, @NonNull ThreeWaySliderView slider1,
      @NonNull ThreeWaySliderView slider10, @NonNull ThreeWaySliderView slider2,
      @NonNull ThreeWaySliderView slider3, @NonNull ThreeWaySliderView slider4,
      @NonNull ThreeWaySliderView slider5, @NonNull ThreeWaySliderView slider6,
      @NonNull ThreeWaySliderView slider7, @NonNull ThreeWaySliderView slider8,
      @NonNull ThreeWaySliderView slider9, @NonNull ConstraintLayout toolbar,
      @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.eqCurve = eqCurve;
    this.eqCurveView = eqCurveView;
    this.eqName = eqName;
    this.eqPager = eqPager;
    this.eqPagerIndicator = eqPagerIndicator;
    this.gain1 = gain1;
    this.gain10 = gain10;
    this.gain2 = gain2;
    this.gain3 = gain3;
    this.gain4 = gain4;
    this.gain5 = gain5;
    this.gain6 = gain6;
    this.gain7 = gain7;
    this.gain8 = gain8;
    this.gain9 = gain9;
    this.hz1 = hz1;
    this.hz10 = hz10;
    this.hz2 = hz2;
    this.hz3 = hz3;
    this.hz4 = hz4;
    this.hz5 = hz5;
    this.hz6 = hz6;
    this.hz7 = hz7;
    this.hz8 = hz8;
    this.hz9 = hz9;
    this.ivBack = ivBack;
    this.ivInfo = ivInfo;
    this.ivLeftArrowEq = ivLeftArrowEq;
    this.ivRightArrowEq = ivRightArrowEq;
    this.lb1 = lb1;
    this.lb10 = lb10;
    this.lb2 = lb2;
    this.lb3 = lb3;
    this.lb4 = lb4;
    this.lb5 = lb5;
    this.lb6 = lb6;
    this.lb7 = lb7;
    this.lb8 = lb8;
    this.lb9 = lb9;
    this.llTv = llTv;
    this.main = main;
    this.q1 = q1;
    this.q10 = q10;
    this.q2 = q2;
    this.q3 = q3;
    this.q4 = q4;
    this.q5 = q5;
    this.q6 = q6;
    this.q7 = q7;
    this.q8 = q8;
    this.q9 = q9;
    this.save = save;
    this.savePhoto = savePhoto;
    this.scrollView = scrollView;
    this.slider1 = slider1;
    this.slider10 = slider10;
    this.slider2 = slider2;
    this.slider3 = slider3;
    this.slider4 = slider4;
    this.slider5 = slider5;
    this.slider6 = slider6;
    this.slider7 = slider7;
    this.slider8 = slider8;
    this.slider9 = slider9;
    this.toolbar = toolbar;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root ConstraintLayout, the same instance as the public main field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. Without a parent, LayoutInflater does not resolve the
   * root's layout parameters against any container.
   */
  @NonNull
  public static ActivityEqualizerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or the addView call throws a
   * NullPointerException. A null parent with false simply inflates a detached tree.
   */
  @NonNull
  public static ActivityEqualizerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. LayoutInflater returns
    // the parent, not the inflated view, when it attaches itself, and bind needs the inflated
    // root.
    View root = inflater.inflate(R.layout.activity_equalizer, parent, false);
    // Attachment happens before bind runs. If bind then throws for a missing id, the inflated view
    // is still left inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so the lookups search only this layout's tree and
    // not the parent's other children.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the ids below. The root must be a ConstraintLayout, or
   * the cast for main throws a ClassCastException. That cast runs only after the lookups up to
   * ll_tv succeed, so an earlier missing id is reported first.
   */
  @NonNull
  public static ActivityEqualizerBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup. When the block is left early, it still holds the id
    // that failed, and the exception text is built from it.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return and falling through
    // to the throw. Only the first missing id in this sequence is reported, even if several are
    // absent.
    missingId: {
      id = R.id.dot1;
      // The lookup is generic, so its result is cast to the local variable's declared type on
      // assignment. A view found with the right id but the wrong class raises a ClassCastException
      // here instead of returning null.
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      // From here each block repeats the same three steps for one id, and the order of the blocks
      // decides which missing id is reported first. For example, if both eqName and toolbar are
      // absent, the message names eqName.
      id = R.id.eqCurve;
      TextView eqCurve = ViewBindings.findChildViewById(rootView, id);
      if (eqCurve == null) {
        break missingId;
      }

      id = R.id.eqCurveView;
      EqCurveView eqCurveView = ViewBindings.findChildViewById(rootView, id);
      if (eqCurveView == null) {
        break missingId;
      }

      id = R.id.eqName;
      TextView eqName = ViewBindings.findChildViewById(rootView, id);
      if (eqName == null) {
        break missingId;
      }

      id = R.id.eqPager;
      ViewPager2 eqPager = ViewBindings.findChildViewById(rootView, id);
      if (eqPager == null) {
        break missingId;
      }

      id = R.id.eqPagerIndicator;
      LinearLayout eqPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (eqPagerIndicator == null) {
        break missingId;
      }

      // The ten gain ids are looked up in string order, gain10 right after gain1, matching the
      // field and parameter order.
      id = R.id.gain1;
      TextView gain1 = ViewBindings.findChildViewById(rootView, id);
      if (gain1 == null) {
        break missingId;
      }

      id = R.id.gain10;
      TextView gain10 = ViewBindings.findChildViewById(rootView, id);
      if (gain10 == null) {
        break missingId;
      }

      id = R.id.gain2;
      TextView gain2 = ViewBindings.findChildViewById(rootView, id);
      if (gain2 == null) {
        break missingId;
      }

      id = R.id.gain3;
      TextView gain3 = ViewBindings.findChildViewById(rootView, id);
      if (gain3 == null) {
        break missingId;
      }

      id = R.id.gain4;
      TextView gain4 = ViewBindings.findChildViewById(rootView, id);
      if (gain4 == null) {
        break missingId;
      }

      id = R.id.gain5;
      TextView gain5 = ViewBindings.findChildViewById(rootView, id);
      if (gain5 == null) {
        break missingId;
      }

      id = R.id.gain6;
      TextView gain6 = ViewBindings.findChildViewById(rootView, id);
      if (gain6 == null) {
        break missingId;
      }

      id = R.id.gain7;
      TextView gain7 = ViewBindings.findChildViewById(rootView, id);
      if (gain7 == null) {
        break missingId;
      }

      id = R.id.gain8;
      TextView gain8 = ViewBindings.findChildViewById(rootView, id);
      if (gain8 == null) {
        break missingId;
      }

      id = R.id.gain9;
      TextView gain9 = ViewBindings.findChildViewById(rootView, id);
      if (gain9 == null) {
        break missingId;
      }

      // The hz ids follow the same ordering, so a missing hz2 is reported only if hz1 and hz10
      // were found.
      id = R.id.hz1;
      TextView hz1 = ViewBindings.findChildViewById(rootView, id);
      if (hz1 == null) {
        break missingId;
      }

      id = R.id.hz10;
      TextView hz10 = ViewBindings.findChildViewById(rootView, id);
      if (hz10 == null) {
        break missingId;
      }

      id = R.id.hz2;
      TextView hz2 = ViewBindings.findChildViewById(rootView, id);
      if (hz2 == null) {
        break missingId;
      }

      id = R.id.hz3;
      TextView hz3 = ViewBindings.findChildViewById(rootView, id);
      if (hz3 == null) {
        break missingId;
      }

      id = R.id.hz4;
      TextView hz4 = ViewBindings.findChildViewById(rootView, id);
      if (hz4 == null) {
        break missingId;
      }

      id = R.id.hz5;
      TextView hz5 = ViewBindings.findChildViewById(rootView, id);
      if (hz5 == null) {
        break missingId;
      }

      id = R.id.hz6;
      TextView hz6 = ViewBindings.findChildViewById(rootView, id);
      if (hz6 == null) {
        break missingId;
      }

      id = R.id.hz7;
      TextView hz7 = ViewBindings.findChildViewById(rootView, id);
      if (hz7 == null) {
        break missingId;
      }

      id = R.id.hz8;
      TextView hz8 = ViewBindings.findChildViewById(rootView, id);
      if (hz8 == null) {
        break missingId;
      }

      id = R.id.hz9;
      TextView hz9 = ViewBindings.findChildViewById(rootView, id);
      if (hz9 == null) {
        break missingId;
      }

      // Resource ids written in snake_case, such as iv_back, land in camelCase locals such as
      // ivBack. Renaming an id in the layout means changing both the id reference and the variable
      // here.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_left_arrow_eq;
      ImageView ivLeftArrowEq = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftArrowEq == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow_eq;
      ImageView ivRightArrowEq = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrowEq == null) {
        break missingId;
      }

      // lb1 to lb10 are ImageView lookups in the same string order as the field declarations.
      id = R.id.lb1;
      ImageView lb1 = ViewBindings.findChildViewById(rootView, id);
      if (lb1 == null) {
        break missingId;
      }

      id = R.id.lb10;
      ImageView lb10 = ViewBindings.findChildViewById(rootView, id);
      if (lb10 == null) {
        break missingId;
      }

      id = R.id.lb2;
      ImageView lb2 = ViewBindings.findChildViewById(rootView, id);
      if (lb2 == null) {
        break missingId;
      }

      id = R.id.lb3;
      ImageView lb3 = ViewBindings.findChildViewById(rootView, id);
      if (lb3 == null) {
        break missingId;
      }

      id = R.id.lb4;
      ImageView lb4 = ViewBindings.findChildViewById(rootView, id);
      if (lb4 == null) {
        break missingId;
      }

      id = R.id.lb5;
      ImageView lb5 = ViewBindings.findChildViewById(rootView, id);
      if (lb5 == null) {
        break missingId;
      }

      id = R.id.lb6;
      ImageView lb6 = ViewBindings.findChildViewById(rootView, id);
      if (lb6 == null) {
        break missingId;
      }

      id = R.id.lb7;
      ImageView lb7 = ViewBindings.findChildViewById(rootView, id);
      if (lb7 == null) {
        break missingId;
      }

      id = R.id.lb8;
      ImageView lb8 = ViewBindings.findChildViewById(rootView, id);
      if (lb8 == null) {
        break missingId;
      }

      id = R.id.lb9;
      ImageView lb9 = ViewBindings.findChildViewById(rootView, id);
      if (lb9 == null) {
        break missingId;
      }

      // ll_tv is the last lookup before the root cast below, so a missing id up to here is
      // reported even when the root has the wrong class.
      id = R.id.ll_tv;
      LinearLayout llTv = ViewBindings.findChildViewById(rootView, id);
      if (llTv == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, because it is not one of its own
      // descendants. This is the only step in the block that can fail with a ClassCastException
      // for a non-ConstraintLayout root.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The ten q ids are TextView lookups, again in string order with q10 after q1.
      id = R.id.q1;
      TextView q1 = ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.q10;
      TextView q10 = ViewBindings.findChildViewById(rootView, id);
      if (q10 == null) {
        break missingId;
      }

      id = R.id.q2;
      TextView q2 = ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.q3;
      TextView q3 = ViewBindings.findChildViewById(rootView, id);
      if (q3 == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView q4 = ViewBindings.findChildViewById(rootView, id);
      if (q4 == null) {
        break missingId;
      }

      id = R.id.q5;
      TextView q5 = ViewBindings.findChildViewById(rootView, id);
      if (q5 == null) {
        break missingId;
      }

      id = R.id.q6;
      TextView q6 = ViewBindings.findChildViewById(rootView, id);
      if (q6 == null) {
        break missingId;
      }

      id = R.id.q7;
      TextView q7 = ViewBindings.findChildViewById(rootView, id);
      if (q7 == null) {
        break missingId;
      }

      id = R.id.q8;
      TextView q8 = ViewBindings.findChildViewById(rootView, id);
      if (q8 == null) {
        break missingId;
      }

      id = R.id.q9;
      TextView q9 = ViewBindings.findChildViewById(rootView, id);
      if (q9 == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // The id save_photo maps to the local savePhoto, just as iv_back maps to ivBack above.
      id = R.id.save_photo;
      TextView savePhoto = ViewBindings.findChildViewById(rootView, id);
      if (savePhoto == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Slider lookups are typed ThreeWaySliderView. A view with one of these ids but another
      // class fails at assignment, not through the missing-id path.
      id = R.id.slider1;
      ThreeWaySliderView slider1 = ViewBindings.findChildViewById(rootView, id);
      if (slider1 == null) {
        break missingId;
      }

      id = R.id.slider10;
      ThreeWaySliderView slider10 = ViewBindings.findChildViewById(rootView, id);
      if (slider10 == null) {
        break missingId;
      }

      id = R.id.slider2;
      ThreeWaySliderView slider2 = ViewBindings.findChildViewById(rootView, id);
      if (slider2 == null) {
        break missingId;
      }

      id = R.id.slider3;
      ThreeWaySliderView slider3 = ViewBindings.findChildViewById(rootView, id);
      if (slider3 == null) {
        break missingId;
      }

      id = R.id.slider4;
      ThreeWaySliderView slider4 = ViewBindings.findChildViewById(rootView, id);
      if (slider4 == null) {
        break missingId;
      }

      id = R.id.slider5;
      ThreeWaySliderView slider5 = ViewBindings.findChildViewById(rootView, id);
      if (slider5 == null) {
        break missingId;
      }

      id = R.id.slider6;
      ThreeWaySliderView slider6 = ViewBindings.findChildViewById(rootView, id);
      if (slider6 == null) {
        break missingId;
      }

      id = R.id.slider7;
      ThreeWaySliderView slider7 = ViewBindings.findChildViewById(rootView, id);
      if (slider7 == null) {
        break missingId;
      }

      id = R.id.slider8;
      ThreeWaySliderView slider8 = ViewBindings.findChildViewById(rootView, id);
      if (slider8 == null) {
        break missingId;
      }

      id = R.id.slider9;
      ThreeWaySliderView slider9 = ViewBindings.findChildViewById(rootView, id);
      if (slider9 == null) {
        break missingId;
      }

      // toolbar is typed ConstraintLayout, so a toolbar element of another layout class fails the
      // cast at assignment.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // The final lookup. Reaching the return below means all ids in the sequence were found and
      // all casts held.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. It already passed the cast for
      // main, so this one cannot fail, and rootView and main end up as the same object.
      return new ActivityEqualizerBinding((ConstraintLayout) rootView, dot1, dot2, eqCurve,
          eqCurveView, eqName, eqPager, eqPagerIndicator, gain1, gain10, gain2, gain3, gain4, gain5,
          gain6, gain7, gain8, gain9, hz1, hz10, hz2, hz3, hz4, hz5, hz6, hz7, hz8, hz9, ivBack,
          ivInfo, ivLeftArrowEq, ivRightArrowEq, lb1, lb10, lb2, lb3, lb4, lb5, lb6, lb7, lb8, lb9,
          llTv, main, q1, q10, q2, q3, q4, q5, q6, q7, q8, q9, save, savePhoto, scrollView, slider1,
          slider10, slider2, slider3, slider4, slider5, slider6, slider7, slider8, slider9, toolbar,
          tvReset, tvTitle);
    }
    // Reached only through a break, so id holds a real layout id that was searched for and not
    // found. getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so callers see a missing required view the same way as a
    // null view. The message ends with the resource name taken from id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
