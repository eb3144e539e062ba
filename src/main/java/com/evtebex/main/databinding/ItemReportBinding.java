/*
 * Base type for a report row binding. It has no public views and one bindable ReportItem, which a
 * subclass stores and binds.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.report.ReportItemList.ReportItem;

public abstract class ItemReportBinding extends ViewDataBinding {

    @Bindable
    protected ReportItem mReport;

    protected ItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
