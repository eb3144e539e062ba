/*
 * Base binding for the record detail layout. It holds the record and the currency type as bindable
 * fields, which the subclass's setters fill. The six text views passed to the constructor are not
 * stored here, and the subclass keeps its own references.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import com.evtebex.main.bean.record.Record;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


public abstract class FragmentRecordDetailBinding extends ViewDataBinding {
  @Bindable
  protected Integer mCurrencyType;
  @Bindable
  protected Record mRecord;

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

  public abstract void setRecord(@Nullable Record record);

  public abstract void setCurrencyType(@Nullable Integer currencyType);

}
