/*
 * Turns a VideoStatus and a Fragment into the state of the my-video screen: the status icon
 * drawable, the visibility of the label, icon and cover, and the cover image load. Each setter
 * stores its variable, sets its dirty bit and requests a rebind. executeBindings then snapshots
 * and clears the bits under the lock and recomputes only what those bits reach. Bits 0x1, 0x2 and
 * 0x4 mark inputs. Higher bits, set during the pass, record which drawable branch applies.
 */
package com.evtebex.hinow.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.VideoStatus;

import tv.hinow.mobile.R;

public class FragmentMyVideoBindingImpl extends FragmentMyVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 are found by ID; slots 1 to 3 are the three image views and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.video_layout, 4);
        sViewsWithIds.put(R.id.upload_button, 5);
        sViewsWithIds.put(R.id.page_status_view, 6);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMyVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, three image views and three ID-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMyVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.evtebex.hinow.base.view.pageStatus.PageStatusView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[1]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the three image views that executeBindings writes to.
        this.mboundView0.setTag(null);
        this.statusLabel.setTag(null);
        this.statusIcon.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-rebind bit; it lies inside both masks 0x6 and 0x7, so the next pass
            // recomputes every view.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 and 52 are the same IDs the matching setters pass to notifyPropertyChanged; any other
        // ID makes this return false.
        if (1 == variableId) {
            setFragment((androidx.fragment.app.Fragment) variable);
        }
        else if (52 == variableId) {
            setVideoStatus((com.evtebex.hinow.main.bean.VideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable androidx.fragment.app.Fragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // A fragment change alone sets only 0x1, which reaches just the cover load at the end
            // of executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setVideoStatus(@Nullable com.evtebex.hinow.main.bean.VideoStatus VideoStatus) {
        this.videoStatus = VideoStatus;
        synchronized(this) {
            // 0x2 reaches the visibility, the drawable and the cover steps.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter that runs during the pass
            // marks work for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Fragment fragment = this.fragment;
        VideoStatus videoStatus = this.videoStatus;
        int videoStatusVisibility;
        int videoStatusVideoStatus;
        boolean videoStatusVideoStatus30;
        String videoCoverUrl;

        // 0x7 covers all three input bits.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                boolean videoStatusIsNull = videoStatus == null;
                // bits 0x8 to 0x100 record which branch was taken
                dirtyFlags |= videoStatusIsNull ? 0x100L : 0x80L;
                // 0 is View.VISIBLE, so a null status hides the label, icon and cover, and any
                // non-null status shows them.
                videoStatusVisibility = videoStatusIsNull ? View.GONE : 0;
            } else {
                videoStatusVisibility = 0;
            }
            // Read even when only the fragment changed, because the cover URL comes from it.
            VideoStatus.Video videoStatusVideo = videoStatus != null ? videoStatus.getVideo() : null;
            if ((dirtyFlags & 0x6L) != 0) {
                // A missing video counts as status 0, which is neither 30 nor 10 and so ends at
                // the verified icon.
                videoStatusVideoStatus = videoStatusVideo != null ? videoStatusVideo.getStatus() : 0;
                videoStatusVideoStatus30 = videoStatusVideoStatus == 30;
                // 0x40 means rejected; 0x20 sends the pass into the not-rejected branch below.
                dirtyFlags |= videoStatusVideoStatus30 ? 0x40L : 0x20L;
            } else {
                videoStatusVideoStatus = 0;
                videoStatusVideoStatus30 = false;
            }
            videoCoverUrl = videoStatusVideo != null ? videoStatusVideo.getVideoCoverUrl() : null;
        } else {
            videoCoverUrl = null;
            videoStatusVisibility = 0;
            videoStatusVideoStatus = 0;
            videoStatusVideoStatus30 = false;
        }

        Drawable notRejectedDrawable;
        // Reached only when the status is not 30. For example, status 10 picks the verifying icon,
        // and status 20 or 0 picks the verified icon.
        if ((dirtyFlags & 0x20L) != 0) {
            boolean videoStatusVideoStatus10 = videoStatusVideoStatus == 10;
            dirtyFlags |= videoStatusVideoStatus10 ? 0x10L : 0x8L;
            notRejectedDrawable = ViewDataBinding.getDrawableFromResource(statusIcon,
                    videoStatusVideoStatus10 ? R.drawable.ic_video_status_verifying : R.drawable.ic_video_status_verified);
        } else {
            notRejectedDrawable = null;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Example: status 30 loads the rejected icon directly, and notRejectedDrawable stays
            // null because 0x20 was never set.
            Drawable statusIconBackground = videoStatusVideoStatus30
                    ? ViewDataBinding.getDrawableFromResource(statusIcon, R.drawable.ic_video_status_rejected)
                    : notRejectedDrawable;
            this.statusLabel.setVisibility(videoStatusVisibility);
            ViewBindingAdapter.setBackground(this.statusIcon, statusIconBackground);
            this.statusIcon.setVisibility(videoStatusVisibility);
            this.coverImage.setVisibility(videoStatusVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Runs on any input change, so a new fragment reloads the cover with the current URL,
            // which is null when there is no video.
            VideoStatus.Video.loadCoverUrl(this.coverImage, videoCoverUrl, fragment);
        }
    }
    // 0x1: fragment changed, 0x2: videoStatus changed, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
