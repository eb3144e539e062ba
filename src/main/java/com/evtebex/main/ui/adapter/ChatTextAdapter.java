/*
 * Renders live-chat rows in a RecyclerView, picking one of three layouts from each ChatText's type
 * code: 10 for text, 20 for speech and 30 for notification. getItemViewType passes that code to
 * onCreateViewHolder, which inflates the matching data-binding layout and wraps it in a holder.
 * The base adapter then calls that holder's setItem on every bind. The text and notification
 * holders build one spanned line from an optional badge bitmap, the coloured username and the
 * message body. The speech holder only shows or hides an animated view.
 */
package com.evtebex.main.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.MultipleAdapter;
import com.evtebex.main.bean.call.ChatNotification;
import com.evtebex.main.bean.call.ChatText;
import com.evtebex.main.bean.user.IMBasicUser;
import com.evtebex.main.databinding.ItemChatNotificationBinding;
import com.evtebex.main.databinding.ItemChatSpeechBinding;
import com.evtebex.main.databinding.ItemChatTextBinding;

import spannable.SpanBuilder;

import span.BitmapSpan;
import span.TextSpan;

import app.util2.DeviceInfo;

import app.util3.AppContext;
import app.util3.DensityUtils;
import app.util3.GsonUtil;

import tv.hinow.mobile.R;

public class ChatTextAdapter extends MultipleAdapter<ChatText> {

  @Override
  public int getItemViewType(int position) {
    // The item's own type code is used as the view type, so each code returned here needs a
    // matching case in onCreateViewHolder.
    return getItem(position).getType();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewHolder viewHolder = null;
    switch (viewType) {
      case 10:
        viewHolder =
            new TextViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_chat_text,
                    parent,
                    false));
        break;

