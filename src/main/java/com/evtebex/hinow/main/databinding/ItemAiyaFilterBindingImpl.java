/*
 * Binds one filter-effect entry: a selected effect gets a highlight background and a colorPrimary
 * name, its icon is drawn into the background image through AiyaEffectList.Effect.showEffect, and
 * a small icon reflects its download state. The effect is observed as local field 0, so its own
 * property changes arrive at onEffectChanged, while the activity is only stored and passed to
 * showEffect. Setters and callbacks set bits in mDirtyFlags. executeBindings snapshots those bits,
 * computes only the values whose inputs changed, and writes only the affected views.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.evtebex.hinow.main.bean.chat.AiyaEffectList;

import tv.hinow.mobile.R;

public class ItemAiyaFilterBindingImpl extends ItemAiyaFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views: every slot of the bindings array is a view that has
        // expressions.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.ImageView downloadIconView;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemAiyaFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root layout, 1 the background image, 2 the download icon, 3 the name
        // text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAiyaFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the effect. The activity is never registered, so
        // nothing inside it triggers a rebind.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.backgroundView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.downloadIconView = (android.widget.ImageView) bindings[2];
        this.downloadIconView.setTag(null);
        this.nameView.setTag(null);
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
        // Registers the effect as observed slot 0, so its property changes reach onEffectChanged.
        updateRegistration(0, Effect);
        this.effect = Effect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        // Only this setter sets 0x2. That bit reruns the icon bind (mask 0x13) and the empty-id
        // check (mask 0x1b), but not the download icon (mask 0x19).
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
        // Effect property ids: 0 (the whole object) goes to 0x1. 20 goes to 0x4, which reaches
        // only the selection styling (mask 0x15). 18 goes to 0x8, which reaches the id check and
        // the download state (masks 0x1b and 0x19).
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
            // Snapshots and clears under the lock, so bits set during the bind survive for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AiyaEffectList.Effect effect = this.effect;
        Activity activity = this.activity;
        Drawable backgroundDrawable;
        String effectName;
        int effectState;
        boolean downloaded;
        int nameColor;
        String effectIcon;
        boolean emptyId;
        if ((dirtyFlags & 0x1fL) != 0) {
            // Selection styling: a selected effect gets colorPrimary and the selected shape; an
            // unselected or null effect gets color_black and no background.
            if ((dirtyFlags & 0x15L) != 0) {
                boolean selected;
                if (effect != null) {
                    selected = effect.isSelected();
                } else {
                    selected = false;
                }
                if (selected) {
                    dirtyFlags |= 0x40L | 0x1000L;
                } else {
                    dirtyFlags |= 0x20L | 0x800L;
                }
                nameColor = getColorFromResource(nameView,
                        selected ? R.color.colorPrimary : R.color.color_black);
                if (selected) {
                    backgroundDrawable = getDrawableFromResource(backgroundView,
                            R.drawable.shape_voice_changer_selected);
                } else {
                    backgroundDrawable = null;
                }
            } else {
                nameColor = 0;
                backgroundDrawable = null;
            }
            effectName = (dirtyFlags & 0x11L) != 0 && effect != null ? effect.getName() : null;
            if ((dirtyFlags & 0x1bL) != 0) {
                // A null effect and an empty id both count as empty. The result feeds both
                // showEffect and the download icon.
                emptyId = TextUtils.isEmpty(effect != null ? effect.getId() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (emptyId) {
                        // 0x80 marks a non-empty id, the only case in which the downloaded state
                        // can hide the icon.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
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
                if ((dirtyFlags & 0x80L) != 0) {
                    dirtyFlags |= downloaded ? 0x4000L : 0x2000L;
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (downloaded) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                effectState = 0;
                downloaded = false;
            }
            if ((dirtyFlags & 0x13L) != 0 && effect != null) {
                effectIcon = effect.getIcon();
            } else {
                effectIcon = null;
            }
        } else {
            emptyId = false;
            effectIcon = null;
            effectName = null;
            nameColor = 0;
            backgroundDrawable = null;
            effectState = 0;
            downloaded = false;
        }
        // Example: a present id with state 1 gives GONE; a present id with state 0 stays VISIBLE.
        int stateVisibility = (dirtyFlags & 0x80L) != 0 && downloaded ? View.GONE : View.VISIBLE;
        Drawable stateDrawable;
        // 0x8000 means not downloaded. State 0 picks ic_effect_downloading, and any other state
        // except 1 picks ic_effect_download.
        if ((dirtyFlags & 0x8000L) != 0) {
            boolean downloading = effectState == 0;
            dirtyFlags |= downloading ? 0x400L : 0x200L;
            stateDrawable = getDrawableFromResource(downloadIconView,
                    downloading ? R.drawable.ic_effect_downloading : R.drawable.ic_effect_download);
        } else {
            stateDrawable = null;
        }
        long downloadIconFlags = dirtyFlags & 0x19L;
        int downloadIconVisibility;
        Drawable downloadIcon;
        if (downloadIconFlags != 0) {
            // An empty id hides the icon whatever the state; otherwise the state decides, and a
            // downloaded effect gets no drawable.
            downloadIconVisibility = emptyId ? View.GONE : stateVisibility;
            downloadIcon = downloaded ? null : stateDrawable;
        } else {
            downloadIcon = null;
            downloadIconVisibility = View.VISIBLE;
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ViewBindingAdapter.setBackground(backgroundView, backgroundDrawable);
            this.nameView.setTextColor(nameColor);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Reruns for a new effect, a new activity or a full invalidate, and passes the
            // empty-id result along with the icon.
            AiyaEffectList.Effect.showEffect(backgroundView, effectIcon, emptyId, activity);
        }
        if (downloadIconFlags != 0) {
            ImageViewBindingAdapter.setImageDrawable(downloadIconView, downloadIcon);
            this.downloadIconView.setVisibility(downloadIconVisibility);
        }
        // The name refreshes only for a new effect or a full invalidate; no property callback sets
        // a bit in mask 0x11 apart from 0x1.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(nameView, effectName);
        }
    }
}
