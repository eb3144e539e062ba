/*
 * Binds a user evaluation row by copying the evaluation's avatar and username into an avatar image
 * and a text view. setEvaluation marks bit 0x1 and schedules a rebind, and invalidateAll marks
 * 0x2. executeBindings re-reads both values whenever either bit is set. The evaluation is not
 * observed, so changes made inside it only appear after setEvaluation is called again.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemUserEvaluationBindingImpl extends ItemUserEvaluationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The tag container carries no binding expression, so it is found by its id and placed at
        // slot 3, and it is excluded from the tag resets in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tag_layout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView usernameView;

    public ItemUserEvaluationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, avatar 1, username 2 and the id-mapped container 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemUserEvaluationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable slots, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.avatarView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usernameView = (android.widget.TextView) bindings[2];
        this.usernameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so the constructor's first pass binds both
                // views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 26 is the only accepted variable id. Other ids return false.
        if (26 == variableId) {
            setEvaluation((com.evtebex.main.bean.user.UserEvaluation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike an observed setter, this one does not call updateRegistration, so property changes
     * inside the evaluation do not trigger a rebind.
     */
    public void setEvaluation(@Nullable com.evtebex.main.bean.user.UserEvaluation Evaluation) {
        this.evaluation = Evaluation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no registered slots, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String evaluationAvatar = null;
        java.lang.String evaluationUsername = null;
        com.evtebex.main.bean.user.UserEvaluation evaluation = this.evaluation;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null evaluation passes a null avatar and null username to the views below.
                if (evaluation != null) {
                    // read evaluation.avatar
                    evaluationAvatar = evaluation.getAvatar();
                    // read evaluation.username
                    evaluationUsername = evaluation.getUsername();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                    // The avatar loader receives the avatar value plus the four fixed sizes shown
                    // here.
                    com.evtebex.main.bean.user.UserEvaluation.loadEvaluationAvatar(this.avatarView, evaluationAvatar, 64, 64, 28, 28);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameView, evaluationUsername);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): evaluation
        flag 1 (0x2L): null
    flag mapping end*/
}
