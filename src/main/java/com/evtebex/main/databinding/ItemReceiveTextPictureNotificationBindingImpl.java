/*
 * Binds a received picture-text notification message to a row of four views: the ConstraintLayout
 * root, a caption TextView, a SimpleDraweeView picture and a time TextView. Calling setMessage, or
 * a change reported for field 0 of the observed message, sets bit 0x1 of mDirtyFlags and asks for
 * a rebind, while invalidateAll sets 0x2. executeBindings later takes and clears those flags under
 * the lock. It then reads the notification's html text, link URL, cover URL and aspect ratio and
 * writes them to the views. The picture is hidden when the cover URL is empty, and the time text
 * is hidden when the link URL is empty.
 */
package com.evtebex.main.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.message.text.NotificationPictureText;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import bindingadapter.HtmlTextSetter;

public class ItemReceiveTextPictureNotificationBindingImpl extends ItemReceiveTextPictureNotificationBinding  {

    /**
     * Both statics stay null: the layout has no included layouts and no views that are mapped by
     * id only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemReceiveTextPictureNotificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views from root into an array indexed 0 to 3. The private
        // constructor then casts slot 1 to the caption, slot 2 to the picture and slot 3 to the
        // time text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemReceiveTextPictureNotificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that updateRegistration(0,
        // message) uses.
        super(bindingComponent, root, 1
            , (TextView) bindings[1]
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[3]
            );
        this.captionText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pictureImage.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Schedules a first bind, so the views get their empty-state visibility even before any
        // message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces any pending bits with 0x2. That bit
                // still falls inside the 0x3 mask that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll call until the next executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 26 is accepted, and any other id returns false. An object of the wrong type
        // under id 26 fails the cast with a ClassCastException.
        if (26 == variableId) {
            setMessage((HiNowDbMessage) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // Observes the new message in slot 0, so its property changes reach onFieldChange.
        updateRegistration(0, message);
        this.mMessage = message;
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
                return onChangeMessage((HiNowDbMessage) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the message dirty and schedules work. Any other field id returns false
     * and is ignored.
     */
    private boolean onChangeMessage(HiNowDbMessage message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. A setter that runs during binding
        // then leaves fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        NotificationPictureText textPictureNotification = null;
        String htmlText = null;
        float ratio = 0f;
        String url = null;
        String linkUrl = null;
        int timeTextVisibility = 0;
        int pictureImageVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null message or a null notification leaves the defaults: null text and URLs
                // and a ratio of 0. TextUtils.isEmpty(null) is true, so both views end up GONE.
                if (message != null) {
                    textPictureNotification = message.getTextPictureNotification();
                }
                if (textPictureNotification != null) {
                    htmlText = textPictureNotification.getHtmlText();
                    linkUrl = textPictureNotification.getLinkUrl();
                    ratio = textPictureNotification.getCoverAspectRatio();
                    url = textPictureNotification.getCoverUrl();
                }
                boolean linkUrlEmpty = TextUtils.isEmpty(linkUrl);
                boolean urlEmpty = TextUtils.isEmpty(url);
            if((dirtyFlags & 0x3L) != 0) {
                if(linkUrlEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(urlEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: linkUrl "" gives GONE for the time text, and a non-empty coverUrl gives
                // VISIBLE for the picture.
                timeTextVisibility = linkUrlEmpty ? View.GONE : View.VISIBLE;
                pictureImageVisibility = urlEmpty ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // All four views are written together whenever the message changed or everything was
            // invalidated. The cover URL and ratio go unchanged to
            // TextMessageAdapter.loadNotificationPicture.
            HtmlTextSetter.setHtmlText(this.captionText, htmlText);
            this.pictureImage.setVisibility(pictureImageVisibility);
            TextMessageAdapter.loadNotificationPicture(this.pictureImage, url, ratio);
            this.timeText.setVisibility(timeTextVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): invalidate all
        flag 2 (0x4L): linkUrl not empty
        flag 3 (0x8L): linkUrl empty
        flag 4 (0x10L): coverUrl not empty
        flag 5 (0x20L): coverUrl empty
    flag mapping end*/
}
