package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout item_profile_album that the code uses by id, and its variables.
 */
public abstract class ItemProfileAlbumBinding extends ViewDataBinding {
    protected ItemProfileAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
