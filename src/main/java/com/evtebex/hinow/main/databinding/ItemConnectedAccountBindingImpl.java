/*
 * Fills one connected-account row from a plain account object: the name text, the provider icon, a
 * status text, the visibility of the connected mark and whether the row is clickable. setAccount
 * sets bit 0x1 and invalidateAll sets 0x2, and executeBindings reads both through the 0x3 mask. It
 * then uses local branch bits to pick the status text. The account is not observed, so changes
 * inside it appear only after setAccount is called again.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.hinow.mobile.R;

public class ItemConnectedAccountBindingImpl extends ItemConnectedAccountBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view carries an id without a binding expression, so there is no id table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView nameText;

    public ItemConnectedAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemConnectedAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed objects; slot 1 is the provider icon, 2 the connected mark, 3 the status
        // text and 4 the name text.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.connectedMark.setTag(null);
        this.providerIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (2 == variableId) {
            setAccount((com.evtebex.hinow.main.bean.user.ConnectedAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAccount(@Nullable com.evtebex.hinow.main.bean.user.ConnectedAccount Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is observed, so every field change is ignored.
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
        java.lang.String androidStringAccountConnectedAndroidStringAccountNotConnected = null;
        com.evtebex.hinow.main.bean.user.ConnectedAccount account = mAccount;
        int accountIsConnectedViewGONEViewVISIBLE = 0;
        java.lang.String accountName = null;
        android.graphics.drawable.Drawable accountIcon = null;
        java.lang.String androidStringAccountConnected = null;
        boolean accountIsConnected = false;
        boolean accountIsPhone = false;

        // A null account leaves the name, icon and connected flag at null, null and false, which
        // yields the not-connected display.
        if ((dirtyFlags & 0x3L) != 0) {



                if (account != null) {
                    // read account.name
                    accountName = account.getName();
                    // read account.icon
                    accountIcon = account.getIcon();
                    // read account.isConnected
                    accountIsConnected = account.isConnected();
                }
            // Bit 0x80 means connected and 0x40 means not connected; only 0x80 is tested later, to
            // decide whether the phone check runs.
            if((dirtyFlags & 0x3L) != 0) {
                if(accountIsConnected) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read account.isConnected ? View.GONE : View.VISIBLE
                accountIsConnectedViewGONEViewVISIBLE = ((accountIsConnected) ? (View.GONE) : (View.VISIBLE));
        }
        // isPhone is read only for connected accounts; 0x8 then selects the provider id as the
        // status text and 0x4 selects the generic string.
        if ((dirtyFlags & 0x80L) != 0) {

                if (account != null) {
                    // read account.isPhone
                    accountIsPhone = account.isPhone();
                }
            if((dirtyFlags & 0x80L) != 0) {
                if(accountIsPhone) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // read account.getProviderId()
                androidStringAccountConnected = ((account != null) ? (account.getProviderId()) : (null));
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // phone accounts show the provider id, others a generic text
                if (!accountIsPhone) {
                    androidStringAccountConnected = statusText.getResources().getString(R.string.account_connected);
                }
        }
        else {
                // A not-connected account needs no connected text, because the next step picks the
                // not-connected string.
                androidStringAccountConnected = null;
        }
        // Traces: a connected phone account shows its provider id, a connected non-phone account
        // shows account_connected, and any not-connected account shows account_not_connected.
        if ((dirtyFlags & 0x3L) != 0) {

                // read account.isConnected ? connected text : R.string.account_not_connected
                androidStringAccountConnectedAndroidStringAccountNotConnected = ((!accountIsConnected) ? (statusText.getResources().getString(R.string.account_not_connected)) : (androidStringAccountConnected));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The mark is hidden once the account is connected, and the row stays clickable only
            // while it is not connected.
            this.connectedMark.setVisibility(accountIsConnectedViewGONEViewVISIBLE);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.providerIcon, accountIcon);
            this.mboundView0.setClickable(!accountIsConnected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, accountName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, androidStringAccountConnectedAndroidStringAccountNotConnected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
