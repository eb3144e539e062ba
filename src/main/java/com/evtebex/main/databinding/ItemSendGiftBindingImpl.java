/*
 * Generated data-binding code that fills a sent-gift chat row from a message, its gift, the
 * signed-in account and the adapter position. Setters and observed-property callbacks only OR bits
 * into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the lock and updates only the views whose mask matches. The message, its gift, the gift-status
 * object and the session account are watched in slots 0 to 3, and each pass re-registers the
 * objects it read.
 */
package com.evtebex.main.databinding;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.main.bean.message.text.GiftMessage;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.TextMessageAdapter;

import app.util2.AppNavigator;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class ItemSendGiftBindingImpl extends ItemSendGiftBinding implements BindingClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are located by id; the gift card layout lands
        // at index 7 of the eight slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gift_card_layout, 7);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView giftReceivedStatusText;
    /**
     * One listener is created in the constructor; the 1 passed to it comes back as sourceId in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener avatarClickListener;

    // bit set of the bindings that still have to be executed
    private long mDirtyFlags = -1L;

    public ItemSendGiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns eight views, indexed by their
        // layout tag or by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemSendGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root, 1 to 6 are tagged bound views and 7 is the id-only gift card; 4 is
        // the number of observable slots used by updateRegistration.
        super(bindingComponent, root, 4
            , (SimpleDraweeView) bindings[2]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[5]
            , (SimpleDraweeView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Clearing the tags removes the binding markers mapBindings used to find these views.
        this.avatarView.setTag(null);
        this.giftAmountText.setTag(null);
        this.giftPictureView.setTag(null);
        this.giftNameText.setTag(null);
        this.messageText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giftReceivedStatusText = (TextView) bindings[6];
        this.giftReceivedStatusText.setTag(null);
        setRootTag(root);
        avatarClickListener = new BindingClickListener(this, 1);
        // Forces a first full bind so every view is filled before the row is shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit; every mask tested in executeBindings includes it,
                // and only this bit attaches the avatar click listener.
                mDirtyFlags = 0x200L;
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
        // Unknown ids return false so the caller can tell this layout has no such variable; ids
        // 26, 25, 3 and 2 map to message, position, adapter and activity.
        boolean variableSet = true;
        if (26 == variableId) {
            setMessage((HiNowDbMessage) variable);
        }
        else if (25 == variableId) {
            setPosition((Integer) variable);
        }
        else if (3 == variableId) {
            setAdapter((TextMessageAdapter) variable);
        }
        else if (2 == variableId) {
            setActivity((Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable HiNowDbMessage message) {
        // Slot 0 moves the property listener from the old message to the new one, so later changes
        // on it arrive through onFieldChange.
        updateRegistration(0, message);
        this.mMessage = message;
        synchronized(this) {
            // Bit 0x1 is in the gift-card mask (0x203), the status mask (0x289) and the time mask
            // (0x231), so a new message refreshes all of them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        synchronized(this) {
            // Position bit 0x10 reaches only the time text, through mask 0x231.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setAdapter(@Nullable TextMessageAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setActivity(@Nullable Activity activity) {
        this.mActivity = activity;
        synchronized(this) {
            // Activity bit 0x40 is in no mask in executeBindings, because the activity is read
            // only in the click handler.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 are message, gift, account and gift status, matching the updateRegistration
        // calls; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((HiNowDbMessage) object, fieldId);
            case 1 :
                return onChangeGift((GiftMessage) object, fieldId);
            case 2 :
                return onChangeAccount((HiNowDbAccount) object, fieldId);
            case 3 :
                return onChangeGiftStatus((GiftMessage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(HiNowDbMessage message, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Property 11 of the message sets 0x80, which refreshes only the gift status line (mask
        // 0x289), not the gift card or time text.
        if (fieldId == 11) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeGift(GiftMessage gift, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAccount(HiNowDbAccount account, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Property 4 of the account sets 0x100, which reloads only the avatar (mask 0x304).
        if (fieldId == 4) {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
                return true;
            }
        return false;
    }
    private boolean onChangeGiftStatus(GiftMessage giftStatus, int fieldId) {
        if (fieldId == 0) {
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
            // Taking and zeroing the flags under the lock means changes made during this pass set
            // fresh bits and schedule another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HiNowDbMessage message = mMessage;
        Integer position = mPosition;
        TextMessageAdapter adapter = mAdapter;

        String giftAmount = null;
        GiftMessage gift = null;
        GiftMessage receivedStatusGift = null;
        String giftPicUrl = null;
        int positionInt = 0;
        String giftReceivedStatus = null;
        String giftName = null;
        int giftReceivedStatusVisibility = 0;
        String giftAmountLabel = null;
        HiNowDbAccount account = null;
        String avatar = null;
        String messageContent = null;

        // 0x2bb groups every bit that feeds the gift card or the status line, so neither block
        // runs when only the account or activity changed.
        if ((dirtyFlags & 0x2bbL) != 0) {

            if ((dirtyFlags & 0x203L) != 0) {

                    gift = (message != null) ? message.getGiftMessage() : null;
                    // Registering slot 1 on the gift now held by the message makes a change on
                    // that gift set 0x2 and rebuild the card.
                    updateRegistration(1, gift);
                    giftName = (gift != null) ? gift.getGiftName() : null;
                    giftAmount = (gift != null) ? gift.getGiftAmount() : null;
                    giftPicUrl = (gift != null) ? gift.getPicUrl() : null;

                // For an amount of "5" the label reads "x5".
                giftAmountLabel = "x" + giftAmount;
            }
            if ((dirtyFlags & 0x289L) != 0) {

                    messageContent = (message != null) ? message.getContent() : null;
                    // The status line uses a second gift object obtained from the content string
                    // and watched in its own slot 3, separate from the card's gift in slot 1.
                    receivedStatusGift = (message != null) ? message.getGiftMessage(messageContent)  : null;
                    updateRegistration(3, receivedStatusGift);
                    giftReceivedStatus = (receivedStatusGift != null) ? receivedStatusGift.getGiftReceivedStatus(true, messageContent) : null;
                boolean giftReceivedStatusEmpty = TextUtils.isEmpty(giftReceivedStatus);
                if((dirtyFlags & 0x289L) != 0) {
                    if(giftReceivedStatusEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // hide the status line when there is no status text
                giftReceivedStatusVisibility = giftReceivedStatusEmpty ? View.GONE : View.VISIBLE;
            }

        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The avatar shown is the signed-in account's, not the sender's; the account is
            // fetched again on each pass and registered in slot 2, so its changes set 0x4 or
            // 0x100.
            account = AccountSession.getInstance().getAccount();
            updateRegistration(2, account);
            avatar = (account != null) ? account.getAvatar() : null;

        }
        if ((dirtyFlags & 0x231L) != 0) {

            // safeUnbox turns a null position into 0.
            positionInt = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            this.avatarView.setOnClickListener(avatarClickListener);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            HiNowDbMessage.loadMessageAvatar(this.avatarView, avatar, 0, 0, 39, 39);

        }
        if ((dirtyFlags & 0x203L) != 0) {

            TextViewBindingAdapter.setText(this.giftAmountText, giftAmountLabel);
            GiftMessage.loadChatGift(this.giftPictureView, giftPicUrl, 40, 40, 40, 40);
            TextViewBindingAdapter.setText(this.giftNameText, giftName);
        }
        if ((dirtyFlags & 0x231L) != 0) {

            // Runs on message, position or adapter changes because all three are passed to
            // bindMessageTime.
            TextMessageAdapter.bindMessageTime(this.messageText, adapter, positionInt, message);
        }
        if ((dirtyFlags & 0x289L) != 0) {

            TextViewBindingAdapter.setText(this.giftReceivedStatusText, giftReceivedStatus);
            this.giftReceivedStatusText.setVisibility(giftReceivedStatusVisibility);
        }
    }

    // avatar click: opens the profile of the signed-in account
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Nothing happens when the session or its account is null; the activity is whichever was
        // last set, and is null if setActivity was never called.
        Activity activity = mActivity;
        boolean accountSessionNotNull = false;
        HiNowDbAccount accountSessionAccount = null;
        boolean accountSessionAccountNotNull = false;

        AccountSession.getInstance();

        accountSessionNotNull = (AccountSession.getInstance() != null);
        if (accountSessionNotNull) {

            accountSessionAccount = AccountSession.getInstance().getAccount();

            accountSessionAccountNotNull = (accountSessionAccount != null);
            if (accountSessionAccountNotNull) {
            AppNavigator.openUserProfile(activity, String.valueOf(accountSessionAccount.getId()));
            }
        }
    }
}
