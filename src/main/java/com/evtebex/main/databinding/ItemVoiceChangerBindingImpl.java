package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import tv.hinow.mobile.R;

/**
 * Binds one VoiceChanger to an item row. The icon and name come from the object, and the
 * background and text color depend on isSelected().
 */
public class ItemVoiceChangerBindingImpl extends ItemVoiceChangerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemVoiceChangerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four binding slots: 0 is the root, 1 is the inner layout, 2 is the icon and 3 is the
        // name. With no id table, all four are found through their tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVoiceChangerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0 watches the VoiceChanger itself.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.iconImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It falls inside both masks, 0x7 and 0x5, so every
                // branch of executeBindings runs.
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
        if (26 == variableId) {
            setVoiceChanger((com.evtebex.main.bean.call.VoiceChanger) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVoiceChanger(@Nullable com.evtebex.main.bean.call.VoiceChanger VoiceChanger) {
        // Slot 0 now observes the new object and no longer the previous one, so change callbacks
        // follow the current item.
        updateRegistration(0, VoiceChanger);
        this.mVoiceChanger = VoiceChanger;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVoiceChanger((com.evtebex.main.bean.call.VoiceChanger) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVoiceChanger(com.evtebex.main.bean.call.VoiceChanger VoiceChanger, int fieldId) {
        // Field id 0 sets 0x1, which redoes everything. Field id 45 sets 0x2, which only mask 0x7
        // covers. That redoes the background and text color but leaves the name and icon (mask
        // 0x5) alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during
            // binding then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String voiceChangerName = null;
        android.graphics.drawable.Drawable oldVoiceChangerSelectedMboundView11DrawableBgVoiceChangerSelectedVoiceChangerSelectedEmptyDrawable = null;
        int voiceChangerSelectedColorPrimaryColorBlack = 0;
        android.graphics.drawable.Drawable voiceChangerIcon = null;
        com.evtebex.main.bean.call.VoiceChanger voiceChanger = mVoiceChanger;
        boolean voiceChangerSelected = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (voiceChanger != null) {
                    // read voiceChanger.selected
                    voiceChangerSelected = voiceChanger.isSelected();
                }
            // Bits 0x8 to 0x40 record which branch of isSelected() was taken. Nothing later in
            // this method reads them.
            if((dirtyFlags & 0x7L) != 0) {
                if(voiceChangerSelected) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read voiceChanger.selected ? @color/colorPrimary : @color/color_black
                voiceChangerSelectedColorPrimaryColorBlack = ((voiceChangerSelected) ? (getColorFromResource(nameText, R.color.colorPrimary)) : (getColorFromResource(nameText, R.color.color_black)));


                // read voiceChanger.selected ? @drawable/bg_voice_changer_selected : null
                oldVoiceChangerSelectedMboundView11DrawableBgVoiceChangerSelectedVoiceChangerSelectedEmptyDrawable = ((voiceChangerSelected) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.bg_voice_changer_selected)) : (null));
        }
        // The name and icon are re-read only for 0x1 or 0x4, never for 0x2 alone.
        if ((dirtyFlags & 0x5L) != 0) {



                if (voiceChanger != null) {
                    // read voiceChanger.name
                    voiceChangerName = voiceChanger.getName();
                    // read voiceChanger.icon
                    voiceChangerIcon = voiceChanger.getIcon();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.iconImage, voiceChangerIcon);
            TextViewBindingAdapter.setText(this.nameText, voiceChangerName);
        }
        // An unselected or null item gets a null background, which clears the selected drawable.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setBackground(this.mboundView1, oldVoiceChangerSelectedMboundView11DrawableBgVoiceChangerSelectedVoiceChangerSelectedEmptyDrawable);
            this.nameText.setTextColor(voiceChangerSelectedColorPrimaryColorBlack);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
