/*
 * Fills a match-history detail card with age, country name and username texts, a male or female
 * icon, an action button background in a gender color, and an avatar loaded through
 * RandomMatchHistory.loadMatchHistoryDetailAvatar with the fragment. The setters set dirty bits
 * and request a rebind. The history, observed in slot 0, sets the same bit on whole-object
 * notices. executeBindings takes and clears the flags, redoes the texts, icon and color only when
 * the history bit or the full-invalidation bit is set, and reloads the avatar on any change.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.random.RandomMatchHistory;

import tv.hinow.mobile.R;

public class ItemRandomMatchHistoryDetailBindingImpl extends ItemRandomMatchHistoryDetailBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  // views
  @NonNull
  private final androidx.cardview.widget.CardView rootCard;
  @NonNull
  private final com.evtebex.hinow.base.view.common.CommonButton actionButton;

  public ItemRandomMatchHistoryDetailBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are nine views: the CardView root at slot 0, tagged views at slots 1 to 6, and the two
    // id-only image views at slots 7 and 8.
    this(bindingComponent, root,
        mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.age_iv, 7);
    sViewsWithIds.put(R.id.location_iv, 8);
  }

  private ItemRandomMatchHistoryDetailBindingImpl(
      androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, which setHistory uses.
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    this.ageTv.setTag(null);
    this.avatarIv.setTag(null);
    this.genderIv.setTag(null);
    this.locationTv.setTag(null);
    this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
    this.rootCard.setTag(null);
    // Slot 6 is the action button, whose background takes the gender color.
    this.actionButton = (com.evtebex.hinow.base.view.common.CommonButton) bindings[6];
    this.actionButton.setTag(null);
    this.usernameTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x4 means full invalidation; it lies in both the 0x5 and the 0x7 masks.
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
    // Id 1 is the fragment and id 2 is the history; any other id returns false.
    if (1 == variableId) {
      setFragment((Fragment) variable);
    }
    else if (2 == variableId) {
      setHistory((RandomMatchHistory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable Fragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  public void setHistory(@Nullable RandomMatchHistory History) {
    updateRegistration(0, History);
    this.mHistory = History;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeHistory((RandomMatchHistory) object, fieldId);
    }
    return false;
  }
  private boolean onChangeHistory(RandomMatchHistory History, int fieldId) {
    // Only the whole-object notice counts; any other property id returns false, so a single
    // changed property does not refresh the card.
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
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    com.evtebex.hinow.main.bean.random.RandomMatchHistory history = mHistory;
    androidx.fragment.app.Fragment fragment = mFragment;
    java.lang.String historyAge = null;
    boolean historyMale = false;
    java.lang.String historyAvatar = null;
    java.lang.String historyUsername = null;
    java.lang.String historyCountryName = null;
    android.graphics.drawable.Drawable genderDrawable = null;
    int genderColor = 0;

    if ((dirtyFlags & 0x7L) != 0) {
        // 0x5 is the history bit plus full invalidation. A fragment-only change (0x2) skips this
        // block and leaves the locals at null, false and 0, but the matching 0x5 check below keeps
        // them from being applied.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null history the texts stay null and historyMale stays false, so the card
                // shows the female icon and the female color.
                if (history != null) {
                    // read history.age
                    historyAge = history.getAge();
                    // read history.male
                    historyMale = history.isMale();
                    // read history.username
                    historyUsername = history.getUsername();
                    // read history.countryName
                    historyCountryName = history.getCountryName();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(historyMale) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                if(historyMale) {
                    genderDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(genderIv, R.drawable.ic_male);
                }
                else {
                    genderDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(genderIv, R.drawable.ic_female);
                }

                // The color is read against the action button's context and is later wrapped into
                // a ColorDrawable for the button's background.
                genderColor = historyMale ? androidx.databinding.ViewDataBinding.getColorFromResource(actionButton, R.color.colorPrimary) : androidx.databinding.ViewDataBinding.getColorFromResource(actionButton, R.color.color_female);
        }
        // The avatar string is read on every change, including fragment-only ones, because the
        // loader below runs under the wider 0x7 mask.
        if (history != null) {
            // read history.avatar
            historyAvatar = history.getAvatar();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageTv, historyAge);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderIv, genderDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationTv, historyCountryName);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionButton, androidx.databinding.adapters.Converters.convertColorToDrawable(genderColor));
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameTv, historyUsername);
    }
    if ((dirtyFlags & 0x7L) != 0) {
        // For example, setFragment alone leaves the flags at 0x2. Because 0x2 & 0x7 is nonzero,
        // the avatar reloads with the new fragment. Because 0x2 & 0x5 is zero, the texts are
        // untouched.
        RandomMatchHistory.loadMatchHistoryDetailAvatar(this.avatarIv, historyAvatar, fragment);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