      case 20:
        viewHolder =
            new SpeechViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_chat_speech,
                    parent,
                    false));
        break;

      case 30:
        viewHolder =
            new NotificationViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_chat_notification,
                    parent,
                    false));
        break;

      // Any other type code reaches the return with viewHolder still null, so getType must only
      // yield 10, 20 or 30.
      default:
        break;
    }

    return viewHolder;
  }

  /**
   * Holder for type 10: a single TextView holding badge, name, colon and message, with a bubble
   * background chosen from the user's role.
   */
  private class TextViewHolder extends ViewHolder {

    public TextViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, ChatText chatText) {
      super.setItem(pos, chatText);
      ItemChatTextBinding viewDataBinding = (ItemChatTextBinding) getViewDataBinding();
      // Colours, drawables and dp sizes are resolved through the app-wide context rather than the
      // item view's context.
      Context context = AppContext.getInstance().getContext();

      // With no user, the text and bubble are cleared so a recycled row shows nothing stale.
      if (chatText.getUser() != null) {
        // VIP is tested before star, so a user with both flags gets the VIP badge and the VIP name
        // colour.
        IMBasicUser user = chatText.getUser();
        SpanBuilder spanBuilder = new SpanBuilder();
        // VIP标志
        if (user.isVip()) {
          // The VIP badge is 14dp tall and 2.414 times narrower than it is tall; at density 3,
          // height is 42px and width is round(42 / 2.414) = 17px.
          int height = DensityUtils.dpToPx(context, 14f);
          int width = Math.round(height / 2.414f);
          Bitmap vipLebelBmp =
              BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vip_flag);
          spanBuilder.append(
              new BitmapSpan(context, vipLebelBmp, width, height, 2));

          // The leading space separates the name from the badge, and the trailing colon ends the
          // name before the message.
          spanBuilder.append(
              new TextSpan(" " + chatText.getUser().getUsername() + ":")
                  .setColor(
                      ContextCompat.getColor(
                          context, R.color.color_vip_username))); // 用户名VIP显示颜色

        } else if (user.isStar()) { // 主播标识
          int height = DensityUtils.dpToPx(context, 14f);
          // The star badge is square, with width equal to height (42px by 42px at density 3).
          int width = Math.round(height * 1f);
          Bitmap anchorSuperStarBmp =
              BitmapFactory.decodeResource(
                  context.getResources(), R.drawable.ic_anchor_super_star);
          spanBuilder.append(
              new BitmapSpan(context, anchorSuperStarBmp, width, height, 2));

          spanBuilder.append(
              new TextSpan(" " + chatText.getUser().getUsername() + ":")
                  .setColor(
                      ContextCompat.getColor(
                          context, R.color.color_chat_text_username))); // 用户名正常显示颜色
        } else {
          // Plain users get no badge, so no leading space is put before the name.
          spanBuilder.append(
              new TextSpan(chatText.getUser().getUsername() + ":")
                  .setColor(
                      ContextCompat.getColor(
                          context, R.color.color_chat_text_username))); // 用户名正常显示颜色
        }

        TextSpan contentTextSpan;
        // The flag decides which body follows the name, the translation or the original content;
        // either one gets a leading space and white colour.
        if (chatText.isShowTranslation()) {
          contentTextSpan =
              new TextSpan(" " + chatText.getTranslation())
                  .setColor(ContextCompat.getColor(context, R.color.color_white));
        } else {
          contentTextSpan =
              new TextSpan(" " + chatText.getContent())
                  .setColor(ContextCompat.getColor(context, R.color.color_white));
        }
        spanBuilder.append(contentTextSpan);

        // A transparent highlight hides the press tint when a clickable span is tapped, and
        // LinkMovementMethod is what lets such spans receive clicks.
        viewDataBinding.contentTv.setHighlightColor(Color.TRANSPARENT); // 关闭选中背景
        viewDataBinding.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        viewDataBinding.contentTv.setText(spanBuilder.build());
        // Width is capped at 80% of the cached screen width so long messages wrap; a 1080px screen
        // gives round(864.0) = 864px.
        viewDataBinding.contentTv.setMaxWidth(Math.round(DeviceInfo.getCachedScreenWidth(context) * 0.8f));

        // 设置气泡背景
        if (user.isStar()) {
          // Unlike the badge choice above, star is tested before VIP here, so a user flagged as
          // both gets the VIP badge but the star bubble.
          viewDataBinding.contentTv.setBackgroundResource(R.drawable.bg_star_bubble);
        } else if (user.isVip()) {
          viewDataBinding.contentTv.setBackgroundResource(R.drawable.selector_bg_vip_bubble);
        } else {
          viewDataBinding.contentTv.setBackgroundResource(R.drawable.selector_bg_not_vip_bubble);
        }
      } else {
        viewDataBinding.contentTv.setText(null);
        viewDataBinding.contentTv.setBackgroundResource(0);
      }
    }
  }

  /**
   * Holder for type 20, which sets no text: it runs and shows the animated view while the content
   * is empty, and stops and hides it once content is present.
   */
  private class SpeechViewHolder extends ViewHolder {

    public SpeechViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, ChatText chatText) {
      super.setItem(pos, chatText);
      ItemChatSpeechBinding viewDataBinding = (ItemChatSpeechBinding) getViewDataBinding();

      // Check if the content is empty.
      if (TextUtils.isEmpty(chatText.getContent())) {
        // Checking isAnimating first keeps a rebind from restarting an animation that is already
        // running.
        if (!viewDataBinding.svgaIv.isAnimating()) {
          viewDataBinding.svgaIv.startAnimation();
        }
        viewDataBinding.svgaIv.setVisibility(View.VISIBLE);

      } else {
        // The view is stopped only if it is running and is then hidden, so a row recycled from an
        // empty item does not keep animating.
        if (viewDataBinding.svgaIv.isAnimating()) {
          viewDataBinding.svgaIv.stopAnimation(true);
        }
        viewDataBinding.svgaIv.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Holder for type 30: it uses the same badge and name rules as the text holder, but puts no
   * colon after the name and follows it with an action string drawn in the primary colour.
   */
  private class NotificationViewHolder extends ViewHolder {

    public NotificationViewHolder(ViewDataBinding viewDataBinding) {
      super(viewDataBinding);
    }

    @Override
    public void setItem(int pos, ChatText chatText) {
      super.setItem(pos, chatText);
      ItemChatNotificationBinding viewDataBinding =
          (ItemChatNotificationBinding) getViewDataBinding();

      Context context = AppContext.getInstance().getContext();
      // With no user, this bind sets nothing on the row.
      if (chatText.getUser() != null) {
        IMBasicUser user = chatText.getUser();
        SpanBuilder spanBuilder = new SpanBuilder();

        if (user.isVip()) {
          int height = DensityUtils.dpToPx(context, 14f);
          int width = Math.round(height / 2.414f);
          Bitmap vipLebelBmp =
              BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_vip_flag);
          spanBuilder.append(
              new BitmapSpan(context, vipLebelBmp, width, height, 2));

          spanBuilder.append(
              new TextSpan(" " + user.getUsername())
                  .setColor(ContextCompat.getColor(context, R.color.color_vip_username))); // 用户名VIP显示颜色

        } else if (chatText.getUser().isStar()) { // 主播标识

          int height = DensityUtils.dpToPx(context, 14f);
          int width = Math.round(height * 1f);
          Bitmap anchorSuperStarBmp =
              BitmapFactory.decodeResource(
                  context.getResources(), R.drawable.ic_anchor_super_star);

          spanBuilder.append(
              new BitmapSpan(context, anchorSuperStarBmp, width, height, 2));

          spanBuilder.append(
              new TextSpan(" " + chatText.getUser().getUsername())
                  .setColor(
                      ContextCompat.getColor(context, R.color.color_chat_text_username))); // 用户名正常显示颜色

        } else {

          spanBuilder.append(
              new TextSpan(user.getUsername())
                  .setColor(
                      ContextCompat.getColor(
                          context, R.color.color_chat_text_username))); // 用户名正常显示颜色
        }

        // Here the content field holds a JSON object rather than display text; Gson turns it into
        // a ChatNotification, and only its action is shown. Malformed JSON makes Gson throw out of
        // setItem.
        ChatNotification chatNotification =
            GsonUtil.getInstance().getGson().fromJson(chatText.getContent(), ChatNotification.class);

        TextSpan actionTextSpan =
            new TextSpan(" " + chatNotification.getAction())
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spanBuilder.append(actionTextSpan);

        // The same highlight, link-click and 80%-width settings as the text holder are applied to
        // messageTv.
        viewDataBinding.messageTv.setHighlightColor(Color.TRANSPARENT); // 关闭选中背景
        viewDataBinding.messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        viewDataBinding.messageTv.setText(spanBuilder.build());
        viewDataBinding.messageTv.setMaxWidth(Math.round(DeviceInfo.getCachedScreenWidth(context) * 0.8f));
      }
    }
  }
}
