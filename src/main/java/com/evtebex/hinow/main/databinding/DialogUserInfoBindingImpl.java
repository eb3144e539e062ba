/*
 * Binds a user-detail object and an activity to the views of a user-info dialog, and pushes
 * changes into those views only when something they depend on has changed. Setters and observable
 * callbacks record what changed as bits in mDirtyFlags under a lock and then request a rebind.
 * executeBindings takes and clears those bits, computes the text, drawables, colours and
 * clickability that each changed bit group needs, and writes them to the views. The user detail is
 * observed through local field slot 0, so its property changes arrive via onFieldChange. The
 * activity is stored but not observed.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evtebex.hinow.main.bean.user.HiNowUserDetail;

import tv.hinow.mobile.R;

public class DialogUserInfoBindingImpl extends DialogUserInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 8 to 12 hold views that are found by id rather than by binding tag; slots 0 to 7
        // are the views that get values bound.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.report_iv, 8);
        sViewsWithIds.put(R.id.vip_iv, 9);
        sViewsWithIds.put(R.id.report_tv, 10);
        sViewsWithIds.put(R.id.message_tv, 11);
        sViewsWithIds.put(R.id.divider_line, 12);
    }
    /**
     * The root ConstraintLayout, taken from slot 0 of the mapped views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 13 views, slots 0 through 12, from the root using sIncludes and
        // sViewsWithIds, and the private constructor then receives them as an array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, reserving observable slot 0, which setUserDetail fills.
        // Array slots are passed in the order the base constructor expects, so changing the slot
        // numbers in sViewsWithIds or the layout means changing these indices too.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.evtebex.hinow.main.view.HiNowVIPLogo) bindings[9]
            );
        // Clears the tags that mapBindings used to locate the bound views.
        this.mAddFriendTv.setTag(null);
        this.mAvatarIv.setTag(null);
        this.mBioTv.setTag(null);
        this.mFollowTv.setTag(null);
        this.mGenderIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mIdTv.setTag(null);
        this.mNameTv.setTag(null);
        setRootTag(root);
        // Queues the first binding pass, so every bound view is filled even if no variable is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping the all-ones starting value. Every view mask
                // in executeBindings contains 0x20, so this one bit makes every view update on the
                // next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes the id 58 to setUserDetail and 3 to setActivity. Any other id returns false,
        // meaning this binding has no such variable.
        if (58 == variableId) {
            setUserDetail((com.evtebex.hinow.main.bean.user.HiNowUserDetail) variable);
        }
        else if (3 == variableId) {
            setActivity((android.app.Activity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable HiNowUserDetail UserDetail) {
        // Registers the new detail in observable slot 0, so later property changes on it reach
        // onFieldChange with localFieldId 0. This happens before the field is stored.
        updateRegistration(0, UserDetail);
        this.mUserDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        // Schedules executeBindings rather than binding at once, so several setter calls in a row
        // lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable android.app.Activity Activity) {
        // The activity is not registered as an observable. Its 0x2 bit only feeds the avatar mask
        // 0x23, so setting it reloads just the avatar.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the user detail, is observed. A true return tells the base class a rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onUserDetailChanged((HiNowUserDetail) object, fieldId);
        }
        return false;
    }
    private boolean onUserDetailChanged(HiNowUserDetail UserDetail, int fieldId) {
        // Field id 0 marks the whole detail dirty with 0x1, which every view group's mask
        // includes. The specific ids 59, 15 and 29 mark only the name, friend and following
        // groups.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock. A change that arrives while views are being
        // written then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once, so the whole pass uses one consistent pair even if a setter
        // runs meanwhile.
        HiNowUserDetail userDetail = mUserDetail;
        Activity activity = mActivity;
        boolean following = false;
        String avatar;
        String biography;
        Drawable genderDrawable;
        String idText;
        boolean bioEmpty;
        boolean addFriendClickable;
        String addFriendText;
        int addFriendColor;
        boolean followClickable;
        String username;
        int followColor;
        String followText;

        // 0x3f covers all six input bits. When none is set, every output stays at its default and
        // no view-writing block below runs, because each of their masks lies inside 0x3f.
        if ((dirtyFlags & 0x3fL) != 0) {
            // The name depends on 0x25: the whole detail, its name field, or a full rebind. A null
            // detail gives null text.
            if ((dirtyFlags & 0x25L) != 0 && userDetail != null) {
                username = userDetail.getUsername();
            } else {
                username = null;
            }
            // The avatar depends on 0x23, so a new activity alone also reloads it. For example,
            // dirty 0x2 passes this test but skips the name, gender, id, bio, friend and follow
            // groups.
            avatar = (dirtyFlags & 0x23L) != 0 && userDetail != null ? userDetail.getAvatar() : null;
            // Gender, id and bio all depend on 0x21 and are computed together from one read of the
            // detail.
            if ((dirtyFlags & 0x21L) != 0) {
                boolean male;
                String serial;
                if (userDetail != null) {
                    male = userDetail.isMale();
                    serial = userDetail.getSerial();
                    biography = userDetail.getBiography();
                } else {
                    serial = null;
                    biography = null;
                    male = false;
                }
                if ((dirtyFlags & 0x21L) != 0) {
                    if (male) {
                        dirtyFlags |= 0x200L;
                    }
                    else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // A null detail leaves male false, so the female drawable is shown.
                genderDrawable = male ? ViewDataBinding.getDrawableFromResource(mGenderIv, R.drawable.ic_male)
                        : ViewDataBinding.getDrawableFromResource(mGenderIv, R.drawable.ic_female);
                idText = "HiNow ID:" + serial;
                // TextUtils.isEmpty is true for both null and an empty string, so either case
                // shows the placeholder bio below.
                bioEmpty = TextUtils.isEmpty(biography);
                if ((dirtyFlags & 0x21L) != 0) {
                    if (bioEmpty) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                genderDrawable = null;
                idText = null;
                biography = null;
                bioEmpty = false;
            }
            // The friend group depends on 0x29. A null detail counts as not a friend.
            if ((dirtyFlags & 0x29L) != 0) {
                boolean friend = false;
                if (userDetail != null) {
                    friend = userDetail.isFriend();
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    if (friend) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                // The add-friend button stays clickable only while the user is not yet a friend.
                // Friends get the chat_friend text and a gray colour; others get chat_add_friend
                // in color_bg_notice.
                addFriendClickable = !friend;
                addFriendText = mAddFriendTv.getResources().getString(friend ? R.string.chat_friend : R.string.chat_add_friend);
                addFriendColor = friend ? ViewDataBinding.getColorFromResource(mAddFriendTv, R.color.color_gray)
                        : ViewDataBinding.getColorFromResource(mAddFriendTv, R.color.color_bg_notice);
            } else {
                addFriendText = null;
                addFriendColor = 0;
                addFriendClickable = false;
            }
            // The follow group depends on 0x31. For example, a change to field 29 sets 0x10, and
            // only the follow button is rewritten.
            if ((dirtyFlags & 0x31L) != 0) {
                if (userDetail != null) {
                    following = userDetail.isFollowing();
                }
                if ((dirtyFlags & 0x31L) != 0) {
                    if (following) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                    }
                }
                followText = mFollowTv.getResources().getString(following ? R.string.chat_followed : R.string.chat_follow);
                // Mirrors the friend logic: already following gives chat_followed text in gray and
                // turns off clicks.
                followClickable = !following;
                followColor = ViewDataBinding.getColorFromResource(mFollowTv,
                        following ? R.color.color_gray : R.color.color_bg_notice);
            } else {
                followText = null;
                followColor = 0;
                followClickable = false;
            }
        } else {
            followText = null;
            addFriendText = null;
            avatar = null;
            genderDrawable = null;
            idText = null;
            username = null;
            biography = null;
            addFriendColor = 0;
            followColor = 0;
            followClickable = false;
            bioEmpty = false;
            addFriendClickable = false;
        }
        // For example, a biography of "" shows the personal_info_empty_bio string, and "Hi" shows
        // "Hi". Outside 0x21 the value is unused, because the bio view is not written then.
        String bioText = (dirtyFlags & 0x21L) != 0
                ? (bioEmpty ? mBioTv.getResources().getString(R.string.personal_info_empty_bio) : biography)
                : null;
        // Each block writes only the views whose inputs changed, using the same mask that gated
        // their computation above.
        if ((dirtyFlags & 0x29L) != 0) {
            this.mAddFriendTv.setClickable(addFriendClickable);
            TextViewBindingAdapter.setText(this.mAddFriendTv, addFriendText);
            this.mAddFriendTv.setTextColor(addFriendColor);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // The loader receives the avatar value together with the current activity, which is
            // why the 0x2 activity bit is part of this mask.
            HiNowUserDetail.loadDialogUserAvatar(this.mAvatarIv, avatar, activity);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            TextViewBindingAdapter.setText(this.mBioTv, bioText);
            ImageViewBindingAdapter.setImageDrawable(this.mGenderIv, genderDrawable);
            TextViewBindingAdapter.setText(this.mIdTv, idText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.mFollowTv.setClickable(followClickable);
            TextViewBindingAdapter.setText(this.mFollowTv, followText);
            this.mFollowTv.setTextColor(followColor);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.mNameTv, username);
        }
    }
    // dirty flag: 0x1 userDetail, 0x2 activity, 0x4 username, 0x8 friend state,
    // 0x10 following state, 0x20 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
