/*
 * Declares the views and bindable inputs of an album item: a thumbnail image and a checkbox are
 * exposed, while an album entry, a fragment and a selection flag are the variables.
 */
package com.evtebex.hinow.main.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.main.bean.user.AlbumList;

public abstract class ItemAlbumBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final ImageView thumbnailView;

  @Bindable
  protected AlbumList.Album album;

  @Bindable
  protected Fragment fragment;

  @Bindable
  protected Boolean selected;

  protected ItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailView, AppCompatCheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailView = thumbnailView;
    this.checkBox = checkBox;
  }

  /**
   * Takes a boxed Boolean, so implementations must cope with null as well as true and false.
   */
  public abstract void setSelected(@Nullable Boolean selected);
}
