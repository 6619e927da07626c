/*
 * Item decoration that adds fixed pixel spacing around each RecyclerView item, with no top spacing
 * above the first adapter item.
 */
package com.cydatro.audio.ui.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
  private int topSpacing;
  private int rightSpacing;
  private int leftSpacing;
  private int bottomSpacing;

  public RecyclerViewItemDecoration(int left, int top, int right, int bottom) {
    topSpacing = top;
    leftSpacing = left;
    rightSpacing = right;
    bottomSpacing = bottom;
  }

  /**
   * The two-value form mirrors its values: right copies left and bottom copies top.
   */
  public RecyclerViewItemDecoration(int left, int top) {
    topSpacing = top;
    leftSpacing = left;
    rightSpacing = left;
    bottomSpacing = top;
  }

  public RecyclerViewItemDecoration(int spacing) {
    topSpacing = spacing;
    leftSpacing = spacing;
    rightSpacing = spacing;
    bottomSpacing = spacing;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // The first item drops its top offset so the list starts flush. With spacing 8, items 0 and 1
    // are separated by 8 bottom plus 8 top, which is 16 pixels.
    if (parent.getChildAdapterPosition(view) == 0) {
      outRect.top = 0;
    } else {
      outRect.top = topSpacing;
    }
    outRect.left = leftSpacing;
    outRect.right = rightSpacing;
    outRect.bottom = bottomSpacing;
  }
}
