/*
 * Binds one Anchor to a searched-user list item. setAnchor stores the anchor and observes it, and
 * executeBindings turns its avatar, username, biography, online, VIP and gender values into text,
 * colour, drawable and visibility on six views. When the anchor itself reports a change, the call
 * comes back through onFieldChange and onAnchorChanged, which set the same dirty bit as the
 * setter. mDirtyFlags, touched only under a lock on this object, is the shared state; any bit in
 * 0x3 refreshes all six views in one pass.
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.main.bean.user.Anchor;

import tv.hinow.mobile.R;

public class ItemSearchUserByKeywordBindingImpl extends ItemSearchUserByKeywordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers the username_layout id at index 7 so that view is collected by id. It carries
        // no data, and unlike the other views its tag is left alone.
        sViewsWithIds.put(R.id.username_layout, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemSearchUserByKeywordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are collected: the root at 0, six data views at 1 to 6, and username_layout
        // at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSearchUserByKeywordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot, slot 0, which setAnchor uses to observe the anchor.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[2]
            , (ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        this.avatarImage.setTag(null);
        this.biographyText.setTag(null);
        this.genderImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.onlineStatusView.setTag(null);
        this.usernameText.setTag(null);
        this.vipImage.setTag(null);
        setRootTag(root);
        // A full invalidation here makes the first rebind draw the null-anchor state even before
        // setAnchor is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 means full invalidation and overwrites any pending bits; the 0x3 test in
                // executeBindings treats it like an anchor change.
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
            // Accepts only variable id 26. Other ids return false and leave the binding unchanged,
            // while a non-Anchor value fails the cast.
            if (26 == variableId) {
                setAnchor((com.evtebex.main.bean.user.Anchor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAnchor(@Nullable com.evtebex.main.bean.user.Anchor Anchor) {
        // Registration happens before the field store, so later property changes on this anchor
        // call back into onFieldChange with local id 0. It replaces any earlier registration in
        // that slot.
        updateRegistration(0, Anchor);
        this.mAnchor = Anchor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own listeners of property 26; the views change only when the
        // requested rebind runs.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAnchorChanged((com.evtebex.main.bean.user.Anchor) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the anchor marks flag 0 and returns true, which lets the library
     * schedule a rebind. Any other id returns false and leaves the views as they are.
     */
    private boolean onAnchorChanged(com.evtebex.main.bean.user.Anchor Anchor, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset share one lock, so a change that lands during binding sets
            // bits for another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String anchorAvatar = null;
        java.lang.String anchorBiography = null;
        java.lang.String anchorUsername = null;
        boolean anchorIsOnlineStatus = false;
        boolean anchorIsNewVip = false;
        boolean anchorIsMale = false;
        boolean anchorBiographyEmpty = false;
        int onlineStatusVisibility = 0;
        int vipVisibility = 0;
        int biographyVisibility = 0;
        int usernameColor = 0;
        Drawable genderDrawable = null;
        com.evtebex.main.bean.user.Anchor anchor = mAnchor;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null anchor every string stays null and every boolean false. The online
                // dot and VIP badge are GONE, the username is black, the female icon shows, and
                // the empty biography is INVISIBLE.
                if (anchor != null) {
                    // read anchor.avatar
                    anchorAvatar = anchor.getAvatar();
                    // read anchor.onlineStatus
                    anchorIsOnlineStatus = anchor.isOnlineStatus();
                    // read anchor.newVip
                    anchorIsNewVip = anchor.isNewVip();
                    // read anchor.male
                    anchorIsMale = anchor.isMale();
                    // read anchor.biography
                    anchorBiography = anchor.getBiography();
                    // read anchor.username
                    anchorUsername = anchor.getUsername();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(anchorIsOnlineStatus) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // newVip drives two outputs: the VIP badge visibility, and the username colour, which
            // is resolved from a colour resource through the username view.
            if((dirtyFlags & 0x3L) != 0) {
                if(anchorIsNewVip) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
            // male selects ic_male and otherwise ic_female; the drawable is loaded through
            // AppCompatResources with the gender view's context.
            if((dirtyFlags & 0x3L) != 0) {
                if(anchorIsMale) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read anchor.onlineStatus ? View.VISIBLE : View.GONE
                onlineStatusVisibility = ((anchorIsOnlineStatus) ? (View.VISIBLE) : (View.GONE));
                // read anchor.newVip ? View.VISIBLE : View.GONE
                vipVisibility = ((anchorIsNewVip) ? (View.VISIBLE) : (View.GONE));
                // read anchor.newVip ? R.color.color_vip_username : R.color.color_black
                usernameColor = ViewDataBinding.getColorFromResource(this.usernameText, ((anchorIsNewVip) ? (R.color.color_vip_username) : (R.color.color_black)));
                // read anchor.male ? R.drawable.ic_male : R.drawable.ic_female
                genderDrawable = AppCompatResources.getDrawable(this.genderImage.getContext(), ((anchorIsMale) ? (R.drawable.ic_male) : (R.drawable.ic_female)));
                // read TextUtils.isEmpty(anchor.biography)
                anchorBiographyEmpty = TextUtils.isEmpty(anchorBiography);
            // Uses TextUtils.isEmpty, so null and "" both count as empty. Example: a biography of
            // "" gives INVISIBLE, which hides the text but keeps its space, while "hi" gives
            // VISIBLE.
            if((dirtyFlags & 0x3L) != 0) {
                if(anchorBiographyEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read TextUtils.isEmpty(anchor.biography) ? View.INVISIBLE : View.VISIBLE
                biographyVisibility = ((anchorBiographyEmpty) ? (View.INVISIBLE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four numeric arguments are 48; their meaning is decided inside
            // Anchor.loadAvatar.
            Anchor.loadAvatar(this.avatarImage, anchorAvatar, 48, 48, 48, 48);
            TextViewBindingAdapter.setText(this.biographyText, anchorBiography);
            this.biographyText.setVisibility(biographyVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.genderImage, genderDrawable);
            this.onlineStatusView.setVisibility(onlineStatusVisibility);
            TextViewBindingAdapter.setText(this.usernameText, anchorUsername);
            // Example: newVip true shows the badge and uses color_vip_username; false hides the
            // badge with GONE and uses color_black.
            this.usernameText.setTextColor(usernameColor);
            this.vipImage.setVisibility(vipVisibility);
        }
    }
    /**
     * All bits start set; invalidateAll in the constructor replaces them with 0x2, so
     * hasPendingBindings is true until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): anchor
        flag 1 (0x2L): null
        flag 2 (0x4L): anchor.newVip ? View.VISIBLE : View.GONE
        flag 3 (0x8L): anchor.newVip ? View.VISIBLE : View.GONE
        flag 4 (0x10L): anchor.onlineStatus ? View.VISIBLE : View.GONE
        flag 5 (0x20L): anchor.onlineStatus ? View.VISIBLE : View.GONE
        flag 6 (0x40L): anchor.newVip ? R.color.color_vip_username : R.color.color_black
        flag 7 (0x80L): anchor.newVip ? R.color.color_vip_username : R.color.color_black
        flag 8 (0x100L): TextUtils.isEmpty(anchor.biography) ? View.INVISIBLE : View.VISIBLE
        flag 9 (0x200L): TextUtils.isEmpty(anchor.biography) ? View.INVISIBLE : View.VISIBLE
        flag 10 (0x400L): anchor.male ? R.drawable.ic_male : R.drawable.ic_female
        flag 11 (0x800L): anchor.male ? R.drawable.ic_male : R.drawable.ic_female
    flag mapping end*/
}
