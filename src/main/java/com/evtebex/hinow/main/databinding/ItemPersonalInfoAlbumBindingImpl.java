/*
 * Binds an AlbumList.Album and an Activity to a single album image. Either setter stores its
 * value, sets a dirty bit and requests a rebind; executeBindings then takes and clears the bits
 * and calls AlbumList.Album.loadAlbum with the album's URL, its locked flag and the activity.
 * Because 0x1, 0x2 and the full-refresh bit 0x4 share the one mask 0x7, any change reloads the
 * image.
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

import com.evtebex.hinow.main.bean.user.AlbumList;

public class ItemPersonalInfoAlbumBindingImpl extends ItemPersonalInfoAlbumBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1 so the binding reads as pending until the constructor's invalidateAll sets it
     * to 4.
     */
    private long dirtyFlags = -1L;

    public ItemPersonalInfoAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 the root layout, 1 the album image.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2,
                sIncludes, sViewsWithIds));
    }

    private ItemPersonalInfoAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, so onFieldChange always returns false and changes inside an
        // album show only after setAlbum or invalidateAll.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
        );
        this.albumImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setAlbum(@Nullable AlbumList.Album Album) {
        this.album = Album;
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
        // Variable id 2 is the album and id 3 the activity; other ids return false.
        if (2 == variableId) {
            setAlbum((AlbumList.Album) variable);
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
        // Takes and clears pending bits under the lock so changes during the pass schedule another
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlbumList.Album album = this.album;
        Activity activity = this.activity;
        String albumUrl = null;
        boolean albumLocked = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // With a null album the URL stays null and locked stays false, and loadAlbum is still
            // called with them.
            if (album != null) {
                // read album.url
                albumUrl = album.getUrl();
                // read album.locked
                albumLocked = album.isLocked();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            AlbumList.Album.loadAlbum(this.albumImage, albumUrl, activity, albumLocked);
        }
    }
}
