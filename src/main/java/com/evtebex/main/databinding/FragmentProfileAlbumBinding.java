package com.evtebex.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout fragment_profile_album that the code uses by id, and its variables.
 */
public abstract class FragmentProfileAlbumBinding extends ViewDataBinding {
    protected FragmentProfileAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
