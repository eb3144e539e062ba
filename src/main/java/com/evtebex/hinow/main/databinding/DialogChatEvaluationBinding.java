/*
 * A typed holder for a dialog layout's views. A subclass passes an EditText, two TextViews, a
 * MaterialRatingBar and a title TextView in. The constructor keeps all but the title as public
 * final fields, so callers can read and reach those views directly.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.ratingbar.MaterialRatingBar;

public abstract class DialogChatEvaluationBinding extends ViewDataBinding {
  @NonNull
  public final EditText commentEdt;

  @NonNull
  public final TextView negativeTv;

  @NonNull
  public final TextView positiveTv;

  @NonNull
  public final MaterialRatingBar ratingBar;

  protected DialogChatEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText commentEdt, TextView negativeTv, TextView positiveTv, MaterialRatingBar ratingBar,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEdt = commentEdt;
    this.negativeTv = negativeTv;
    this.positiveTv = positiveTv;
    this.ratingBar = ratingBar;
  }
}
