/*
 * Declares an album item's check box and two bindable values, the album and a boxed selected flag,
 * and leaves setting the flag to the concrete binding.
 */
package com.evtebex.main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.main.bean.AlbumList;

public abstract class ItemAlbumBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatCheckBox checkBox;

    @Bindable
    protected AlbumList.Album album;
    /**
     * Boxed, so it can be null; the implementation unboxes null as false and hides the check box.
     */
    @Bindable
    protected Boolean selected;

    protected ItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox checkBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    public abstract void setSelected(@Nullable Boolean selected);
}
