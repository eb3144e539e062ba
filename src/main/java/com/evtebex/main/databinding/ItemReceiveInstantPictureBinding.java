/*
 * Declares the views and variables of a received instant-picture chat row. It holds six public
 * views: the avatar, sender and remark texts, a loading bar, and the picture with its layout. It
 * also holds adapter, activity, message and position fields that the concrete binding sets and
 * reads. The constructor passes the binding component, root and observed-object count to
 * ViewDataBinding and stores each view in its field. The view fields are final, so they stay fixed
 * for the life of the binding.
 */
package com.evtebex.main.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

public abstract class ItemReceiveInstantPictureBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarImage;
    @NonNull
    public final TextView senderText;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar loadingBar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView pictureImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout pictureLayout;
    @NonNull
    public final TextView remarkText;
    @Bindable
    protected com.evtebex.main.ui.adapter.TextMessageAdapter mAdapter;
    @Bindable
    protected android.app.Activity mActivity;
    @Bindable
    protected com.evtebex.main.db.model.HiNowDbMessage mMessage;
    @Bindable
    protected java.lang.Integer mPosition;
    protected ItemReceiveInstantPictureBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView avatarImage
        , TextView senderText
        , androidx.core.widget.ContentLoadingProgressBar loadingBar
        , com.facebook.drawee.view.SimpleDraweeView pictureImage
        , androidx.constraintlayout.widget.ConstraintLayout pictureLayout
        , TextView remarkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.senderText = senderText;
        this.loadingBar = loadingBar;
        this.pictureImage = pictureImage;
        this.pictureLayout = pictureLayout;
        this.remarkText = remarkText;
    }
}
