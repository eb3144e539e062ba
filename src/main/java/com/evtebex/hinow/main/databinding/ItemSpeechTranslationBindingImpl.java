/*
 * Binds a text chat record and an activity to an item with an avatar and a content text. The
 * avatar comes from the record's user and is loaded with the activity, and the content text is
 * filled, or hidden when empty. Setters and the record's change callback OR bits into mDirtyFlags
 * (0x1 record, 0x2 activity, 0x4 id 42, 0x8 invalidate-all). executeBindings clears them and
 * reapplies only the affected views. Only the record itself is observed, in slot 0; its user
 * object is read but not registered.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.main.bean.chat.TextChatRecord;
import com.evtebex.hinow.main.bean.user.IMBasicUser;

import tv.hinow.mobile.R;

public class ItemSpeechTranslationBindingImpl extends ItemSpeechTranslationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // content_layout and svga_iv have ids but no expressions; they fill slots 3 and 4 of the 5
        // mapped.
        sViewsWithIds.put(R.id.content_layout, 3);
        sViewsWithIds.put(R.id.svga_iv, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSpeechTranslationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemSpeechTranslationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is enough, for the chat record.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[4]
            );
        this.avatarImage.setTag(null);
        this.contentText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both masks 0xb and 0xd, so both views are refreshed.
                mDirtyFlags = 0x8L;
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
            setChatRecord((com.evtebex.hinow.main.bean.chat.TextChatRecord) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatRecord(@Nullable com.evtebex.hinow.main.bean.chat.TextChatRecord ChatRecord) {
        // Registering here moves the slot-0 listener onto the new record, so its property changes
        // reach onChangeChatRecord.
        updateRegistration(0, ChatRecord);
        this.mChatRecord = ChatRecord;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivity(@Nullable android.app.Activity Activity) {
        this.mActivity = Activity;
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
                return onChangeChatRecord((com.evtebex.hinow.main.bean.chat.TextChatRecord) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatRecord(com.evtebex.hinow.main.bean.chat.TextChatRecord ChatRecord, int fieldId) {
        // Id 0 marks the whole record, so both views update. Id 42 sets 0x4, which is in 0xd but
        // not in 0xb, so only the content text changes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock keeps changes made during binding for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextChatRecord chatRecord = mChatRecord;
        Activity activity = mActivity;
        int contentVisibility = 0;
        String chatRecordContent = null;
        String userAvatar = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // The avatar needs both the record and its user; a null at either step leaves
            // userAvatar null, and that null is still passed to loadBasicUserAvatar. Changes
            // inside the user object are not observed and do not reach this step.
            if ((dirtyFlags & 0xbL) != 0) {
                IMBasicUser user = null;
                if (chatRecord != null) {
                    user = chatRecord.getUser();
                }
                if (user != null) {
                    userAvatar = user.getAvatar();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (chatRecord != null) {
                    chatRecordContent = chatRecord.getContent();
                }
                // TextUtils.isEmpty is true for null and for "", so a missing record or empty
                // content hides the text. For "", the view gets the text "" and View.GONE; for
                // "hi", the visibility stays 0, which is visible.
                boolean contentEmpty = TextUtils.isEmpty(chatRecordContent);
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= contentEmpty ? 0x20L : 0x10L;
                }
                if (contentEmpty) {
                    contentVisibility = View.GONE;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            IMBasicUser.loadBasicUserAvatar(this.avatarImage, userAvatar, activity);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.contentText, chatRecordContent);
            this.contentText.setVisibility(contentVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
