/*
 * Abstract data-binding holder for a feedback screen. It keeps final references to six views from
 * one inflated layout, and a subclass looks them up and passes them into the constructor. Callers
 * read the public fields to reach those views without further lookups, and the class declares no
 * bindable variables.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText contentEdt;

  @NonNull
  public final EditText emailEdt;

  @NonNull
  public final TextView feedbackTipTv;

  @NonNull
  public final RadioButton problemRadioButton;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final AppCompatRadioButton suggestionRadioButton;

  /**
   * The binding component, root view and count of observed local fields go to ViewDataBinding, and
   * each view is then stored exactly as passed in.
   */
  protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contentEdt, EditText emailEdt, TextView feedbackTipTv,
      RadioButton problemRadioButton, TextView submitTv, AppCompatRadioButton suggestionRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentEdt = contentEdt;
    this.emailEdt = emailEdt;
    this.feedbackTipTv = feedbackTipTv;
    this.problemRadioButton = problemRadioButton;
    this.submitTv = submitTv;
    this.suggestionRadioButton = suggestionRadioButton;
  }
}
