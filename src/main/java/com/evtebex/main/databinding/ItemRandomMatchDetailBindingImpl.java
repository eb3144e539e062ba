/*
 * Binds a random-match history row, filling the avatar, gender icon, username, relative creation
 * time and VIP badge from one MatchHistory. setMatchHistory and observed changes on it set bit
 * 0x1, and invalidateAll sets bit 0x2. When either bit is set, executeBindings first reads every
 * value and then writes all bound views. The message text view is found by id and handed to the
 * superclass but is not written here.
 */
package com.evtebex.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.bean.match.MatchHistory;

import tv.hinow.mobile.R;

public class ItemRandomMatchDetailBindingImpl extends ItemRandomMatchDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // message_tv has no binding tag, so it reaches slot 6 only through this id map; the
    // constructor passes it as messageText and does not clear its tag.
    sViewsWithIds.put(R.id.message_tv, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView5;

  private long mDirtyFlags = -1L;

  public ItemRandomMatchDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: 0 to 5 come from binding tags and 6 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemRandomMatchDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots do not follow parameter order: avatar is 1, gender 3, message 6, username 2 and VIP 4,
    // while slot 0 is the root and slot 5 the time text kept as mboundView5.
    super(bindingComponent, root, 1
        , (SimpleDraweeView) bindings[1]
        , (ImageView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (ImageView) bindings[4]
        );
    this.avatarImage.setTag(null);
    this.genderImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.usernameText.setTag(null);
    this.vipImage.setTag(null);
    setRootTag(root);
    // Called after every view field is set, so the first binding pass reaches all of them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full refresh; the 0x3 mask in executeBindings matches it as well as the
        // history bit 0x1.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 26 is accepted and goes to setMatchHistory; any other id returns false.
    if (26 == variableId) {
      setMatchHistory((MatchHistory) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setMatchHistory(@Nullable MatchHistory MatchHistory) {
    // Observes the history in local field slot 0, so its notifications reach onFieldChange.
    updateRegistration(0, MatchHistory);
    this.matchHistory = MatchHistory;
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
        return onChangeMatchHistory((MatchHistory) object, fieldId);
    }
    return false;
  }

  private boolean onChangeMatchHistory(MatchHistory MatchHistory, int fieldId) {
    // Only field id 0, the all-properties notification, marks the row dirty; single-property
    // notifications return false and trigger no rebind.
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
      // Copy and reset happen under one lock, so bits set by a concurrent setter are kept for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean matchHistoryIsMale = false;
    boolean matchHistoryIsNewVip = false;
    java.lang.String matchHistoryTime = null;
    long matchHistoryCreatedTime = 0;
    java.lang.String matchHistoryAvatar = null;
    java.lang.String matchHistoryUsername = null;
    com.evtebex.main.bean.match.MatchHistory matchHistory = this.matchHistory;
    android.graphics.drawable.Drawable genderImageAndroidDrawableIcFemaleGenderImageAndroidDrawableIcMale = null;
    int vipImageAndroidViewVISIBLEVipImageAndroidViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {



      // With a null history every value keeps its default: the female icon, a GONE VIP badge, null
      // avatar and username, and a time formatted from 0.
      if (matchHistory != null) {
        // read matchHistory.isMale
        matchHistoryIsMale = matchHistory.isMale();
        // read matchHistory.isNewVip
        matchHistoryIsNewVip = matchHistory.isNewVip();
        // read matchHistory.createdTime
        matchHistoryCreatedTime = matchHistory.getCreatedTime();
        // read matchHistory.avatar
        matchHistoryAvatar = matchHistory.getAvatar();
        // read matchHistory.username
        matchHistoryUsername = matchHistory.getUsername();
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(matchHistoryIsMale) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(matchHistoryIsNewVip) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }


      // read matchHistory.isMale ? @drawable/ic_male : @drawable/ic_female
      genderImageAndroidDrawableIcFemaleGenderImageAndroidDrawableIcMale = ((matchHistoryIsMale) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(genderImage.getContext(), R.drawable.ic_male)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(genderImage.getContext(), R.drawable.ic_female)));
      // read matchHistory.isNewVip ? View.VISIBLE : View.GONE
      vipImageAndroidViewVISIBLEVipImageAndroidViewGONE = ((matchHistoryIsNewVip) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
      // read DateFormatter.formatRelative(matchHistory.getCreatedTime())
      matchHistoryTime = DateFormatter.formatRelative(matchHistoryCreatedTime);
    }
    // Example: isMale true with isNewVip false yields the ic_male drawable and a hidden VIP badge,
    // and the time text is whatever DateFormatter.formatRelative returns for createdTime.
    if ((dirtyFlags & 0x3L) != 0) {

      // Avatar loading is delegated to the static MatchHistory.loadMatchHistoryAvatar with the raw
      // avatar string, null included.
      MatchHistory.loadMatchHistoryAvatar(this.avatarImage, matchHistoryAvatar);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.genderImage, genderImageAndroidDrawableIcFemaleGenderImageAndroidDrawableIcMale);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, matchHistoryTime);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, matchHistoryUsername);
      this.vipImage.setVisibility(vipImageAndroidViewVISIBLEVipImageAndroidViewGONE);
    }
  }
}
