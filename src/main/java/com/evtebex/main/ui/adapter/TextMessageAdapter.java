/*
 * Shows a chat conversation as a list, choosing one of many row layouts for each message and
 * sending each row's taps to an optional MessageActionListener. getItemViewType turns a message's
 * stored type into a signed view type: positive for the chat partner's messages and negative for
 * the user's own. onCreateViewHolder maps that number to a layout and a holder class. Media
 * holders size their image view from a stored aspect ratio before loading, then resize it again
 * once the real image arrives. Audio rows share one playing-icon animation through adapter fields,
 * and static binding adapters format message times, send-status icons and notification pictures.
 */
package com.evtebex.main.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evtebex.base.ui.adapter.MultipleAdapter;
import com.evtebex.base.util.DateFormatter;
import com.evtebex.main.bean.message.customerService.CustomerServicePicture;
import com.evtebex.main.bean.message.customerService.CustomerServiceVideo;
import com.evtebex.main.bean.message.text.AudioMessage;
import com.evtebex.main.bean.message.text.ChatStatus;
import com.evtebex.main.bean.message.text.GiftMessage;
import com.evtebex.main.bean.message.text.InstantPicture;
import com.evtebex.main.bean.message.text.InstantVideo;
import com.evtebex.main.bean.message.text.NormalPicture;
import com.evtebex.main.bean.message.text.NormalVideo;
import com.evtebex.main.databinding.ItemReceiveAudioBinding;
import com.evtebex.main.databinding.ItemReceiveChatStatusBinding;
import com.evtebex.main.databinding.ItemReceiveCustomerServicePictureBinding;
import com.evtebex.main.databinding.ItemReceiveCustomerServiceTextBinding;
import com.evtebex.main.databinding.ItemReceiveCustomerServiceTextPictureBinding;
import com.evtebex.main.databinding.ItemReceiveCustomerServiceVideoBinding;
import com.evtebex.main.databinding.ItemReceiveGiftBinding;
import com.evtebex.main.databinding.ItemReceiveInstantPictureBinding;
import com.evtebex.main.databinding.ItemReceiveInstantVideoBinding;
import com.evtebex.main.databinding.ItemReceiveNormalPictureBinding;
import com.evtebex.main.databinding.ItemReceiveNormalVideoBinding;
import com.evtebex.main.databinding.ItemReceiveRecallBinding;
import com.evtebex.main.databinding.ItemReceiveTextBinding;
import com.evtebex.main.databinding.ItemReceiveTextNotificationBinding;
import com.evtebex.main.databinding.ItemReceiveTextPictureNotificationBinding;
import com.evtebex.main.databinding.ItemSendAudioBinding;
import com.evtebex.main.databinding.ItemSendChatStatusBinding;
import com.evtebex.main.databinding.ItemSendCustomerServiceTextBinding;
import com.evtebex.main.databinding.ItemSendNormalPictureBinding;
import com.evtebex.main.databinding.ItemSendNormalVideoBinding;
import com.evtebex.main.databinding.ItemSendTextBinding;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.activity.photo.NormalPictureViewerActivity;

import app.util3.AppContext;
import app.util3.BrowserLauncher;
import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;
import logging.Logger;
import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import app.util2.FrescoUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * Holds the listener and the audio-playback state that every row shares. The holders are inner
 * classes, so their handlers read messageListener and the audio fields when a tap happens, not
 * when the row is built. Setting a new listener therefore takes effect on rows that already exist.
 */
public class TextMessageAdapter extends MultipleAdapter<HiNowDbMessage> {
  /**
   * Row for view type -9999, the user's robot messages. It adds nothing to the base holder, so
   * what it shows depends on its layout alone.
   */
  private class SayHiViewHolder extends ViewHolder {
    public SayHiViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }
  /**
   * Row for view type -999, a recall sent by the user; it adds nothing to the base holder.
   */
  private class SendRecallViewHolder extends ViewHolder {
    public SendRecallViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }
  /**
   * Row for view type -11; it adds no code beyond the base holder.
   */
  private class SendNotificationTextViewHolder extends ViewHolder {
    public SendNotificationTextViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }

  /**
   * Row for view type -12; it adds no code beyond the base holder.
   */
  private class SendGuardianNotificationViewHolder extends ViewHolder {
    public SendGuardianNotificationViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }

