/*
 * Base for the album-item binding: it holds the album image view passed in by the subclass and
 * declares the bindable AlbumList.Album and Activity variables that the subclass reads when
 * loading that image.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.user.AlbumList;

public abstract class ItemPersonalInfoAlbumBinding extends ViewDataBinding {
    @Bindable
    protected AlbumList.Album album;
    @Bindable
    protected Activity activity;

    protected ItemPersonalInfoAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView albumImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumImage = albumImage;
    }

    @NonNull
    public final ImageView albumImage;
}
