/*
 * Base binding for the report submission form. It exposes the content input, the reason text and
 * the submit button to callers. The constructor receives five views from the subclass and stores
 * these three as fields.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.view.common.CommonButton;

public abstract class FragmentReportSubmitBinding extends ViewDataBinding {
  @NonNull
  public final EditText contentEdt;
  @NonNull
  public final TextView reasonTv;
  @NonNull
  public final CommonButton submitButton;

  /**
   * Parameters arrive in the subclass's slot order 1 to 5.
   */
  protected FragmentReportSubmitBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      EditText contentEdt,
      ImageView laughIv,
      TextView reasonTv1,
      TextView reasonTv,
      CommonButton submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEdt = contentEdt;
    this.reasonTv = reasonTv;
    this.submitButton = submitButton;
  }

}
