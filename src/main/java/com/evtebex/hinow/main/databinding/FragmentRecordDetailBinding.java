package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.money.RecordsList;

/**
 * Holds the record and currency type variables. The subclass keeps its own references to the text
 * views.
 */
public abstract class FragmentRecordDetailBinding extends ViewDataBinding {
  @Bindable
  protected Integer mCurrencyType;
  @Bindable
  protected RecordsList.Record mRecord;

  protected FragmentRecordDetailBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      TextView amountTv,
      TextView balanceTv,
      TextView idTv,
      TextView remarkTv,
      TextView timeTv,
      TextView typeTv) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations set the matching dirty bit and schedule a rebind.
   */
  public abstract void setRecord(@Nullable RecordsList.Record record);

  public abstract void setCurrencyType(@Nullable Integer currencyType);

}
