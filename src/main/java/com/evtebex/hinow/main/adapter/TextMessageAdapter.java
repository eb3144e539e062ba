/*
 * Renders a chat conversation as a list whose rows are chosen by message type and by which side
 * sent the message, with one holder class per layout. getItemViewType signs the type,
 * onCreateViewHolder maps each signed value to a layout and holder, and each holder's bind calls
 * showTimeLabel to decide whether a timestamp header appears above its row. Click and long-click
 * handlers are wired once per holder and forwarded to a single MessageActionListener set through
 * setMessageActionListener; until one is set, those taps reach nobody. Audio rows share adapter
 * state: at most one ImageView is tracked as animating, held weakly in audioAnimView together with
 * the side that started it.
 */
package com.evtebex.hinow.main.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.hinow.base.adapter.MultipleAdapter;
import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.base.util.DateFormatter;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.LogHolder;
import com.evtebex.hinow.main.databinding.ItemReceiveAudioBinding;
import com.evtebex.hinow.main.databinding.ItemReceiveChatStatusBinding;
import com.evtebex.hinow.main.databinding.ItemReceiveInstantPictureBinding;
import com.evtebex.hinow.main.databinding.ItemReceiveInstantVideoBinding;
import com.evtebex.hinow.main.databinding.ItemReceiveTextBinding;
import com.evtebex.hinow.main.databinding.ItemReceiveTextNotificationBinding;
import com.evtebex.hinow.main.databinding.ItemSendAudioBinding;
import com.evtebex.hinow.main.databinding.ItemSendChatStatusBinding;
import com.evtebex.hinow.main.databinding.ItemSendGiftBinding;
import com.evtebex.hinow.main.databinding.ItemSendInstantPictureBinding;
import com.evtebex.hinow.main.databinding.ItemSendInstantVideoBinding;
import com.evtebex.hinow.main.databinding.ItemSendTextBinding;
import com.evtebex.hinow.main.databinding.ItemUnsupportMessageBinding;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class TextMessageAdapter extends MultipleAdapter<HiNowDbMessage> {

    /**
     * Receives every forwarded tap; it is null until setMessageActionListener is called, and every
     * handler checks it before calling it.
     */
    private MessageActionListener messageListener;
    /**
     * Weak handle to the one audio icon currently animating, so the adapter does not keep a
     * detached or recycled view alive; it is cleared once the animation is reset.
     */
    private WeakReference<ImageView> audioAnimView;
    /**
     * Side of the last audio clip started, read by clearAudioAnimation to pick the reset icon
     * colour; holders call clearAudioAnimation before overwriting it, so the old view is restored
     * in the colour of the side that started it.
     */
    private boolean audioPlayingSelf = false;

    /**
     * Stops the tracked audio icon and shows the static third frame instead, white only for a
     * self-sent clip when light icons are in use, otherwise black. Clearing the reference
     * afterwards makes a second call do nothing.
     */
    public void clearAudioAnimation() {
        if (audioAnimView != null && audioAnimView.get() != null) {
            LogHolder.Logger.debug("TextChatMessageAdapter", "clearAudioAnim");

            audioAnimView.get().clearAnimation();
            audioAnimView.get()
                    .setImageResource(audioPlayingSelf && !LayoutDirectionUtil.useDarkIcons()
                            ? R.drawable.ic_audio_anim_3_white : R.drawable.ic_audio_anim_3_black);

            audioAnimView.clear();
        }
    }

    /**
     * The view type is the message type, with its sign showing the side. The owner id is the chat
     * partner's id, so type 40 from the partner gives 40 (a receive row) and from the user -40.
     */
    @Override
    public int getItemViewType(int position) {
        HiNowDbMessage message = getItem(position);
        boolean fromChatPartner = message.getSendUserId().equals(message.getOwnerId());
        // 发送者不是 owner 时取负值，用于区分布局
        return fromChatPartner ? message.getType() : -message.getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding mBinding = null;
        // Only these signed values have their own layouts; anything else, such as a partner's gift
        // (30), a sent notification (-110) or an unknown type, falls to the unsupported-message
        // row. Example: the user's type 30 gift arrives here as -30 and gets item_send_gift, while
        // the partner's gift, 30, has no case.
        switch (viewType) {
            case 10: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_receive_text, parent, false);
                return new ReceiveTextViewHolder(mBinding);
            }
            case -10: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_send_text, parent, false);
                return new SendTextViewHolder(mBinding);
            }
            case -80: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_send_instant_picture, parent, false);
                return new SendInstantPictureViewHolder(mBinding);
            }
            case 80: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_receive_instant_picture, parent, false);
                return new ReceiveInstantPictureViewHolder(mBinding);
            }
            case -90: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_send_instant_video, parent, false);
                return new SendInstantVideoViewHolder(mBinding);
            }
            case 90: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_receive_instant_video, parent, false);
                return new ReceiveInstantVideoViewHolder(mBinding);
            }
            case 110: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_receive_text_notification, parent, false);
                return new ReceiveTextNotificationViewHolder(mBinding);
            }
            case -30: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_send_gift, parent, false);
                return new SendGiftViewHolder(mBinding);
            }
            case 20: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_receive_chat_status, parent, false);
                return new ReceiveChatStatusViewHolder(mBinding);
            }
            case -20: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_send_chat_status, parent, false);
                return new SendChatStatusViewHolder(mBinding);
            }
            case 40: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_receive_audio, parent, false);
                return new ReceiveAudioViewHolder(mBinding);
            }
            case -40: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_send_audio, parent, false);
                return new SendAudioViewHolder(mBinding);
            }
            default: {
                mBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()), R.layout.item_unsupport_message, parent, false);
                return new UnsupportedMessageViewHolder(mBinding);
            }
        }
    }

    /**
     * Used for types with no dedicated layout: a localized notice with the upgrade word
     * highlighted in the accent colour, and the listener passed with it opens the upgrade page
     * through the host activity.
     */
    private class UnsupportedMessageViewHolder extends ViewHolder {

        public UnsupportedMessageViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemUnsupportMessageBinding binding = (ItemUnsupportMessageBinding) getBinding();
            // One listener for the one highlighted string; the two are passed together to
            // setHighlightText.
            List<View.OnClickListener> onClickListeners = new ArrayList<>();
            onClickListeners.add(v -> IntentHelper.openUpgradePage(getActivity()));
            LayoutDirectionUtil.setHighlightText(binding.contentView,
                    AppContextHolder.getInstance().loadString(R.string.text_chat_unsupport_message),
                    new String[]{AppContextHolder.getInstance().loadString(R.string.text_chat_upgrade)},
                    AppContextHolder.getInstance().getAppResources().getColor(R.color.colorAccent),
                    onClickListeners);

            showTimeLabel(position, data, binding.headerTimeView);
        }
    }

    /**
     * Partner text row. Its handlers are attached once in the constructor and look the message up
     * through getItem() and getItemPosition() when tapped, so a reused holder reports the message
     * it shows at that moment, not the one it was built for.
     */
    private class ReceiveTextViewHolder extends ViewHolder {

        public ReceiveTextViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemReceiveTextBinding mBinding = (ItemReceiveTextBinding) binding;
            mBinding.noticeIconView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onNoticeClick();
                }
            });
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click follows it.
            mBinding.contentView.setOnLongClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onMessageLongClick(getItemPosition(), getItem());
                }
                return true;
            });
            mBinding.statusView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onStatusClick(getItemPosition(), getItem());
                }
            });
            mBinding.avatarView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onAvatarClick(getItem());
                }
            });
            // The extra content area has its own long-press callback, separate from the bubble's
            // onMessageLongClick.
            mBinding.extraContentView.setOnLongClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onMessageSecondaryLongClick(getItemPosition(), getItem());
                }
                return true;
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemReceiveTextBinding binding = (ItemReceiveTextBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeView);
        }
    }

    /**
     * Partner chat-status row: the avatar reports onNoticeClick rather than onAvatarClick, and the
     * status card reports onChatStatusClick with the message.
     */
    private class ReceiveChatStatusViewHolder extends ViewHolder {

        public ReceiveChatStatusViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemReceiveChatStatusBinding mBinding = (ItemReceiveChatStatusBinding) binding;
            mBinding.avatarView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onNoticeClick();
                }
            });

            mBinding.chatStatusLayout.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onChatStatusClick(getItem());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemReceiveChatStatusBinding binding = (ItemReceiveChatStatusBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeView);
        }
    }

    /**
     * The user's own voice message row.
     */
    private class SendAudioViewHolder extends ViewHolder {

        public SendAudioViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemSendAudioBinding mBinding = (ItemSendAudioBinding) binding;
            // The play icon reports onResendClick directly; there is no send-failed check here,
            // unlike the text row's status icon.
            mBinding.playIcon.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onResendClick(getItemPosition(), getItem());
                }
            });
            // Resets whichever audio icon was animating, then animates this row's avatar as the
            // user's side; the animation starts even when no listener is set to play the clip.
            mBinding.container.setOnClickListener(v -> {
                clearAudioAnimation();
                audioPlayingSelf = true;
                startAudioAnimation(mBinding.avatar, audioPlayingSelf);
                if (messageListener != null) {
                    HiNowDbMessage message = getItem();
                    // Source choice: a saved local path whose file still exists is played from
                    // disk; a path whose file is gone logs a warning and falls back to the voice
                    // URL; no path at all goes straight to the URL.
                    if (!TextUtils.isEmpty(message.getLocalSavePath())) {
                        File file = new File(message.getLocalSavePath());
                        if (file.exists()) {
                                messageListener.onAudioPlay(true, message.getLocalSavePath());
                        } else {
                            LogHolder.Logger.warn("TextChatMessageAdapter", "local audio file has been deleted");
                            messageListener.onAudioPlay(true, message.getAudioMessage().getVoiceUrl());
                        }
                    } else {
                        messageListener.onAudioPlay(true, message.getAudioMessage().getVoiceUrl());
                    }
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemSendAudioBinding binding = (ItemSendAudioBinding) getBinding();

            // showTimeLabel drives durationText in this layout, so that view is hidden whenever no
            // time header is due.
            showTimeLabel(position, data, binding.durationText);
        }
    }

    /**
     * Partner voice message row; it always plays from the remote voice URL.
     */
    private class ReceiveAudioViewHolder extends ViewHolder {

        public ReceiveAudioViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemReceiveAudioBinding mBinding = (ItemReceiveAudioBinding) binding;
            mBinding.playIv.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onNoticeClick();
                }
            });

            mBinding.rootLayout.setOnClickListener(v -> {
                HiNowDbMessage message = getItem();
                // The played flag is set in memory and saved by local id only on the first tap;
                // later taps skip the database write.
                if (!message.isAudioMessagePlayed()) {
                    message.setAudioMessagePlayed(true);
                    HiNowDbMessageRepository.instance().updateAudioPlay(message.getLocalId(), true);
                }

                // clearAudioAnimation runs before audioPlayingSelf becomes false, so the previous
                // icon is reset in the colour of the side that started it; this row always
                // animates in black.
                clearAudioAnimation();
                audioPlayingSelf = false;
                startAudioAnimation(mBinding.avatarIv, audioPlayingSelf);

                if (messageListener != null) {
                    messageListener.onAudioPlay(false, message.getAudioMessage().getVoiceUrl());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemReceiveAudioBinding binding = (ItemReceiveAudioBinding) getBinding();

            showTimeLabel(position, data, binding.contentTv);
        }
    }

    /**
     * The user's own text row.
     */
    private class SendTextViewHolder extends ViewHolder {

        public SendTextViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemSendTextBinding mBinding = (ItemSendTextBinding) binding;
            mBinding.contentText.setOnLongClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onMessageLongClick(getItemPosition(), getItem());
                }
                return true;
            });

            mBinding.statusIconView.setOnClickListener(v -> {
                LogHolder.Logger.debug("TextChatMessageAdapter", "click sendStatus");
                if (messageListener != null) {
                    // Only a failed send leads to onResendClick; taps on the status icon of any
                    // other message are logged and go no further.
                    if (getItem().isSendFailed()) {
                        messageListener.onResendClick(getItemPosition(), getItem());
                    }
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemSendTextBinding binding = (ItemSendTextBinding) getBinding();

            showTimeLabel(position, data, binding.nameText);
        }
    }

    /**
     * Sent gift row: no click handlers, only the time header.
     */
    private class SendGiftViewHolder extends ViewHolder {

        public SendGiftViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemSendGiftBinding binding = (ItemSendGiftBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeView);
        }
    }

    /**
     * The user's own chat-status row; only the status card is clickable.
     */
    private class SendChatStatusViewHolder extends ViewHolder {

        public SendChatStatusViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemSendChatStatusBinding mBinding = (ItemSendChatStatusBinding) binding;
            mBinding.chatStatusLayout.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onChatStatusClick(getItem());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemSendChatStatusBinding binding = (ItemSendChatStatusBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeView);
        }
    }

    private class SendInstantPictureViewHolder extends ViewHolder {

        public SendInstantPictureViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemSendInstantPictureBinding mBinding = (ItemSendInstantPictureBinding) binding;
            mBinding.imageView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onChatStatusClick(getItem());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemSendInstantPictureBinding binding = (ItemSendInstantPictureBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeText);
        }
    }

    private class ReceiveInstantPictureViewHolder extends ViewHolder {

        public ReceiveInstantPictureViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemReceiveInstantPictureBinding mBinding = (ItemReceiveInstantPictureBinding) binding;
            // Tapping the partner's picture reports onNoticeClick, while its status icon reports
            // onChatStatusClick with the message.
            mBinding.pictureView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onNoticeClick();
                }
            });

            mBinding.statusIconView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onChatStatusClick(getItem());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemReceiveInstantPictureBinding binding = (ItemReceiveInstantPictureBinding) getBinding();

            showTimeLabel(position, data, binding.captionView);
        }
    }

    private class SendInstantVideoViewHolder extends ViewHolder {

        public SendInstantVideoViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemSendInstantVideoBinding mBinding = (ItemSendInstantVideoBinding) binding;
            mBinding.videoThumbView.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onChatStatusClick(getItem());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemSendInstantVideoBinding binding = (ItemSendInstantVideoBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeText);
        }
    }

    private class ReceiveInstantVideoViewHolder extends ViewHolder {

        public ReceiveInstantVideoViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemReceiveInstantVideoBinding mBinding = (ItemReceiveInstantVideoBinding) binding;
            // The avatar reports onNoticeClick and the thumbnail onChatStatusClick, so here the
            // media tap carries the message, unlike the partner picture row.
            mBinding.avatarImage.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onNoticeClick();
                }
            });

            mBinding.thumbnailImage.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onChatStatusClick(getItem());
                }
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemReceiveInstantVideoBinding binding = (ItemReceiveInstantVideoBinding) getBinding();

            showTimeLabel(position, data, binding.headerTimeText);
        }
    }

    /**
     * Partner text notification row; only type 110 from the partner reaches it, since -110 has no
     * case.
     */
    private class ReceiveTextNotificationViewHolder extends ViewHolder {

        public ReceiveTextNotificationViewHolder(ViewDataBinding binding) {
            super(binding);
            ItemReceiveTextNotificationBinding mBinding = (ItemReceiveTextNotificationBinding) binding;
            mBinding.avatar.setOnClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onNoticeClick();
                }
            });

            mBinding.content.setOnLongClickListener(v -> {
                if (messageListener != null) {
                    messageListener.onMessageLongClick(getItemPosition(), getItem());
                }
                return true;
            });
        }

        @Override
        public void bind(int position, HiNowDbMessage data) {
            super.bind(position, data);
            ItemReceiveTextNotificationBinding binding = (ItemReceiveTextNotificationBinding) getBinding();

            showTimeLabel(position, data, binding.headerTime);
        }
    }

    /**
     * Decides whether a row shows a time header: the first row shows its own time, and a later row
     * shows it only when at least five minutes have passed since the row above, with created times
     * in milliseconds. Example: previous row at 1,000,000 and this one at 1,300,000 gives a gap of
     * 300,000, so the header shows; at 1,299,999 it stays hidden.
     */
    private void showTimeLabel(int position, HiNowDbMessage message, TextView headerTimeView) {
        // Zero means no header; it stays zero for an empty list, a gap under five minutes, a
        // negative gap from out-of-order rows, and a first row whose created time is not positive.
        long time = 0L;
        if (!isEmpty()) {
            if (position == 0) {
                time = message.getCreatedTime();
            } else {
                HiNowDbMessage lastMessage = getItem(position - 1);
                if ((message.getCreatedTime() - lastMessage.getCreatedTime()) >= 5 * 60 * 1000) { //不少于5分钟
                    time = message.getCreatedTime();
                }
            }
        }

        if (time > 0) {
            headerTimeView.setVisibility(View.VISIBLE);
            headerTimeView.setText(DateFormatter.formatChatTime(time));
        } else {
            // GONE rather than INVISIBLE so a hidden header takes no space; it must be set on
            // every bind because holders are reused and may still show an earlier header.
            headerTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in an animation-list drawable and starts it, white only for the user's own audio with
     * light icons. The loaded drawable must be an AnimationDrawable or the cast throws. It does
     * not stop an earlier animation itself; both audio holders call clearAudioAnimation first, and
     * only the latest view is remembered.
     */
    public void startAudioAnimation(ImageView view, boolean playingSelf) {
        AnimationDrawable drawable = (AnimationDrawable) AppContextHolder.getInstance().loadDrawable(
                playingSelf && !LayoutDirectionUtil.useDarkIcons() ? R.drawable.audio_anim_white : R.drawable.audio_anim_black);
        view.setImageDrawable(drawable);
        drawable.start();
        audioAnimView = new WeakReference<>(view);
    }

    /**
     * Replaces any previous listener; passing null leaves every forwarded tap unhandled.
     */
    public void setMessageActionListener(MessageActionListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * Base for listeners that leaves every callback empty except onMessageLongClick, which stays
     * abstract so each subclass must handle long presses.
     */
    public abstract static class EmptyMessageActionListener implements MessageActionListener {

        @Override
        public void onNoticeClick() {

        }

        @Override
        public void onResendClick(int itemPosition, HiNowDbMessage message) {

        }

        @Override
        public void onAvatarClick(HiNowDbMessage message) {

        }

        @Override
        public void onAudioPlay(boolean fromSelf, String audioUrl) {

        }

        @Override
        public void onStatusClick(int itemPosition, HiNowDbMessage message) {

        }

        @Override
        public void onChatStatusClick(HiNowDbMessage message) {

        }

        @Override
        public void onMessageSecondaryLongClick(int itemPosition, HiNowDbMessage message) {

        }
    }

    /**
     * Callbacks from the rows; the positions and messages passed in come from getItemPosition()
     * and getItem() at the moment of the tap.
     */
    public interface MessageActionListener {

        /**
         * Fired with no arguments by partner avatars, the partner text row's notice icon, the
         * partner audio play icon and the partner picture.
         */
        void onNoticeClick();

        void onResendClick(int itemPosition, HiNowDbMessage message);

        void onAvatarClick(HiNowDbMessage message);

        /**
         * fromSelf is true for the user's own clips, which may pass a local file path instead of a
         * URL; partner clips always pass the voice URL.
         */
        void onAudioPlay(boolean fromSelf, String audioUrl);

        void onStatusClick(int itemPosition, HiNowDbMessage message);

        void onChatStatusClick(HiNowDbMessage message);

        void onMessageLongClick(int itemPosition, HiNowDbMessage message);

        void onMessageSecondaryLongClick(int itemPosition, HiNowDbMessage message);
    }
}
