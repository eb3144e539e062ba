/*
 * Binds one mask-effect entry to a single image: a selected effect gets a highlight background,
 * its icon is drawn through AiyaEffectList.Effect.showEffect, and a small icon reflects its
 * download state. The effect is observed as local field 0, so its property changes arrive at
 * onEffectChanged, while the activity is only stored and passed to showEffect. Setters and
 * callbacks set bits in mDirtyFlags, and executeBindings snapshots them and writes only the views
 * whose inputs changed.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evtebex.hinow.main.bean.chat.AiyaEffectList;

import tv.hinow.mobile.R;

public class ItemAiyaMaskBindingImpl extends ItemAiyaMaskBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views; every slot is a view that has expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView downloadIconView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAiyaMaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root layout, 1 the mask image, 2 the download icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAiyaMaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the effect; the activity is stored but never
        // registered.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.maskView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downloadIconView = (android.widget.ImageView) bindings[2];
        this.downloadIconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit, and every group mask in executeBindings
                // includes it.
                mDirtyFlags = 0x10L;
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
        // Id 2 binds the effect and id 3 the activity; any other id returns false.
        if (2 == variableId) {
            setEffect((com.evtebex.hinow.main.bean.chat.AiyaEffectList.Effect) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEffect(@Nullable com.evtebex.hinow.main.bean.chat.AiyaEffectList.Effect Effect) {
        updateRegistration(0, Effect);
        this.effect = Effect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // Only this setter sets 0x2. That bit reruns showEffect (mask 0x13) and the empty-id check
        // (mask 0x1b), but not the download icon (mask 0x19).
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEffectChanged((com.evtebex.hinow.main.bean.chat.AiyaEffectList.Effect) object, fieldId);
        }
        return false;
    }
    private boolean onEffectChanged(com.evtebex.hinow.main.bean.chat.AiyaEffectList.Effect object, int fieldId) {
        // Property 20 reaches only the background (0x4, mask 0x15). Property 18 reaches the id
        // check and the download state (0x8, masks 0x1b and 0x19).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so bits set during the bind are kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AiyaEffectList.Effect effect = this.effect;
        Activity activity = this.activity;
        Drawable backgroundDrawable;
        boolean emptyId;
        int effectState;
        boolean downloaded;
        String effectIcon;
        if ((dirtyFlags & 0x1fL) != 0) {
            // A selected effect gets the selected shape as the mask's background; an unselected or
            // null effect gets none.
            if ((dirtyFlags & 0x15L) != 0) {
                boolean selected;
                if (effect != null) {
                    selected = effect.isSelected();
                } else {
                    selected = false;
                }
                dirtyFlags |= selected ? 0x400L : 0x200L;
                if (selected) {
                    backgroundDrawable = getDrawableFromResource(maskView,
                            R.drawable.shape_voice_changer_selected);
                } else {
                    backgroundDrawable = null;
                }
            } else {
                backgroundDrawable = null;
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                emptyId = TextUtils.isEmpty(effect != null ? effect.getId() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (emptyId) {
                        // 0x20 marks a non-empty id, the only case in which the downloaded state
                        // can hide the icon.
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                emptyId = false;
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (effect != null) {
                    effectState = effect.getState();
                } else {
                    effectState = 0;
                }
                // State 1 counts as downloaded, and a null effect is treated as state 0.
                downloaded = effectState == 1;
                if ((dirtyFlags & 0x20L) != 0) {
                    dirtyFlags |= downloaded ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (downloaded) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                effectState = 0;
                downloaded = false;
            }
            effectIcon = (dirtyFlags & 0x13L) != 0 && effect != null ? effect.getIcon() : null;
        } else {
            effectIcon = null;
            backgroundDrawable = null;
            emptyId = false;
            effectState = 0;
            downloaded = false;
        }
        // Example: a present id with state 1 gives GONE; any other case gives VISIBLE here.
        int stateVisibility = (dirtyFlags & 0x20L) != 0 && downloaded ? View.GONE : View.VISIBLE;
        Drawable stateDrawable;
        // 0x2000 means not downloaded. State 0 picks ic_effect_downloading, and other states
        // except 1 pick ic_effect_download.
        if ((dirtyFlags & 0x2000L) != 0) {
            boolean downloading = effectState == 0;
            dirtyFlags |= downloading ? 0x100L : 0x80L;
            stateDrawable = getDrawableFromResource(downloadIconView,
                    downloading ? R.drawable.ic_effect_downloading : R.drawable.ic_effect_download);
        } else {
            stateDrawable = null;
        }
        long downloadIconFlags = dirtyFlags & 0x19L;
        Drawable downloadIcon;
        int downloadIconVisibility;
        if (downloadIconFlags != 0) {
            downloadIcon = !downloaded ? stateDrawable : null;
            // An empty id hides the icon whatever the state.
            downloadIconVisibility = emptyId ? View.GONE : stateVisibility;
        } else {
            downloadIcon = null;
            downloadIconVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ViewBindingAdapter.setBackground(maskView, backgroundDrawable);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            AiyaEffectList.Effect.showEffect(maskView, effectIcon, emptyId, activity);
        }
        if (downloadIconFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(downloadIconView, downloadIcon);
            this.downloadIconView.setVisibility(downloadIconVisibility);
        }
    }
}
