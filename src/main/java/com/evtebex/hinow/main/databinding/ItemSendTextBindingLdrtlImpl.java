/*
 * Binds a sent text message to an item layout that has no failure-notice view: the message's send
 * status drives the loading image, its content fills the text view, and the signed-in user's
 * avatar fills the avatar image. It uses the same scheme as ItemSendTextBindingImpl but with other
 * bit values: 0x8 status, 0x10 content, 0x20 user avatar field, 0x40 invalidate-all. Setters and
 * change callbacks OR bits into mDirtyFlags. executeBindings takes and clears them and updates
 * only the views whose masks match.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.manager.AccountManager;

import tv.hinow.mobile.R;

public class ItemSendTextBindingLdrtlImpl extends ItemSendTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // header_time_tv takes slot 4 with no expression bound to it, which brings the mapped
        // slots to 5.
        sViewsWithIds.put(R.id.header_time_tv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSendTextBindingLdrtlImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSendTextBindingLdrtlImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , null
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.contentText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every view mask in executeBindings, so this refreshes all views.
                mDirtyFlags = 0x40L;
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
        // Only ids 2 and 3 are accepted; any other id returns false.
        if (2 == variableId) {
            setMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.evtebex.hinow.main.db.model.HiNowDbMessage Message) {
        // Registering here moves the slot-0 listener onto the new message, so its property changes
        // reach onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.evtebex.hinow.main.db.model.HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeCurrentUser((com.evtebex.hinow.main.db.model.HiNowDbUser) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.evtebex.hinow.main.db.model.HiNowDbMessage Message, int fieldId) {
        // Only ids 0, 57 and 42 are handled. Any other id, including 26, which the other sent-text
        // binding maps to its failure notice, returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCurrentUser(com.evtebex.hinow.main.db.model.HiNowDbUser CurrentUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 49) {
            // Id 49 sets 0x20, which only the avatar mask 0x66 contains.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means a change made during binding starts a new
        // pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        int messageSendStatus = 0;
        Activity activity = mActivity;
        String messageContent = null;

        // 0x59 joins the status mask 0x49 and the content mask 0x51. For example, a content change
        // (id 42) sets 0x10, which matches 0x51 but not 0x49, so only the text is reset.
        if ((dirtyFlags & 0x59L) != 0) {
            if ((dirtyFlags & 0x49L) != 0 && message != null) {
                messageSendStatus = message.getSendStatus();
            }
            if ((dirtyFlags & 0x51L) != 0 && message != null) {
                messageContent = message.getContent();
            }
        }
        String currentUserAvatar = null;
        if ((dirtyFlags & 0x66L) != 0) {
            // The user is read fresh and registered in slot 1 on each avatar pass; a null user
            // sends a null avatar to loadMessageAvatar.
            HiNowDbUser currentUser = AccountManager.getInstance().getCurrentUser();
            updateRegistration(1, currentUser);
            if (currentUser != null) {
                currentUserAvatar = currentUser.getAvatar();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x66L) != 0) {
            HiNowDbMessage.loadMessageAvatar(this.avatarImage, currentUserAvatar, activity);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, messageContent);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            HiNowDbMessage.loadingAnim(this.loadingImage, messageSendStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
