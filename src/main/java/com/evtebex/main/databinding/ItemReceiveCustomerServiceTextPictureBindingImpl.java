/*
 * Binds the text-picture row from one message. setMessage, or a whole-object change reported by
 * the message, sets bit 1 and asks for a rebind. executeBindings then reads the message's
 * CustomerServicePictureText and sets the HTML text. It loads the cover through
 * TextMessageAdapter.loadNotificationPicture with the cover's aspect ratio, and hides the picture
 * or the link text when the matching URL is empty. There are no position, adapter or activity
 * variables, so setVariable accepts only the message id.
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
import com.evtebex.main.bean.message.customerService.CustomerServicePictureText;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import bindingadapter.HtmlTextSetter;

public class ItemReceiveCustomerServiceTextPictureBindingImpl extends ItemReceiveCustomerServiceTextPictureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * The bits are 1 for message and 2 for full invalidation; bits 4 to 32 are set only on the
     * local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemReceiveCustomerServiceTextPictureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are four slots, all found by binding tag because viewIdMap is null: 0 is the root,
        // 1 the text, 2 the picture and 3 the link text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private ItemReceiveCustomerServiceTextPictureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1], (SimpleDraweeView) bindings[2], (TextView) bindings[3]);
        this.textView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictureView.setTag(null);
        this.linkTextView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every view is refreshed under mask 3, so this one bit is enough for a full pass.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onMessageChanged((HiNowDbMessage) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMessageChanged(HiNowDbMessage object, int fieldId) {
        // Only whole-object changes are handled, because every view is derived from the message in
        // a single pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding untouched.
        if (26 == variableId) {
            this.setMessage((HiNowDbMessage) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // The listener moves from the old message to the new one before the field changes.
        this.updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int unboxedPictureVisible;
        int unboxedLinkVisible;
        float unboxedAspectRatio;
        String unboxedPictureUrl;
        CustomerServicePictureText unboxedPictureText;
        String unboxedHtmlText;
        String unboxedLinkUrl;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        HiNowDbMessage message = this.message;
        // These are the defaults kept when there is no picture-text data: null URL, null text and
        // an aspect ratio of 0.
        unboxedPictureUrl = null;
        unboxedHtmlText = null;
        unboxedAspectRatio = 0.0F;
        if ((dirtyFlags & 3L) != 0L) {
            if (message != null) {
                // A null message is treated the same as a message with no picture-text data.
                unboxedPictureText = message.getCustomerServicePictureText();
            } else {
                unboxedPictureText = null;
            }

            if (unboxedPictureText != null) {
                unboxedPictureUrl = unboxedPictureText.getCoverUrl();
                unboxedLinkUrl = unboxedPictureText.getLinkUrl();
                unboxedAspectRatio = unboxedPictureText.getCoverAspectRatio();
                unboxedHtmlText = unboxedPictureText.getHtmlText();
            } else {
                unboxedLinkUrl = null;
            }

            // TextUtils.isEmpty is true for both null and a zero-length string, so either one
            // hides the matching view.
            boolean isEmptyCoverUrl = TextUtils.isEmpty(unboxedPictureUrl);
            boolean isEmptyLinkUrl = TextUtils.isEmpty(unboxedLinkUrl);
            if ((dirtyFlags & 3L) != 0L) {
                if (isEmptyCoverUrl) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (isEmptyLinkUrl) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE. For example, a present cover URL with a null
            // link URL gives 0 for the picture and 8 for the link.
            unboxedPictureVisible = isEmptyCoverUrl ? 8 : 0;
            unboxedLinkVisible = isEmptyLinkUrl ? 8 : 0;
        } else {
            unboxedLinkVisible = 0;
            unboxedPictureVisible = 0;
        }

        if ((dirtyFlags & 3L) != 0L) {
            // All four views are updated together, and a null HTML text is passed straight to
            // HtmlTextSetter.
            HtmlTextSetter.setHtmlText(this.textView, unboxedHtmlText);
            this.pictureView.setVisibility(unboxedPictureVisible);
            // The load runs with the URL and ratio exactly as read, including null and 0 when
            // there is no data, even if the view was just hidden.
            TextMessageAdapter.loadNotificationPicture(this.pictureView, unboxedPictureUrl, unboxedAspectRatio);
            this.linkTextView.setVisibility(unboxedLinkVisible);
        }

    }

    static {
        // Because the map is null, no view is looked up by id.
        viewIdMap = null;
        includedLayouts = null;
    }
}
