/*
 * Pushes a VideoStatus into the video fragment's views. setVideoStatus stores the status, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later reads the status once to set an inner
 * container's visibility, the tag image and the cover image. Bit 0x2 is the full refresh set by
 * invalidateAll, and either bit triggers the whole update because every output depends on the one
 * variable. The dirty flags are swapped out under the object lock, so a change made during a pass
 * survives for the next one.
 */
package com.evtebex.main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.main.bean.video.VideoStatus;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import tv.hinow.mobile.R;

public class FragmentVideoBindingImpl extends FragmentVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these three views are found by id; slot 0 is the root and slots 1 to 3 are the
        // bound views without ids, giving 7 slots.
        sViewsWithIds.put(R.id.upload_video_layout, 4);
        sViewsWithIds.put(R.id.select_video_iv, 5);
        sViewsWithIds.put(R.id.page_state_view, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root view, is the refresh layout here.
        super(bindingComponent, root, 0
            , (PageStateView) bindings[6]
            , (TwinklingRefreshLayout) bindings[0]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (SimpleDraweeView) bindings[2]
            );
        // The LinearLayout in slot 1 has no id and is kept privately because its visibility
        // follows the status.
        this.mboundView0 = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.tagImageView.setTag(null);
        this.coverImageView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even before any status is set, hiding the container
        // and clearing both images.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 62, the same one setVideoStatus reports, is accepted; any other id returns false
        // so the caller knows it is not part of this layout.
        if (62 == variableId) {
            setVideoStatus((VideoStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoStatus(@Nullable VideoStatus VideoStatus) {
        this.videoStatus = VideoStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are told first, then the views are refreshed on the next
        // rebind.
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a copy and resets the field inside the lock, so bits set while the views are being
        // updated are not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable videoStatusTagDrawable = null;
        int videoStatusVisibility = 0;
        VideoStatus.Video videoStatusVideo = null;
        String videoStatusVideoVideoUrl = null;
        VideoStatus videoStatus = this.videoStatus;
        boolean videoStatusIsNull = false;

        // 0x3 covers the status bit and the refresh bit; either one requires all values to be
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

                // read videoStatus == null
                videoStatusIsNull = (videoStatus) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(videoStatusIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                if (videoStatus != null) {
                    // read videoStatus.getTagDrawable()
                    videoStatusTagDrawable = videoStatus.getTagDrawable();
                    // read videoStatus.getVideo()
                    videoStatusVideo = videoStatus.getVideo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read videoStatus == null ? View.GONE : View.VISIBLE
                videoStatusVisibility = ((videoStatusIsNull) ? (View.GONE) : (View.VISIBLE));
                if (videoStatusVideo != null) {
                    // read videoStatus.getVideo().getVideoUrl()
                    videoStatusVideoVideoUrl = videoStatusVideo.getVideoUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVisibility(videoStatusVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.tagImageView, videoStatusTagDrawable);
            // Cover loading goes to VideoStatus.loadVideoCover with the url, which is null when
            // the status or its video is null.
            VideoStatus.loadVideoCover(this.coverImageView, videoStatusVideoVideoUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoStatus
        flag 1 (0x2L): null
    flag mapping end*/
}
