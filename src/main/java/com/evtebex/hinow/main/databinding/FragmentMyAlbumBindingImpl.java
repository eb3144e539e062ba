/*
 * Binds the album fragment layout, which is a refresh layout at the root holding a list, an upload
 * button and a page status view. Each view is looked up once by ID and handed to the superclass
 * fields. The public constructor lets mapBindings fill a four-slot array, with the root in slot 0
 * and the ID-mapped views in slots 1 to 3. The private constructor casts those slots. No variables
 * are bound, so the dirty flag only records whether the single pending pass has run.
 */
package com.evtebex.hinow.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.hinow.mobile.R;

public class FragmentMyAlbumBindingImpl extends FragmentMyAlbumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each ID maps to its slot in the bindings array, so these indices must match the casts in
        // the private constructor.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.upload_button, 2);
        sViewsWithIds.put(R.id.page_status_view, 3);
    }

    public FragmentMyAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the three IDs above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMyAlbumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot 0 is the root, cast to the refresh layout; the arguments follow the superclass
        // parameter order, not slot order.
        super(bindingComponent, root, 0
                , (com.evtebex.hinow.base.view.pageStatus.PageStatusView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
        );
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a pass is pending; executeBindings has nothing to write, so
            // it only clears this.
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Field initialisers run after super(), so this all-ones value is replaced by 1 when the
     * constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
