/*
 * Binds a TextChatRecord and an Activity to one chat row: an avatar, two text views, a translation
 * area and two status images. Setters and observable callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later copies and clears those bits, reads just the record
 * fields whose bits are set, and pushes the results to the views. The record is observed in slot 0
 * and the account's current user in slot 1. The current user is registered during binding, so a
 * change to that user re-runs the check of whether the record is the user's own.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.evtebex.hinow.main.bean.chat.TextChatRecord;
import com.evtebex.hinow.main.db.model.HiNowDbUser;
import com.evtebex.hinow.main.manager.AccountManager;

import tv.hinow.mobile.R;

public class ItemTextChatRecordBindingImpl extends ItemTextChatRecordBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the view ID translate_complete_iv to index 7 of the bindings array, so mapBindings finds
   * that view by its ID rather than by a binding tag.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.translate_complete_iv, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flags
  private long mDirtyFlags = -1L;

  public ItemTextChatRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // The array has eight slots, indexes 0 to 7, one per view; the private constructor casts
      // each slot to the view type the base class expects.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ItemTextChatRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observable slots are declared: slot 0 for the record and slot 1 for the current user.
    super(bindingComponent, root, 2
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        );
    // Tags on the bound views served only for mapping and are cleared here, while the view at
    // index 7, which was found by ID, is left as it is.
    this.avatarImage.setTag(null);
    this.timeText.setTag(null);
    this.failedImage.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.loadingImage.setTag(null);
    this.translationLayout.setTag(null);
    this.messageText.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings treats every expression as dirty.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-rebind bit, and every mask tested against the stored flags in
        // executeBindings includes it, so all views are rewritten.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A set bit means executeBindings has not yet consumed a change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Id 3 selects the activity and id 2 the record. Any other id returns false, so the caller
      // knows this layout has no such variable. A value of the wrong type fails the cast.
      if (3 == variableId) {
          setActivity((Activity) variable);
      }
      else if (2 == variableId) {
          setRecord((TextChatRecord) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  public void setActivity(@Nullable Activity Activity) {
    // The activity is not observed, so only bit 0x4 is set; by the masks, that bit reloads the
    // avatar and re-reads the record's user.
    this.mActivity = Activity;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setRecord(@Nullable TextChatRecord Record) {
    // Moves the slot-0 listener from the old record to the new one, so later property changes on
    // the new record arrive through onFieldChange.
    updateRegistration(0, Record);
    this.mRecord = Record;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class that a bit was set and a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeRecord((TextChatRecord) object, fieldId);
      case 1 :
        return onChangeUser((HiNowDbUser) object, fieldId);
    }
    return false;
  }
  private boolean onChangeRecord(TextChatRecord Record, int fieldId) {
    // Field id 0 marks a change to the whole record and sets the same bit as setRecord.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 25) {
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
    else if (fieldId == 56) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUser(HiNowDbUser User, int fieldId) {
    // For the current user, only a whole-object change is tracked; bit 0x2 re-runs the own-record
    // check.
    if (fieldId == 0) {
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
    // Copying and clearing under the lock means a change that arrives while views are being
    // written sets its bit again and causes another pass, instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean recordShowTranslation = false;
    boolean isOwnRecord = false;
    java.lang.String recordTranslation = null;
    java.lang.String recordGetContent = null;
    com.evtebex.hinow.main.bean.user.IMBasicUser recordUser = null;
    java.lang.String recordUserAvatar = null;
    int translationLayoutVisibility = 0;
    int failedImageVisibility = 0;
    int loadingImageVisibility = 0;
    int otherRecordVisibility = 0;
    android.app.Activity activity = mActivity;
    java.lang.String recordUserUserId = null;
    com.evtebex.hinow.main.db.model.HiNowDbUser user = null;
    java.lang.String userUserId = null;
    TextChatRecord record = mRecord;

    if ((dirtyFlags & 0x7fL) != 0) {


        if ((dirtyFlags & 0x4fL) != 0) {
                    // A null record leaves recordUser null, which in turn leaves both the avatar
                    // string and the user id null.
                    recordUser = record != null ? record.getUser() : null;


                    if ((dirtyFlags & 0x45L) != 0) {
                        if (recordUser != null) {
                            // read record.user.avatar
                            recordUserAvatar = recordUser.getAvatar();
                        }
                    }
                    if ((dirtyFlags & 0x4bL) != 0) {
                        if (recordUser != null) {
                            // read record.user.userId
                            recordUserUserId = recordUser.getUserId();
                        }
                    }
        }
        // failedImage and translationLayout follow one rule: both are VISIBLE only when
        // showTranslation is true, and GONE when it is false or the record is null.
        if ((dirtyFlags & 0x49L) != 0) {


                    if (record != null) {
                        // read record.showTranslation
                        recordShowTranslation = record.isShowTranslation();
                    }
                if((dirtyFlags & 0x80L) != 0) {
                    if(recordShowTranslation) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x49L) != 0) {
                    if(recordShowTranslation) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            // read record.showTranslation ? View.VISIBLE : View.GONE
            failedImageVisibility = ((recordShowTranslation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read (record.showTranslation) ? (View.VISIBLE) : (View.GONE)
            translationLayoutVisibility = ((recordShowTranslation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x51L) != 0) {



                    if (record != null) {
                        // read record.content
                        recordGetContent = record.getContent();
                    }
        }
        if ((dirtyFlags & 0x61L) != 0) {



                    if (record != null) {
                        // read record.translation
                        recordTranslation = record.getTranslation();
                    }
        }
    }

    // Runs when the record, its user-related field or the current user changed. It reads the
    // signed-in user from AccountManager and compares the two user ids.
    if ((dirtyFlags & 0x4bL) != 0) {


        // read the current user
        user = AccountManager.getInstance().getCurrentUser();
        // Registers the current user in slot 1 so that onChangeUser fires when it changes; the
        // registration is renewed each time this block runs.
        updateRegistration(1, user);


        if (user != null) {
            // read user.userId
            userUserId = user.getUserId();
        }


        // A missing record user id leaves isOwnRecord false, so such records take the other-user
        // path. equals also returns false when the current user or its id is null.
        if (recordUserUserId != null) {
            // read record.user.userId.equals(user.userId)
            isOwnRecord = recordUserUserId.equals(userUserId);
        }
        // Bits 0x100 and 0x80 live only in this local copy and record the own-record outcome; 0x80
        // gates the next block.
        if((dirtyFlags & 0x4bL) != 0) {
            if(isOwnRecord) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
    }
    // Runs only for other users' records: otherRecordVisibility is GONE while a translation is
    // shown and VISIBLE otherwise. For the user's own record this block is skipped and the value
    // stays 0.
    if ((dirtyFlags & 0x80L) != 0) {

        if (record != null) {
            // read record.showTranslation
            recordShowTranslation = record.isShowTranslation();
        }
        if((dirtyFlags & 0x80L) != 0) {
            if(recordShowTranslation) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x49L) != 0) {
            if(recordShowTranslation) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        // read record.showTranslation ? View.GONE : View.VISIBLE
        otherRecordVisibility = ((recordShowTranslation) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // For example, an own record gives GONE. Another user's record gives VISIBLE when
    // showTranslation is false and GONE when it is true.
    if ((dirtyFlags & 0x4bL) != 0) {
        // hidden for the current user's own records
        loadingImageVisibility = ((isOwnRecord) ? (android.view.View.GONE) : (otherRecordVisibility));
    }


        if ((dirtyFlags & 0x61L) != 0) {

            // messageText receives the record's translation and is refreshed on bit 0x1, 0x20 or
            // 0x40.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, recordTranslation);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // The activity is passed with the avatar string; either may be null here.
            com.evtebex.hinow.main.bean.user.IMBasicUser.loadBasicUserAvatar(this.avatarImage, recordUserAvatar, activity);
        }
        if ((dirtyFlags & 0x4bL) != 0) {

            this.loadingImage.setVisibility(loadingImageVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // timeText receives the record's content string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, recordGetContent);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            this.failedImage.setVisibility(failedImageVisibility);
            this.translationLayout.setVisibility(translationLayoutVisibility);
        }
  }
}