  /**
   * Row for view type 999, a recall in a message from the chat partner.
   */
  private class ReceiveRecallViewHolder extends ViewHolder {
    public ReceiveRecallViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveRecallBinding binding = (ItemReceiveRecallBinding) getViewDataBinding();
      // The recall string is formatted with the sender's username from the bound item. It is
      // rebuilt on every bind, so a recycled row never keeps the previous sender's name.
      binding.recallHint.setText(getActivity().getString(R.string.text_chat_message_recalled, item.getSendUsername()));
    }
  }
  /**
   * Fallback row. onCreateViewHolder returns it for every view type it does not list, including -1
   * for a missing item and signed types that have no case of their own.
   */
  private class ReceiveUnsupportedViewHolder extends ViewHolder {
    public ReceiveUnsupportedViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }
  /**
   * Row for view type 11; it adds no code beyond the base holder.
   */
  private class ReceiveNotificationTextViewHolder extends ViewHolder {
    public ReceiveNotificationTextViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }
  /**
   * Row for view type 12; it adds no code beyond the base holder.
   */
  private class ReceiveGuardianNotificationViewHolder extends ViewHolder {
    public ReceiveGuardianNotificationViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }
  /**
   * Row for view type 210, a text from customer service. Tapping the content or text area toggles
   * its translation, and the two areas report long presses to different listener methods.
   */
  private class ReceiveCustomerServiceTextViewHolder extends ViewHolder {
    public ReceiveCustomerServiceTextViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveCustomerServiceTextBinding viewBinding = (ItemReceiveCustomerServiceTextBinding)binding;
      // A long press on the content goes to onMessageLongClick. With no listener it returns false,
      // so the press is not consumed and the view's own long-press handling can still run.
      viewBinding.contentView.setOnLongClickListener(v -> onContentLongClick(v));
      // Passes the opposite of the item's current translation flag. This holder never changes the
      // flag itself, so what the row shows next depends on what the listener does with the
      // message.
      viewBinding.contentView.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener) {
            HiNowDbMessage textMessage = getItem();
            messageListener.onTranslationToggle(getPos(), textMessage, !textMessage.isShowTranslation());
          }
        }
      });
      // A long press on the text area goes to onTextLongClick. Unlike the content view, it returns
      // true even when no listener is set, so the press is always consumed.
      viewBinding.textLayout.setOnLongClickListener(v -> {
        if (null != messageListener) {
          messageListener.onTextLongClick(getPos(), getItem());
        }
        return true;
      });
      // Tapping the text area toggles the translation exactly as tapping the content does, so
      // either part of the bubble flips it.
      viewBinding.textLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener) {
            HiNowDbMessage textMessage = getItem();
            messageListener.onTranslationToggle(getPos(), textMessage, !textMessage.isShowTranslation());
          }
        }
      });
    }

    /**
     * Reports the current position and item, both read at press time, so a recycled holder reports
     * the message it now shows.
     */
    private boolean onContentLongClick(View v) {
      if (null != messageListener) {
        messageListener.onMessageLongClick(getPos(), getItem());
        return true;
      }
      return false;
    }
  }
  /**
   * Row for view type 220, a customer-service picture with a link. The picture height follows the
   * cover aspect ratio.
   */
  private class ReceiveCustomerServiceTextPictureViewHolder extends ViewHolder {
    public ReceiveCustomerServiceTextPictureViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveCustomerServiceTextPictureBinding viewBinding = (ItemReceiveCustomerServiceTextPictureBinding)binding;
      // One listener serves both the picture and the link text. It reads the item when tapped, so
      // the URL always belongs to the message the row currently shows.
      OnSingleClickListener linkClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          HiNowDbMessage message = getItem();
          BrowserLauncher.openUrl(v.getContext(), message.getCustomerServicePictureText().getLinkUrl());
        }
      };
      viewBinding.pictureView.setOnClickListener(linkClickListener);
      viewBinding.linkTextView.setOnClickListener(linkClickListener);
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveCustomerServiceTextPictureBinding viewBinding = (ItemReceiveCustomerServiceTextPictureBinding) getViewDataBinding();
      // The height is set on every bind, because a recycled row may have been sized for a cover
      // with a different shape.
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.pictureView.getLayoutParams();
      Context context = AppContext.getInstance().getContext();
      // Width is the cached screen width minus 80 dp, and height is that width divided by the
      // cover aspect ratio. For example, on a 1080 px screen where 80 dp is 240 px, the width is
      // 840 px. A ratio of 1.5 then gives a height of 560 px.
      params.height = (int) (((DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dpToPx(context, 80)) * (1.0f / item.getCustomerServicePictureText().getCoverAspectRatio())));
      viewBinding.pictureView.setLayoutParams(params);
    }
  }
  /**
   * Row for view type 120, a notification with a picture and a link. It is sized the same way as
   * the customer-service text-and-picture row.
   */
  private class ReceiveTextPictureNotificationViewHolder extends ViewHolder {
    public ReceiveTextPictureNotificationViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveTextPictureNotificationBinding viewBinding = (ItemReceiveTextPictureNotificationBinding)binding;
      OnSingleClickListener linkClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          HiNowDbMessage message = getItem();
          BrowserLauncher.openUrl(v.getContext(), message.getTextPictureNotification().getLinkUrl());
        }
      };
      // Tapping the picture or the time text opens the notification's link URL in the browser.
      viewBinding.pictureImage.setOnClickListener(linkClickListener);
      viewBinding.timeText.setOnClickListener(linkClickListener);
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveTextPictureNotificationBinding viewBinding = (ItemReceiveTextPictureNotificationBinding) getViewDataBinding();
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.pictureImage.getLayoutParams();
      Context context = AppContext.getInstance().getContext();
      // Uses the same width (screen minus 80 dp) and the same division by the cover ratio as
      // loadNotificationPicture. The view size therefore matches the size that adapter asks for
      // when it loads the picture.
      params.height = (int) (((DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dpToPx(context, 80)) * (1.0f / item.getTextPictureNotification().getCoverAspectRatio())));
      viewBinding.pictureImage.setLayoutParams(params);
    }
  }
  /**
   * Row for view type 110. Its taps and long presses are wired like the received text row: content
   * and translation both toggle the translation, and each reports long presses to a different
   * listener method.
   */
  private class ReceiveTextNotificationViewHolder extends ViewHolder {
    public ReceiveTextNotificationViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveTextNotificationBinding viewBinding = (ItemReceiveTextNotificationBinding)binding;
      // The content long press goes to onMessageLongClick and is left unconsumed when no listener
      // is set.
      viewBinding.contentText.setOnLongClickListener(v -> onContentLongClick(v));
      viewBinding.contentText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener) {
            HiNowDbMessage textMessage = getItem();
            messageListener.onTranslationToggle(getPos(), textMessage, !textMessage.isShowTranslation());
          }
        }
      });
      // The translation area's long press goes to onTextLongClick and is always consumed, with or
      // without a listener.
      viewBinding.translationLayout.setOnLongClickListener(v -> {
        if (null != messageListener) {
          messageListener.onTextLongClick(getPos(), getItem());
        }
        return true;
      });
      viewBinding.translationLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener) {
            HiNowDbMessage textMessage = getItem();
            messageListener.onTranslationToggle(getPos(), textMessage, !textMessage.isShowTranslation());
          }
        }
      });
    }

    /**
     * Returns true only when a listener took the event.
     */
    private boolean onContentLongClick(View v) {
      if (null != messageListener) {
        messageListener.onMessageLongClick(getPos(), getItem());
        return true;
      }
      return false;
    }
  }

  /**
   * Runs when the layout sets either attribute, since requireAll is false. An attribute that is
   * not set arrives as its default: null for the URL, which returns early, and 0 for the ratio.
   */
  @BindingAdapter(value = {"notificationPicture", "ratio"}, requireAll = false)
  public static void loadNotificationPicture(SimpleDraweeView draweeView, String imageUrl, float imageRatio) {
    if (draweeView == null) {
      return;
    }
    Context context = draweeView.getContext();
    // Nothing is loaded without a context or a non-empty URL. The view then keeps whatever image
    // it last held.
    if (context == null || TextUtils.isEmpty(imageUrl)) {
      return;
    }
    // The picture spans the screen minus 80 dp, the same width the notification rows use for their
    // picture height.
    int width = DeviceInfo.getCachedScreenWidth(context) - DensityUtils.dpToPx(context,
        80);
    // Height is width divided by the ratio. For example, 840 px wide at ratio 2 gives 420 px.
    int height = (int) (width / imageRatio);
    // The same width and height are passed as both the display size and the resize size.
    FrescoUtil.loadImage(draweeView, new FrescoUtil.FrescoConfig()
        .setUrl(imageUrl)
        .setOssProcess(true)
        .setWidth(width)
        .setHeight(height)
        .setResizeWidth(width)
        .setResizeHeight(height));
  }
  /**
   * Row for view type -210, customer-service text sent by the user. Its status icon doubles as the
   * retry button.
   */
  private class SendCustomerServiceTextViewHolder extends ViewHolder {
    public SendCustomerServiceTextViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemSendCustomerServiceTextBinding viewBinding = (ItemSendCustomerServiceTextBinding)binding;
      viewBinding.contentText.setOnLongClickListener(v -> onContentLongClick(v));
      // Tapping the status icon reports the message only when it failed to send. Taps on a sending
      // or sent message do nothing.
      viewBinding.statusIcon.setOnClickListener(v -> onRetryClick(v));
    }

    /**
     * Returns true only when a listener was there to take the long press.
     */
    private boolean onContentLongClick(View v) {
      if (null != messageListener) {
        messageListener.onMessageLongClick(getPos(), getItem());
        return true;
      }
      return false;
    }

    /**
     * Checks isSendFailed when tapped, so a row that was recycled after a failure does not resend
     * a message that has since succeeded.
     */
    private void onRetryClick(View v) {
      if (null != messageListener && getItem().isSendFailed()) {
        messageListener.onMessageClick(getPos(), getItem());
      }
    }
  }
  /**
   * Row for view type 10, a text from the chat partner. Tapping the content or the translation
   * toggles the translation.
   */
  private class ReceiveTextViewHolder extends ViewHolder {
    public ReceiveTextViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveTextBinding viewBinding = (ItemReceiveTextBinding)binding;
      // Content long press goes to onMessageLongClick and is left unconsumed when there is no
      // listener.
      viewBinding.contentText.setOnLongClickListener(v -> onContentLongClick(v));
      // Sends the negated translation flag, read from the item at tap time.
      viewBinding.contentText.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener) {
            HiNowDbMessage textMessage = getItem();
            messageListener.onTranslationToggle(getPos(), textMessage, !textMessage.isShowTranslation());
          }
        }
      });
      // Translation long press goes to onTextLongClick and always returns true.
      viewBinding.translationLayout.setOnLongClickListener(v -> {
        if (null != messageListener) {
          messageListener.onTextLongClick(getPos(), getItem());
        }
        return true;
      });
      // Tapping the translation area toggles it the same way as tapping the content.
      viewBinding.translationLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener) {
            HiNowDbMessage textMessage = getItem();
            messageListener.onTranslationToggle(getPos(), textMessage, !textMessage.isShowTranslation());
          }
        }
      });
    }

    private boolean onContentLongClick(View v) {
      if (null != messageListener) {
        messageListener.onMessageLongClick(getPos(), getItem());
        return true;
      }
      return false;
    }
  }
  /**
   * Row for view type -10, text sent by the user. It has a long-press menu and a retry icon that
   * acts only on failure.
   */
  private class SendTextViewHolder extends ViewHolder {
    public SendTextViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemSendTextBinding viewBinding = (ItemSendTextBinding)binding;
      viewBinding.contentText.setOnLongClickListener(v -> onContentLongClick(v));
      // The fail icon retries only when isSendFailed holds at tap time.
      viewBinding.sendFailIcon.setOnClickListener(v -> onRetryClick(v));
    }

    private boolean onContentLongClick(View v) {
      if (null != messageListener) {
        messageListener.onMessageLongClick(getPos(), getItem());
        return true;
      }
      return false;
    }

    private void onRetryClick(View v) {
      if (null != messageListener && getItem().isSendFailed()) {
        messageListener.onMessageClick(getPos(), getItem());
      }
    }
  }
  /**
   * Row for view type -40, audio sent by the user. A tap starts the icon animation and then plays
   * a local copy if one exists, otherwise the remote URL.
   */
  private class SendAudioViewHolder extends ViewHolder {
    public SendAudioViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemSendAudioBinding viewBinding = (ItemSendAudioBinding)binding;
      viewBinding.audioLayout.setOnLongClickListener(v -> onAudioLongClick(v));
      viewBinding.audioLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          // Stopping the previous animation first resets its icon using the old audioFromSelf.
          // Only then is the flag set for this row.
          clearAudioAnim();
          audioFromSelf = true;
          // The animation starts before a source is chosen and whether or not a listener is set.
          // It marks this message as playing through playingAudioMessageId.
          startAudioAnim(viewBinding.audioIcon, audioFromSelf, getItem().getId());
          if (null != messageListener) {
            HiNowDbMessage message = getItem();
            // A saved local file is preferred. A path that no longer exists is logged and playback
            // falls back to the remote voice URL.
            if (!TextUtils.isEmpty(message.getLocalSavePath())) {
              File localFile = new File(message.getLocalSavePath());
              if (localFile.exists()) {
                // The first argument is true because this row always plays the user's own audio.
                messageListener.onAudioPlay(true, message.getLocalSavePath());
                return;
              }
              Logger.error(TAG, "local audio file has been deleted");
            }
            // Remote fallback. It is used when there is no local path, or the local file was
            // deleted.
            AudioMessage audioMessage = message.getAudioMessage();
            if (audioMessage != null) {
              messageListener.onAudioPlay(true, audioMessage.getVoiceUrl());
              return;
            }
            // With neither a local file nor an audio payload, the error is logged and a generic
            // error toast is shown.
            Logger.error(TAG, "audio message is null");
            AppContext.getInstance().showToastResource(R.string.common_unknown_exception);
          }
        }
      });
      // Tapping the status icon resends only when isSendFailed holds at tap time.
      viewBinding.statusIcon.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          if (null != messageListener && getItem().isSendFailed()) {
            messageListener.onMessageClick(getPos(), getItem());
          }
        }
      });
    }

    /**
     * Long press on the audio bubble. It returns false without a listener, so the press is not
     * consumed.
     */
    private boolean onAudioLongClick(View v) {
      if (null != messageListener) {
        messageListener.onMessageLongClick(getPos(), getItem());
        return true;
      }
      return false;
    }
  }
  /**
   * Row for view type 40, audio from the chat partner. It always plays the remote URL and has no
   * long-press handler.
   */
  private class ReceiveAudioViewHolder extends ViewHolder {
    public ReceiveAudioViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveAudioBinding viewBinding = (ItemReceiveAudioBinding)binding;
      viewBinding.audioLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          clearAudioAnim();
          // Marks the animation as the partner's, so startAudioAnim picks the black animation and
          // clearAudioAnim later resets to the black icon.
          audioFromSelf = false;
          startAudioAnim(viewBinding.audioIcon, audioFromSelf, getItem().getId());
          if (null != messageListener) {
            HiNowDbMessage message = getItem();
            AudioMessage audioMessage = message.getAudioMessage();
            // There is no local-file check here. A missing audio payload gives an error log and a
            // toast instead of playback.
            if (audioMessage != null) {
              messageListener.onAudioPlay(false, audioMessage.getVoiceUrl());
            } else {
              Logger.error(TAG, "audio message is null");
              AppContext.getInstance().showToastResource(R.string.common_unknown_exception);
            }
          }
        }
      });
    }
  }
  /**
   * Row for view type -20, a call status sent by the user. Its status icon is resized on each bind
   * to fit the call type.
   */
  private class SendChatStatusViewHolder extends ViewHolder {
    public SendChatStatusViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      // A chat status that does not parse is sized like a video call, as the row's binding shows
      // it.
      ChatStatus status = item.getChatStatusMessage();
      ItemSendChatStatusBinding viewBinding = (ItemSendChatStatusBinding) getViewDataBinding();
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.statusIcon.getLayoutParams();
      // A voice call gets a 20 by 20 dp square icon. Every other case gets 27 dp wide by 18 dp
      // tall.
      if (status != null && status.isVoiceChat()) {
        params.height = DensityUtils.dpToPx(getActivity(),
            20);
        params.width = DensityUtils.dpToPx(getActivity(),
            20);
      } else {
        params.height = DensityUtils.dpToPx(getActivity(),
            18);
        params.width = DensityUtils.dpToPx(getActivity(),
            27);
      }
      // Setting the params again is needed so the resized icon is laid out anew on a recycled row.
      viewBinding.statusIcon.setLayoutParams(params);
    }
  }
  /**
   * Row for view type 20, a call status from the partner. It is sized exactly like the sent row,
   * with a null status treated as a video call.
   */
  private class ReceiveChatStatusViewHolder extends ViewHolder {
    public ReceiveChatStatusViewHolder(ViewDataBinding binding) {
      super(binding);
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ChatStatus status = item.getChatStatusMessage();
      ItemReceiveChatStatusBinding viewBinding = (ItemReceiveChatStatusBinding) getViewDataBinding();
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewBinding.callTypeIcon.getLayoutParams();
      // Voice calls use a 20 dp square. Anything else, including an unparsed status, uses 27 by 18
      // dp.
      if (status != null && status.isVoiceChat()) {
        params.height = DensityUtils.dpToPx(getActivity(),
            20);
        params.width = DensityUtils.dpToPx(getActivity(),
            20);
      } else {
        params.height = DensityUtils.dpToPx(getActivity(),
            18);
        params.width = DensityUtils.dpToPx(getActivity(),
            27);
      }
      viewBinding.callTypeIcon.setLayoutParams(params);
    }
  }
  /**
   * Row for view type 30, a gift from the partner. A tap asks the listener to accept the gift.
   */
  private class ReceiveGiftViewHolder extends ViewHolder {
    public ReceiveGiftViewHolder(ItemReceiveGiftBinding binding) {
      super(binding);
      binding.giftCardLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          HiNowDbMessage message = getItem();
          GiftMessage giftMessage = message.getGiftMessage();
          // A message with no gift payload ignores taps.
          if (giftMessage == null) {
            return;
          }
          // Acceptance is offered only while the expiry time, compared with the current epoch
          // milliseconds, is still ahead and the gift is not yet accepted. Taps on an expired or
          // accepted gift do nothing.
          if (giftMessage.getGiftAcceptExpiredTime() > System.currentTimeMillis()
              && !giftMessage.isGiftAccepted()) {
            if (null != messageListener) {
              messageListener.onGiftAccept(getPos(), getItem());
            }
          }
        }
      });
    }
  }
  /**
   * Row for view type -30, a gift sent by the user; it adds nothing to the base holder.
   */
  private class SendGiftViewHolder extends ViewHolder {
    public SendGiftViewHolder(ViewDataBinding binding) {
      super(binding);
    }
  }
  /**
   * Row for view type 80, a picture that can be viewed once. The preview is shown blurred and at
   * low quality, and the viewer opens only while the picture is unread.
   */
  private class ReceiveInstantPictureViewHolder extends ViewHolder {
    public ReceiveInstantPictureViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveInstantPictureBinding viewBinding = (ItemReceiveInstantPictureBinding)binding;
      viewBinding.pictureLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          HiNowDbMessage message = getItem();
          InstantPicture instantPicture = message.getInstantPicture();
          if (instantPicture == null) {
            return;
          }
          // Once the receiver has read it, a tap only shows a toast. Before that, the viewer gets
          // the URL, message id and owner id.
          if (instantPicture.isReceiveUserRead()) {
            AppContext.getInstance().showToastResource(R.string.text_chat_burn_after_reading);
          } else {
            AppNavigator.openInstantPictureViewer(getActivity(), instantPicture.getImageUrl(), message.getId()
                , message.getOwnerId());
          }
        }
      });
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveInstantPictureBinding viewBinding = (ItemReceiveInstantPictureBinding) getViewDataBinding();
      InstantPicture instantPicture = item.getInstantPicture();
      if (instantPicture == null) {
        return;
      }
      // The row height is fixed at 152 dp. Only the width varies with the picture's shape.
      final int height = DensityUtils
          .dpToPx(getActivity(), 152);
      // Asks the image server for a copy resized to the row height at quality 30. This keeps the
      // blurred preview small.
      String imageUrl = instantPicture.getImageUrl() + "?x-oss-process=image/resize,h_" + height
          + "/quality,Q_30";
      // A read picture hides the loading bar at once. An unread one keeps it until the final image
      // arrives.
      if (instantPicture.isReceiveUserRead()) {
        viewBinding.loadingBar.hide();
      }
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.pictureImage
          .getLayoutParams();
      // A missing ratio of 0 becomes 1, so the first width equals the height. This writes the new
      // ratio back into the message's picture object.
      if (instantPicture.getImageRatio() == 0) {
        instantPicture.setImageRatio(1);
      }
      // The width cap is the screen width minus 122 dp, so a wide picture never fills the row edge
      // to edge.
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      // Width is ratio times height, capped. For example, if 152 dp is 456 px and 122 dp is 366 px
      // on a 1080 px screen, a ratio of 2 gives 912 px, capped to 714.
      final int width = (int) Math.round(instantPicture.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureImage.setLayoutParams(layoutParams);
      // The blur is applied at radius 20, so the preview never shows the picture clearly.
      FrescoUtil.loadImage(viewBinding.pictureImage, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
          .setBlurTransform(true)
          .setBlurRadius(20)
          .setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
              // Once the real image is known, its own width and height ratio replaces the stored
              // one, using the same cap. The row settles on the true shape even if the stored
              // ratio was missing or wrong.
              int imageViewWidth = (int) ((float) imageInfo.getWidth() / imageInfo.getHeight() * height);
              layoutParams.width = imageViewWidth > maxWidth ? maxWidth : imageViewWidth;
              viewBinding.pictureImage.setLayoutParams(layoutParams);
              viewBinding.loadingBar.hide();
              Logger.info(TAG, "InstantPicture onFinalImageSet width(" + imageViewWidth + ") height(" + height + ")");
            }
          }));
    }
  }
  /**
   * Row for view type 90, a video that can be viewed once. It shows a blurred snapshot and opens
   * the player only while the video is unread.
   */
  private class ReceiveInstantVideoViewHolder extends ViewHolder {
    public ReceiveInstantVideoViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveInstantVideoBinding viewBinding = (ItemReceiveInstantVideoBinding)binding;
      viewBinding.rootLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          HiNowDbMessage message = getItem();
          InstantVideo instantVideo = message.getInstantVideo();
          if (instantVideo == null) {
            return;
          }
          // Once read, a tap shows a toast. Otherwise the player gets the video URL, message id
          // and owner id.
          if (instantVideo.isReceiveUserRead()) {
            AppContext.getInstance().showToastResource(R.string.text_chat_burn_after_reading);
          } else {
            AppNavigator.openInstantVideoPlayer(getActivity(), instantVideo.getVideoUrl(), message.getId(), message.getOwnerId());
          }
        }
      });
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveInstantVideoBinding viewBinding = (ItemReceiveInstantVideoBinding) getViewDataBinding();
      InstantVideo instantVideo = item.getInstantVideo();
      if (instantVideo == null) {
        return;
      }
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.pictureView.getLayoutParams();
      // A ratio of 0 becomes 1 and is written back to the video object before it is used.
      if (instantVideo.getImageRatio() == 0) {
        instantVideo.setImageRatio(1);
      }
      // Landscape videos (ratio above 1) get a 76 dp row and others get 152 dp. This keeps wide
      // videos from taking up too much height.
      final int height = DensityUtils.dpToPx(getActivity(), instantVideo.getImageRatio() > 1? 76 : 152);
      layoutParams.height = height;
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      // For example, if 76 dp is 228 px, a ratio of 1.78 gives 406 px, which stays under a 714 px
      // cap.
      final int width = (int) Math.round(instantVideo.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      // Asks the server for a snapshot frame of the video at the row height, to use as the cover.
      String imageUrl = instantVideo.getVideoUrl() + "?x-oss-process=video/snapshot,t_1000,h_" + height+ ",m_fast,ar_auto";
      if (instantVideo.isReceiveUserRead()) {
        viewBinding.loadingBar.hide();
      }
      FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
          .setBlurTransform(true)
          .setBlurRadius(30)
          .setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
              int imageViewWidth = (int) Math.round(height * (double) (imageInfo.getWidth() * 1.0f / imageInfo.getHeight()));
              layoutParams.width = imageViewWidth > maxWidth ? maxWidth : imageViewWidth;
              viewBinding.pictureView.setLayoutParams(layoutParams);
              viewBinding.loadingBar.hide();
              // The play icon appears only while the video is unread. The check uses the item
              // bound when this load began.
              viewBinding.playIcon.setVisibility(item.getInstantVideo().isReceiveUserRead() ? View.GONE : View.VISIBLE);
              Logger.info(TAG, "InstantVideo onFinalImageSet width(" + imageViewWidth + ") height(" + height + ")");
            }
          }));
    }
  }
  /**
   * Row for view type 60, a picture from the partner. The preview is resized on the server, and
   * tapping opens the full viewer.
   */
  private class ReceiveNormalPictureViewHolder extends ViewHolder {
    public ReceiveNormalPictureViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveNormalPictureBinding viewBinding = (ItemReceiveNormalPictureBinding)binding;
      viewBinding.container.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          HiNowDbMessage message = getItem();
          NormalPicture normalPicture = message.getNormalPicture();
          if (normalPicture == null) {
            return;
          }
          // The viewer receives a one-item list plus the message id.
          List<String> pictureList = new ArrayList<>();
          pictureList.add(normalPicture.getImageUrl());
          NormalPictureViewerActivity.launchWithMessage(getActivity(), pictureList, message.getId());
        }
      });
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveNormalPictureBinding viewBinding = (ItemReceiveNormalPictureBinding) getViewDataBinding();
      NormalPicture normalPicture = item.getNormalPicture();
      if (normalPicture == null) {
        return;
      }
      final int height = DensityUtils
          .dpToPx(getActivity(), 152);
      // Requests a copy resized to the row height at quality 80, sharper than the quality 30 used
      // for once-viewed pictures.
      String imageUrl = normalPicture.getImageUrl() + "?x-oss-process=image/resize,h_" + height
          + "/quality,Q_80";
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.pictureView
          .getLayoutParams();
      // A ratio of 0 becomes 1, giving a square first layout until the image loads.
      if (normalPicture.getImageRatio() == 0) {
        normalPicture.setImageRatio(1);
      }
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      final int width = (int) Math.round(normalPicture.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
          .setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
              // Recomputes the width from the decoded image's own size, with the same 122 dp cap.
              int width = (int) ((float) imageInfo.getWidth()/imageInfo.getHeight() * height);
              layoutParams.width = width > maxWidth ? maxWidth : width;
              viewBinding.pictureView.setLayoutParams(layoutParams);
              viewBinding.loadingBar.hide();
              Logger.info(TAG, "NormalPicture onFinalImageSet width(" + width + ") height(" + height + ")");
            }
          }));
    }
  }
  /**
   * Row for view type 70, a video from the partner. Its cover is a server snapshot, and tapping
   * opens the player.
   */
  private class ReceiveNormalVideoViewHolder extends ViewHolder {
    public ReceiveNormalVideoViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveNormalVideoBinding viewBinding = (ItemReceiveNormalVideoBinding)binding;
      viewBinding.container.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          NormalVideo normalVideo = getItem().getNormalVideo();
          if (normalVideo == null) {
            return;
          }
          // Opens the player with the remote URL and the message id.
          AppNavigator.openNormalVideoPlayerWithMessage(getActivity(), normalVideo.getVideoUrl(), getItem().getId());
        }
      });
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveNormalVideoBinding viewBinding = (ItemReceiveNormalVideoBinding) getViewDataBinding();
      NormalVideo normalVideo = item.getNormalVideo();
      if (normalVideo == null) {
        return;
      }
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.pictureView.getLayoutParams();
      if (normalVideo.getImageRatio() == 0) {
        normalVideo.setImageRatio(1);
      }
      // Uses the same 76 or 152 dp height rule as the other video rows, chosen by whether the
      // ratio is above 1.
      final int height = DensityUtils.dpToPx(getActivity(), normalVideo.getImageRatio() > 1? 76 : 152);
      layoutParams.height = height;
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      final int width = (int) Math.round(normalVideo.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      String imageUrl = normalVideo.getVideoUrl() + "?x-oss-process=video/snapshot,t_1000,h_" + height+ ",m_fast,ar_auto";
      FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
          .setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
              int imageViewWidth = (int) Math.round(height * (double) (imageInfo.getWidth() * 1.0f / imageInfo.getHeight()));
              layoutParams.width = imageViewWidth > maxWidth ? maxWidth : imageViewWidth;
              viewBinding.pictureView.setLayoutParams(layoutParams);
              viewBinding.loadingBar.hide();
              // The play icon is shown only after the cover has loaded.
              viewBinding.playIcon.setVisibility(View.VISIBLE);
              Logger.info(TAG, "NormalVideo onFinalImageSet width(" + imageViewWidth + ") height(" + height + ")");
            }
          }));
    }
  }
  /**
   * Row for view type 260, a picture from customer service. It is sized and loaded like the
   * partner's picture row.
   */
  private class ReceiveCustomerServicePictureViewHolder extends ViewHolder {
    public ReceiveCustomerServicePictureViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveCustomerServicePictureBinding viewBinding = (ItemReceiveCustomerServicePictureBinding)binding;
      viewBinding.pictureLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          CustomerServicePicture picture = getItem().getCustomerServicePicture();
          if (picture == null) {
            return;
          }
          List<String> imageUrlList = new ArrayList<>();
          imageUrlList.add(picture.getImageUrl());
          // Opens the viewer from the URL alone, with no message id, unlike the partner's picture
          // row.
          NormalPictureViewerActivity.launchWithUrls(getActivity(), imageUrlList);
        }
      });
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveCustomerServicePictureBinding viewBinding = (ItemReceiveCustomerServicePictureBinding) getViewDataBinding();
      CustomerServicePicture pictureMessage = item.getCustomerServicePicture();
      if (pictureMessage == null) {
        return;
      }
      final int height = DensityUtils
          .dpToPx(getActivity(), 152);
      String imageUrl = pictureMessage.getImageUrl() + "?x-oss-process=image/resize,h_" + height
          + "/quality,Q_80";
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.pictureView
          .getLayoutParams();
      if (pictureMessage.getImageRatio() == 0) {
        pictureMessage.setImageRatio(1);
      }
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      final int width = (int) Math.round(pictureMessage.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
          .setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
              int width = (int) ((float) imageInfo.getWidth() / imageInfo.getHeight() * height);
              layoutParams.width = width > maxWidth ? maxWidth : width;
              viewBinding.pictureView.setLayoutParams(layoutParams);
              // This layout names its spinner progressBar, where the partner picture layout uses
              // loadingBar.
              viewBinding.progressBar.hide();
              Logger.info(TAG, "CustomerServicePicture onFinalImageSet width(" + width + ") height(" + height + ")");
            }
          }));
    }
  }
  /**
   * Row for view type 270, a video from customer service. Tapping plays the remote URL with no
   * message id.
   */
  private class ReceiveCustomerServiceVideoViewHolder extends ViewHolder {
    public ReceiveCustomerServiceVideoViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemReceiveCustomerServiceVideoBinding viewBinding = (ItemReceiveCustomerServiceVideoBinding)binding;
      viewBinding.videoLayout.setOnClickListener(new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
          CustomerServiceVideo video = getItem().getCustomerServiceVideo();
          if (video == null) {
            return;
          }
          AppNavigator.openNormalVideoPlayer(getActivity(), video.getVideoUrl());
        }
      });
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);
      ItemReceiveCustomerServiceVideoBinding viewBinding = (ItemReceiveCustomerServiceVideoBinding) getViewDataBinding();
      CustomerServiceVideo video = item.getCustomerServiceVideo();
      if (video == null) {
        return;
      }
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewBinding.pictureView.getLayoutParams();
      if (video.getImageRatio() == 0) {
        video.setImageRatio(1);
      }
      // Same height rule as the other video rows: 76 dp for landscape, 152 dp otherwise.
      final int height = DensityUtils.dpToPx(getActivity(), video.getImageRatio() > 1? 76 : 152);
      layoutParams.height = height;
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      final int width = (int) Math.round(video.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      String imageUrl = video.getVideoUrl() + "?x-oss-process=video/snapshot,t_1000,h_" + height+ ",m_fast,ar_auto";
      FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
          .setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
              int width = (int) Math.round(height * (double) (imageInfo.getWidth() * 1.0f / imageInfo.getHeight()));
              layoutParams.width = width > maxWidth ? maxWidth : width;
              viewBinding.pictureView.setLayoutParams(layoutParams);
              viewBinding.progressBar.hide();
              // The play button appears only after the snapshot has loaded.
              viewBinding.playButtonView.setVisibility(View.VISIBLE);
              Logger.info(TAG, "CustomerServiceVideo onFinalImageSet width(" + width + ") height(" + height + ")");
            }
          }));
    }
  }
  /**
   * Row for view type -60, a picture sent by the user. It prefers a local file for both the
   * preview and the viewer, so a picture still being uploaded can be shown.
   */
  private class SendNormalPictureViewHolder extends ViewHolder {
    public SendNormalPictureViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemSendNormalPictureBinding viewBinding = (ItemSendNormalPictureBinding)binding;
      // Unlike the text and audio rows, a tap on the status icon calls onMessageClick whatever the
      // send state.
      viewBinding.statusIcon.setOnClickListener(v -> {
        if (null != messageListener) {
          messageListener.onMessageClick(getPos(), getItem());
        }
      });
      // The long press on the picture always returns true, even with no listener.
      viewBinding.pictureView.setOnLongClickListener(v -> {
        if (null != messageListener) {
          messageListener.onMessageLongClick(getPos(), getItem());
        }
        return true;
      });
      viewBinding.pictureView.setOnClickListener( v -> openPicture(v));
    }

    /**
     * Picks one source for the viewer: an existing local save path first, then the picture URL.
     * That URL is used as is when it starts with http, and otherwise is treated as a file path.
     */
    private void openPicture(View v) {
      HiNowDbMessage message = getItem();
      NormalPicture normalPicture = message.getNormalPicture();
      if (normalPicture != null) {
        List<String> imageUrlList = new ArrayList<>();
        String localImagePath = null;
        // The local path is checked for existence, so a deleted file falls back to the picture
        // URL.
        if (!TextUtils.isEmpty(message.getLocalSavePath()) && new File(message.getLocalSavePath()).exists()) {
          localImagePath = "file://" + message.getLocalSavePath();
        } else if (!TextUtils.isEmpty(normalPicture.getImageUrl())){
          localImagePath = normalPicture.getImageUrl().startsWith("http")?
              normalPicture.getImageUrl() : "file://" +normalPicture.getImageUrl();
        }
        imageUrlList.add(localImagePath);
        NormalPictureViewerActivity.launchWithUrls(getActivity(), imageUrlList);
      }
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);

      ItemSendNormalPictureBinding viewBinding = (ItemSendNormalPictureBinding) getViewDataBinding();

      NormalPicture normalPicture = item.getNormalPicture();
      if (normalPicture == null) {
        return;
      }

      // The row height is fixed at 152 dp.
      final int height = DensityUtils.dpToPx(getActivity(), 152);
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)viewBinding.pictureView.getLayoutParams();
      if (normalPicture.getImageRatio() == 0) {
        normalPicture.setImageRatio(1);
      }
      // Here width is the cap, the screen width minus 122 dp, and imageWidth is the ratio-based
      // width.
      final int width = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      final int imageWidth = (int) Math.round(normalPicture.getImageRatio() * height);
      layoutParams.width =  imageWidth > width? width : imageWidth;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      String urlPath = null;
      // Same source order as openPicture. Only a remote http URL gets the resize-to-row-height and
      // quality-80 query; local paths are loaded as they are.
      if (!TextUtils.isEmpty(item.getLocalSavePath()) && new File(item.getLocalSavePath()).exists()) {
        urlPath = "file://" + item.getLocalSavePath();
      } else if (!TextUtils.isEmpty(normalPicture.getImageUrl())){
        urlPath = normalPicture.getImageUrl().startsWith("http")?
            normalPicture.getImageUrl() + "?x-oss-process=image/resize,h_" + height + "/quality,Q_" + 80 : "file://" +normalPicture.getImageUrl();
      }
      // With no usable source, nothing is loaded and the loading bar stays visible.
      if (!TextUtils.isEmpty(urlPath)) {
        FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(urlPath)
            .setControllerListener(new BaseControllerListener<ImageInfo>() {
              @Override
              public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Once the image is decoded, its own width and height set the final width under
                // the same cap.
                int imageWidth = (int)Math.round(height * (double) (1.0f * imageInfo.getWidth()/imageInfo.getHeight()));
                layoutParams.width = imageWidth > width ? width : imageWidth;
                viewBinding.pictureView.setLayoutParams(layoutParams);
                viewBinding.loadingBar.hide();
                Logger.info(TAG, "SendNormalPicture onFinalImageSet width(" + imageWidth + ") height(" + height + ")");
              }
            }));
      }
    }
  }
  /**
   * Row for view type -70, a video sent by the user. Tapping plays a local copy if it exists,
   * otherwise the remote video.
   */
  private class SendNormalVideoViewHolder extends ViewHolder {
    public SendNormalVideoViewHolder(ViewDataBinding binding) {
      super(binding);
      ItemSendNormalVideoBinding viewBinding = (ItemSendNormalVideoBinding)binding;
      // The fail icon reports a tap whatever the send state.
      viewBinding.sendFailIcon.setOnClickListener(v -> {
        if (null != messageListener) {
          messageListener.onMessageClick(getPos(), getItem());
        }
      });
      // The long press on the cover always returns true.
      viewBinding.pictureView.setOnLongClickListener(v -> {
        if (null != messageListener) {
          messageListener.onMessageLongClick(getPos(), getItem());
        }
        return true;
      });
      viewBinding.pictureView.setOnClickListener( v -> playVideo(v));
    }

    /**
     * A saved local file that still exists is played first. Otherwise the message's video URL is
     * used, and nothing happens if there is no video payload.
     */
    private void playVideo(View v) {
      HiNowDbMessage message = getItem();
      if (!TextUtils.isEmpty(message.getLocalSavePath())) {
        File localFile = new File(message.getLocalSavePath());
        if (localFile.exists()) {
          AppNavigator.openNormalVideoPlayer(getActivity(), message.getLocalSavePath());
          return;
        }
      }
      NormalVideo normalVideo = getItem().getNormalVideo();
      if (normalVideo == null) {
        return;
      }
      AppNavigator.openNormalVideoPlayer(getActivity(), normalVideo.getVideoUrl());
    }

    @Override
    public void setItem(int position, HiNowDbMessage item) {
      super.setItem(position, item);

      ItemSendNormalVideoBinding viewBinding = (ItemSendNormalVideoBinding) getViewDataBinding();

      NormalVideo normalVideo = item.getNormalVideo();
      if (normalVideo == null) {
        return;
      }
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)viewBinding.pictureView.getLayoutParams();
      if (normalVideo.getImageRatio() == 0) {
        normalVideo.setImageRatio(1);
      }
      // Height is 76 dp for landscape ratios above 1 and 152 dp otherwise, with the width capped
      // at the screen minus 122 dp.
      final int height = DensityUtils.dpToPx(getActivity(), normalVideo.getImageRatio() > 1? 76 : 152);
      layoutParams.height = height;
      final int maxWidth = DeviceInfo.getCachedScreenWidth(getActivity()) - DensityUtils
          .dpToPx(getActivity(), 122);
      final int width = (int) Math.round(normalVideo.getImageRatio() * height);
      layoutParams.width = width > maxWidth ? maxWidth : width;
      viewBinding.pictureView.setLayoutParams(layoutParams);
      String imageUrl = null;
      // a local cover file is shown directly; otherwise a snapshot of a remote video is requested
      if (!TextUtils.isEmpty(normalVideo.getCoverUrl()) && !normalVideo.getCoverUrl().startsWith("http")) {
        imageUrl = "file://" + normalVideo.getCoverUrl();
      } else if (normalVideo.getVideoUrl().startsWith("http")) {
        imageUrl = normalVideo.getVideoUrl() + "?x-oss-process=video/snapshot,t_1000,h_" + height+ ",m_fast,ar_auto";
      }
      // Nothing is loaded unless one of the two branches above produced a URL.
      if (!TextUtils.isEmpty(imageUrl)) {
        FrescoUtil.loadImage(viewBinding.pictureView, new FrescoUtil.FrescoConfig().setUrl(imageUrl)
            .setControllerListener(new BaseControllerListener<ImageInfo>() {
              @Override
              public void onFinalImageSet(String url, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // The size set from the stored ratio is kept, since this callback does not measure
                // the image again.
                viewBinding.loadingProgressBar.hide();
                viewBinding.videoPlayIcon.setVisibility(View.VISIBLE);
                Logger.info(TAG, "SendNormalVideo onFinalImageSet width(" + layoutParams.width + ") height(" + layoutParams.height + ")");
              }
            }));
      }
    }
  }

  /**
   * Log tag used by every log call in the adapter.
   */
  private static final String TAG = "TextChatMessageAdapter";
  /**
   * The one icon now animating. It is held weakly so the adapter never keeps a row's view alive,
   * and it is null before any audio tap.
   */
  private WeakReference<ImageView> audioAnimRef;
  /**
   * True when the animating icon belongs to a sent row. It decides both the animation colour and
   * the colour clearAudioAnim resets to.
   */
  private boolean audioFromSelf;
  /**
   * Id of the message whose icon was last animated. startAudioAnim sets it and clearAudioAnim
   * nulls it; getPlayingAudioMessageId exposes it.
   */
  private String playingAudioMessageId;

  /**
   * Always clears playingAudioMessageId, even when no icon is held. The reset icon colour comes from
   * audioFromSelf, so this must run before a click handler sets audioFromSelf for the new message.
   * Otherwise the previous icon is reset to the wrong colour.
   */
  public void clearAudioAnim() {
    // Any failure while resetting the icon is logged rather than thrown, so a tap handler always
    // goes on to start the new animation.
    try {
      playingAudioMessageId = null;
      if (audioAnimRef == null || audioAnimRef.get() == null) {
        return;
      }
      Logger.debug(TAG, "clearAudioAnim");
      audioAnimRef.get().clearAnimation();
      // The reset picks the third animation frame in white or black, following the row that was
      // animating.
      audioAnimRef.get().setImageResource(audioFromSelf ? R.drawable.ic_audio_anim_3_white : R.drawable.ic_audio_anim_3_black);
      // The reference is dropped, so a second call only nulls the id and returns.
      audioAnimRef.clear();
    } catch (Exception e){
      Logger.error(TAG, "clearAudioAnim -> " + e.getMessage());
    }
  }

  /**
   * Null when nothing is playing, or after clearAudioAnim has run.
   */
  public String getPlayingAudioMessageId() {
    return playingAudioMessageId;
  }

  /**
   * Receives row events. The gift, audio and plain click methods default to doing nothing. The
   * other three throw a NullPointerException, so a listener whose rows can fire long presses or
   * translation toggles must override them.
   */
  public static class MessageActionListener {
    public void onGiftAccept(int pos, @NonNull HiNowDbMessage message) {}

    public void onAudioPlay(boolean selfSend, String audioUrl) {}

    public void onMessageLongClick(int pos, @NonNull HiNowDbMessage message) {
      throw null;
    }

    public void onMessageClick(int pos, @NonNull HiNowDbMessage message) {}

    public void onTextLongClick(int pos, @NonNull HiNowDbMessage message) {
      throw null;
    }

    public void onTranslationToggle(int pos, @NonNull HiNowDbMessage message, boolean showTranslation) {
      throw null;
    }
  }

  /**
   * Optional. Every handler checks it for null before use, and it may be replaced at any time
   * through setMessageListener.
   */
  private MessageActionListener messageListener;

  /**
   * Shows a time header above a message only when it starts a new group. That is the first row, or
   * a message created at least five minutes after the one before it.
   */
  @BindingAdapter({"adapter", "position", "message"})
  public static void bindMessageTime(TextView view, TextMessageAdapter adapter, int position,
                                     HiNowDbMessage item) {
    if (view == null || adapter == null || item == null) {
      return;
    }
    long time = 0;
    // For an empty adapter the time stays 0, so the header is hidden.
    if (!adapter.isEmpty()) {
      // The first row always shows its time, as long as the created time is above 0.
      if(position == 0) {
        time = item.getCreatedTime();
      } else {
        HiNowDbMessage lastMessage = adapter.getItem(position - 1);
        // Compares with the previous item in adapter order. For example, a gap of 240000 ms hides
        // the header, while 300000 ms or more shows it.
        if (item.getCreatedTime() - lastMessage.getCreatedTime() < DateUtils.MINUTE_IN_MILLIS * 5) {
          time = 0;
        } else {
          time = item.getCreatedTime();
        }
      }
    }
    // A created time of 0 or less also hides the header, even on the first row.
    if(time > 0) {
      view.setVisibility(View.VISIBLE);
      view.setText(DateFormatter.formatRelative(time));
    } else {
      view.setVisibility(View.GONE);
    }
  }

  // 1: sent, 0: sending, -1: failed
  @BindingAdapter("sendStatus")
  public static void bindSendStatus(ImageView view, int msgStatus) {
    if (view == null) return;
    // Values other than 1, 0 and -1 change nothing, leaving the icon as it was.
    switch (msgStatus) {
      case 1:
        view.setVisibility(View.GONE);
        // The row's own click handler is kept, so a recycled icon can still retry a later failure.
        view.clearAnimation();
        break;
      // Each bind loads a fresh sending animation from resources and starts it, so rows never
      // share one animation.
      case 0:
        view.setVisibility(View.VISIBLE);
        AnimationDrawable loadingDrawable = (AnimationDrawable) view.getContext().getResources()
            .getDrawable(R.drawable.anim_sending);
        view.setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        break;
      // The failed state shows a static error icon in place of any running animation.
      case -1:
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.setImageResource(R.drawable.ic_network_error_tip);
        break;
    }
  }


  /**
   * Records the id of the message now playing, which getPlayingAudioMessageId returns. The view is
   * held weakly, so the adapter never keeps a recycled or detached row alive.
   */
  private void startAudioAnim(ImageView imageView, boolean selfSend, String messageId) {
    // A null icon is ignored before any state changes, so playingAudioMessageId keeps its old
    // value.
    if (imageView == null) return;
    playingAudioMessageId = messageId;
    try {
      // White animation for the user's own audio and black for the partner's, the same pairing
      // clearAudioAnim uses for its reset icon.
      AnimationDrawable audioAnim = (AnimationDrawable) AppContext.getInstance().getDrawable(
          selfSend ? R.drawable.audio_anim_white
              : R.drawable.audio_anim_black);
      imageView.setImageDrawable(audioAnim);
      audioAnim.start();
      // The reference is replaced only after the animation started. If loading fails, the old
      // reference stays, but the message id has already moved to the new message.
      audioAnimRef = new WeakReference<>(imageView);
    } catch (Exception e){
      Logger.error(TAG, "startAudioAnim -> " + e.getMessage());
    }
  }

  /**
   * Handlers read this field when tapped, so it can be set before or after rows are created.
   */
  public void setMessageListener(MessageActionListener messageListener) {
    this.messageListener = messageListener;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Negative codes inflate the user's send layouts and positive codes the receive layouts. For
    // example, -60 and 60 give the sent and received picture rows.
    switch (viewType) {
      case -9999:
        return new SayHiViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_say_hi, parent, false));
      case -999:
        return new SendRecallViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_recall, parent, false));
      case -210:
        return new SendCustomerServiceTextViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_customer_service_text, parent, false));
      case -70:
        return new SendNormalVideoViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_normal_video, parent, false));
      case -60:
        return new SendNormalPictureViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_normal_picture, parent, false));
      case -40:
        return new SendAudioViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_audio, parent, false));
      case -30:
        return new SendGiftViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_gift, parent, false));
      case -20:
        return new SendChatStatusViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_chat_status, parent, false));
      case -12:
        return new SendGuardianNotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_guardian_notification, parent, false));
      case -11:
        return new SendNotificationTextViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_notification_text, parent, false));
      case -10:
        return new SendTextViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_send_text, parent, false));
      case 10:
        return new ReceiveTextViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_text, parent, false));
      case 11:
        return new ReceiveNotificationTextViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_notification_text, parent, false));
      case 12:
        return new ReceiveGuardianNotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_guardian_notification, parent, false));
      case 20:
        return new ReceiveChatStatusViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_chat_status, parent, false));
      case 30:
        return new ReceiveGiftViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_gift, parent, false));
      case 40:
        return new ReceiveAudioViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_audio, parent, false));
      case 60:
        return new ReceiveNormalPictureViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_normal_picture, parent, false));
      case 70:
        return new ReceiveNormalVideoViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_normal_video, parent, false));
      case 80:
        return new ReceiveInstantPictureViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_instant_picture, parent, false));
      case 90:
        return new ReceiveInstantVideoViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_instant_video, parent, false));
      case 110:
        return new ReceiveTextNotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_text_notification, parent, false));
      case 120:
        return new ReceiveTextPictureNotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_text_picture_notification, parent, false));
      case 210:
        return new ReceiveCustomerServiceTextViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_customer_service_text, parent, false));
      case 220:
        return new ReceiveCustomerServiceTextPictureViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_customer_service_text_picture, parent, false));
      case 260:
        return new ReceiveCustomerServicePictureViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_customer_service_picture, parent, false));
      case 270:
        return new ReceiveCustomerServiceVideoViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_customer_service_video, parent, false));
      case 999:
        return new ReceiveRecallViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_recall, parent, false));
      // Catches -1, 0 and every signed type with no case. For example, -80 has no send layout and
      // falls here.
      default:
        return new ReceiveUnsupportedViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.item_receive_unsupported, parent, false));
    }
  }

  /**
   * View type: -1 for a missing item, which lands on the unsupported layout. -9999 is the say-hi
   * layout. Otherwise it is the message's stored type when the sender id equals the owner id, which
   * is the chat partner's id, and the negated type when they differ. For example, type 60 gives 60
   * for the partner's picture and -60 for the user's, and onCreateViewHolder turns those into the
   * receive or send picture rows. Any new message type needs both signs handled in
   * onCreateViewHolder, or it shows as unsupported.
   */
  @Override
  public int getItemViewType(int position) {
    // A null item gives -1, which onCreateViewHolder sends to the unsupported row.
    HiNowDbMessage message = getItem(position);

    if (message == null) {
      return -1;
    }

    // robot messages sent by the user use the say-hi layout
    if(message.isMySend() && message.isRobot()) {
      return -9999;
    }

    boolean fromChatPartner = message.getSendUserId().equals(message.getOwnerId());
    // A stored type of 0 gives 0 either way, which has no case and shows as unsupported.
    return fromChatPartner ? message.getType() : -message.getType();
  }
}
