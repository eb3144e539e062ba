/*
 * Maps the diamond screen's view tree into the FragmentDiamondBinding fields and applies one fixed
 * expression: footerText is marked selected. There are no variables or observed objects, so
 * invalidateAll in the constructor is the only thing that sets the dirty bit. That means the
 * footer call runs on the first executeBindings and again only after another invalidateAll.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.util2.ViewUtil;

public class FragmentDiamondBindingImpl extends FragmentDiamondBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Sixteen views are found by id into slots 2 to 17. Slot 0 is the root layout and slot 1
        // is footerText, both found by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_layout, 2);
        sViewsWithIds.put(tv.hinow.mobile.R.id.faq_iv, 3);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_title_tv, 4);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamonds_ticker, 5);
        sViewsWithIds.put(tv.hinow.mobile.R.id.rank_layout, 6);
        sViewsWithIds.put(tv.hinow.mobile.R.id.my_avatar_iv, 7);
        sViewsWithIds.put(tv.hinow.mobile.R.id.pk_iv, 8);
        sViewsWithIds.put(tv.hinow.mobile.R.id.other_avatar_iv, 9);
        sViewsWithIds.put(tv.hinow.mobile.R.id.my_rank_tv, 10);
        sViewsWithIds.put(tv.hinow.mobile.R.id.other_rank_tv, 11);
        sViewsWithIds.put(tv.hinow.mobile.R.id.rank_tip_tv, 12);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamond_sku_rv, 13);
        sViewsWithIds.put(tv.hinow.mobile.R.id.protocol_view, 14);
        sViewsWithIds.put(tv.hinow.mobile.R.id.page_state_view, 15);
        sViewsWithIds.put(tv.hinow.mobile.R.id.diamond_history_layout, 16);
        sViewsWithIds.put(tv.hinow.mobile.R.id.email_tv, 17);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // runtime flags for lite binding fields
    private long mDirtyFlags = -1L;

    public FragmentDiamondBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 18 is the bindings array size, covering slots 0 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private FragmentDiamondBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields. Slot 1, footerText, is passed in the tenth
        // position to match the base constructor's order.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (com.robinhood.ticker.TickerView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[17]
                , (android.widget.ImageView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[1]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
                , (android.widget.TextView) bindings[11]
                , (com.evtebex.base.ui.pagestate.PageStateView) bindings[15]
                , (android.widget.ImageView) bindings[8]
                , (com.evtebex.main.ui.view.ProtocolView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.TextView) bindings[12]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // footerText has its tag cleared because it is the only child with a binding expression.
        this.footerText.setTag(null);
        setRootTag(root);
        // invalidate target
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Bit 0x1 is the only flag, and it is set only here.
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every id is reported as set even though nothing is stored, because the layout has no
        // variables.
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock so that a concurrent invalidateAll is
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This runs only after invalidateAll, such as the constructor's call. A rebind with no
        // invalidation skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            ViewUtil.setSelectedState(this.footerText, true);
        }
    }
}
