/*
 * Binds a Video and an Activity to a thumbnail image. Either setter stores its value, sets a dirty
 * bit and requests a rebind; executeBindings takes and clears the bits and passes the video's
 * thumbnail URL and the activity to Video.loadVideo. All three input bits fall in the single mask
 * 0x7, so any change reloads the thumbnail, and with no observed fields edits inside a Video show
 * only after a setter or invalidateAll.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.Video;

import tv.hinow.mobile.R;

public class ItemPersonalInfoVideoBindingImpl extends ItemPersonalInfoVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the view with id play_button to slot 2, so mapBindings finds it by id alongside the
        // tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_button, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemPersonalInfoVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: 0 the root, 1 the thumbnail, 2 the play button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3,
                sIncludes, sViewsWithIds));
    }

    private ItemPersonalInfoVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; slot 2 goes first and slot 1 second, in the order of the base
        // constructor's parameters.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit inside mask 0x7.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setVideo(@Nullable Video Video) {
        this.video = Video;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setActivity(@Nullable Activity Activity) {
        this.activity = Activity;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the video and id 3 the activity; other ids return false.
        if (2 == variableId) {
            setVideo((Video) variable);
        } else if (3 == variableId) {
            setActivity((Activity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears pending bits under the lock.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Video video = this.video;
        Activity activity = this.activity;
        String thumb = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // A null video leaves thumb null, and loadVideo is still called with it and the
            // activity.
            if (video != null) {
                // read video.thumb
                thumb = video.getThumb();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            Video.loadVideo(this.thumbnailImage, thumb, activity);
        }
    }
}
