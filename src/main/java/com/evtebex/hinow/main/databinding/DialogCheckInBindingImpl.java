/*
 * The concrete check-in binding. The setters store their input, set a dirty bit and request a
 * rebind. executeBindings later snapshots those bits and updates only the views they affect. Bit
 * 0x1 means the info changed, 0x2 means loading changed and 0x4 means a full invalidate, so the
 * masks 0x5, 0x6 and 0x7 select work that depends on the info, on loading, or on either. The
 * higher bits are set only on a local copy, to record which branch of a null or allowCheckIn test
 * was taken.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class DialogCheckInBindingImpl extends DialogCheckInBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two views with no bound expression are found by id. mapBindings fills slots 0
        // to 10 from the views' tags, which the constructor then clears.
        sViewsWithIds.put(tv.hinow.mobile.R.id.recycler_view, 11);
        sViewsWithIds.put(tv.hinow.mobile.R.id.close_icon, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView tipTv;

    public DialogCheckInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogCheckInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from the slot order. For example, checkInButton is slot 7,
        // statusTv is slot 2 and closeIcon is slot 12, so each cast must keep naming the view
        // stored at that index.
        super(bindingComponent, root, 0
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[8]
            , (com.evtebex.hinow.base.view.common.ToolbarIcon) bindings[12]
            , (com.robinhood.ticker.TickerView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.robinhood.ticker.TickerView) bindings[10]
            , (com.evtebex.hinow.base.view.common.CommonButton) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.checkInButton.setTag(null);
        this.titleTv.setTag(null);
        this.rewardTipTv.setTag(null);
        this.submitButton.setTag(null);
        this.pointsTicker.setTag(null);
        this.ruleTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tipTv = (android.widget.TextView) bindings[5];
        this.tipTv.setTag(null);
        this.daysTicker.setTag(null);
        this.bonusButton.setTag(null);
        this.statusTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone recomputes everything, because every input mask tested in
                // executeBindings (0x5, 0x6, 0x7) includes it. It replaces any pending bits rather
                // than adding to them.
                mDirtyFlags = 0x4L;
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
        // Ids 36 and 17 are the same ids the setters pass to notifyPropertyChanged. Any other id
        // leaves the binding untouched and returns false. Casting variable to boolean unboxes it,
        // so a null for id 17 throws NullPointerException.
        if (36 == variableId) {
            setCheckInInfo((com.evtebex.hinow.main.bean.money.CheckInInfo) variable);
        }
        else if (17 == variableId) {
            setLoading((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckInInfo(@Nullable com.evtebex.hinow.main.bean.money.CheckInInfo CheckInInfo) {
        this.checkInInfo = CheckInInfo;
        synchronized(this) {
            // This sets only the info bit. A pass triggered only by this setter leaves
            // submitButton alone, because its update is guarded by 0x6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            // The loading bit alone still reaches the check-in and bonus buttons through mask 0x7,
            // but not the info views guarded by 0x5.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A setter that runs during this pass
            // therefore leaves fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evtebex.hinow.main.bean.money.CheckInInfo checkInInfo = this.checkInInfo;
        boolean loading = this.loading;
        // Worked case after construction, with the info present, allowCheckIn true and loading
        // false. The 0x4 bit selects every branch. The info views, checkInButton and statusTv
        // show, while bonusButton, ruleTv, tipTv and submitButton are hidden.
        long infoOrLoadingDirty = dirtyFlags & 0x7L;
        boolean checkInInfoNull;
        int infoVisibility;
        java.lang.String pointsRatioText;
        if (infoOrLoadingDirty != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                // A null info counts as ratio 0, so the status text is still formatted from
                // check_in_points_ratio. In that case statusTv is hidden anyway.
                int pointsRatio = checkInInfo != null ? checkInInfo.getSigninPointBonusRatioDaily() : 0;
                pointsRatioText = statusTv.getResources().getString(tv.hinow.mobile.R.string.check_in_points_ratio, Integer.valueOf(pointsRatio));
            } else {
                pointsRatioText = null;
            }
            checkInInfoNull = checkInInfo == null;
            if (infoOrLoadingDirty != 0) {
                if (checkInInfoNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (checkInInfoNull) {
                    dirtyFlags |= 0x100L | 0x400L | 0x10000L;
                } else {
                    dirtyFlags |= 0x80L | 0x200L | 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                infoVisibility = checkInInfoNull ? View.GONE : View.VISIBLE;
            } else {
                infoVisibility = View.VISIBLE;
            }
        } else {
            // These VISIBLE fallbacks never reach a view. Each setter at the end is guarded by the
            // same mask as the value it uses.
            checkInInfoNull = false;
            pointsRatioText = null;
            infoVisibility = View.VISIBLE;
        }
        long loadingDirty = dirtyFlags & 0x6L;
        int submitButtonVisibility;
        if (loadingDirty != 0) {
            if (loadingDirty != 0) {
                if (loading) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            // This is computed from the raw loading value, before the null-info override further
            // down. The submit button therefore follows loading alone, visible while it is true.
            submitButtonVisibility = loading ? View.VISIBLE : View.GONE;
        } else {
            submitButtonVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x20L) != 0 && (dirtyFlags & 0x6L) != 0) {
            if (loading) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
        }
        // allowedVisibility hides a view when check-in is not allowed, deniedVisibility when it is
        boolean allowCheckIn;
        int allowedVisibility;
        int deniedVisibility;
        // 0x80 and 0x8000 are always set together, and only for a non-null info under mask 0x5.
        // With allowCheckIn true this gives allowedVisibility VISIBLE and deniedVisibility GONE;
        // with it false, the reverse.
        if ((dirtyFlags & 0x8080L) != 0) {
            allowCheckIn = checkInInfo != null ? checkInInfo.allowCheckIn() : false;
            if ((dirtyFlags & 0x2080L) != 0) {
                if (allowCheckIn) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x8008L) != 0) {
                dirtyFlags |= allowCheckIn ? 0x100000L : 0x80000L;
            }
            allowedVisibility = ((dirtyFlags & 0x80L) != 0 && !allowCheckIn) ? View.GONE : View.VISIBLE;
            deniedVisibility = ((dirtyFlags & 0x8000L) != 0 && allowCheckIn) ? View.GONE : View.VISIBLE;
        } else {
            allowCheckIn = false;
            allowedVisibility = View.VISIBLE;
            deniedVisibility = View.VISIBLE;
        }
        long buttonsDirty = dirtyFlags & 0x7L;
        if (buttonsDirty != 0) {
            // from here on, loading also stands for a missing check-in info
            if (checkInInfoNull) {
                // Because of this, a null info hides both checkInButton and bonusButton through
                // the rules further down, whatever value loading had.
                loading = true;
            }
            if (buttonsDirty != 0) {
                if (loading) {
                    dirtyFlags |= 0x10L | 0x4000L;
                } else {
                    dirtyFlags |= 0x8L | 0x2000L;
                }
            }
        } else {
            loading = false;
        }
        int statusVisibility;
        int tipVisibility;
        if ((dirtyFlags & 0x5L) != 0) {
            // statusTv follows allowedVisibility, while ruleTv and tipTv follow deniedVisibility.
            // All three are hidden when the info is null.
            statusVisibility = checkInInfoNull ? View.GONE : allowedVisibility;
            tipVisibility = checkInInfoNull ? View.GONE : deniedVisibility;
        } else {
            statusVisibility = View.VISIBLE;
            tipVisibility = View.VISIBLE;
        }
        // This is needed when only loading changed. The 0x8080 block did not run then, since those
        // bits are set only under mask 0x5, so without this block both visibilities would stay at
        // their VISIBLE fallbacks.
        if ((dirtyFlags & 0x2008L) != 0) {
            if (checkInInfo != null) {
                allowCheckIn = checkInInfo.allowCheckIn();
            }
            if ((dirtyFlags & 0x2080L) != 0) {
                if (allowCheckIn) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x8008L) != 0) {
                dirtyFlags |= allowCheckIn ? 0x100000L : 0x80000L;
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                allowedVisibility = allowCheckIn ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                deniedVisibility = allowCheckIn ? View.GONE : View.VISIBLE;
            }
        }
        long visibilityDirty = dirtyFlags & 0x7L;
        int bonusButtonVisibility;
        if (visibilityDirty != 0) {
            // Worked case with the info present, allowCheckIn false and loading false: bonusButton
            // is VISIBLE and checkInButton is GONE. allowCheckIn true swaps them. Loading true, or
            // a null info, hides both.
            bonusButtonVisibility = loading ? View.GONE : deniedVisibility;
            if (loading) {
                allowedVisibility = View.GONE;
            }
        } else {
            bonusButtonVisibility = View.VISIBLE;
            allowedVisibility = View.VISIBLE;
        }
        if (visibilityDirty != 0) {
            this.checkInButton.setVisibility(allowedVisibility);
            this.bonusButton.setVisibility(bonusButtonVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleTv.setVisibility(infoVisibility);
            this.rewardTipTv.setVisibility(infoVisibility);
            this.pointsTicker.setVisibility(infoVisibility);
            this.ruleTv.setVisibility(tipVisibility);
            this.tipTv.setVisibility(tipVisibility);
            this.daysTicker.setVisibility(infoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusTv, pointsRatioText);
            this.statusTv.setVisibility(statusVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.submitButton.setVisibility(submitButtonVisibility);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
