/*
 * Holds the avatar, content text and animation views of a chat-record item, plus the bindable
 * activity and chat record that a concrete subclass binds to them.
 */
package com.evtebex.hinow.main.databinding;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.main.bean.chat.TextChatRecord;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class ItemSpeechTranslationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final SVGAImageView svgaImage;

  @Bindable
  protected Activity mActivity;

  @Bindable
  protected TextChatRecord mChatRecord;

  /**
   * _localFieldCount goes to the base class as the number of observable slots the subclass
   * registers.
   */
  protected ItemSpeechTranslationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, ConstraintLayout contentLayout, TextView contentText,
      SVGAImageView svgaImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.contentText = contentText;
    this.svgaImage = svgaImage;
  }
}
