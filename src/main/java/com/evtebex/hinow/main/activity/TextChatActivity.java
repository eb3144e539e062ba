/*
 * Runs a one-to-one chat screen with the user passed in the "user" extra. resetChat sets the
 * per-chat state and binds a fresh message adapter, which is filled from the in-memory repository,
 * or else from the database. It then decides whether to fetch recent messages from the server.
 * Sending controls, the call button and the settings icon are wired only after the user detail
 * arrives through UserViewModel. EventBus events for this uid insert, move, change or reload rows,
 * and update mute and free-chat flags. release marks the conversation read only when rows were
 * added or changed and the friend was not removed.
 */
package com.evtebex.hinow.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.adapter.OnTextChangedListener;
import com.evtebex.hinow.base.bean.FragmentSerializableBundle;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.util.ClipboardUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.base.view.slideback.SlideBack;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.AppComponents;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.activity.base.ToolbarActivity;
import com.evtebex.hinow.main.activity.media.PhotoViewerActivity;
import com.evtebex.hinow.main.activity.media.PlayVideoActivity;
import com.evtebex.hinow.main.adapter.TextMessageAdapter;
import com.evtebex.hinow.main.bean.VideoConfig;
import com.evtebex.hinow.main.bean.message.AudioMessage;
import com.evtebex.hinow.main.bean.message.GiftMessage;
import com.evtebex.hinow.main.bean.message.InstantImage;
import com.evtebex.hinow.main.bean.message.InstantMessage;
import com.evtebex.hinow.main.bean.message.InstantVideo;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.ActivityTextChatBinding;
import com.evtebex.hinow.main.db.model.HiNowDbChatUser;
import com.evtebex.hinow.main.db.model.HiNowDbMessage;
import com.evtebex.hinow.main.db.repository.HiNowDbChatUserRepository;
import com.evtebex.hinow.main.db.repository.HiNowDbMessageRepository;
import com.evtebex.hinow.main.event.FriendEvent;
import com.evtebex.hinow.main.event.IncomingCallEvent;
import com.evtebex.hinow.main.event.TextChatEvent;
import com.evtebex.hinow.main.event.UnreadMessageCountEvent;
import com.evtebex.hinow.main.impl.OnDbMessageAdapter;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.AudioPlayer;
import com.evtebex.hinow.main.manager.ChatPermissionManager;
import com.evtebex.hinow.main.manager.MessageSender;
import com.evtebex.hinow.main.view.dialog.GiftDialog;
import com.evtebex.hinow.main.view.textchat.AudioRecorder;
import com.evtebex.hinow.main.viewModel.RoomViewModel;
import com.evtebex.hinow.main.viewModel.UserViewModel;
import com.evtebex.hinow.main.viewModel.message.MessageViewModel;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

/**
 * 文本消息(text_chat)
 */
@Route(path = "/message/text_chat")
public class TextChatActivity extends ToolbarActivity {
	/**
	 * Set by the ARouter injector from the "user" extra; onNewIntent re-injects it when the intent
	 * switches to another user.
	 */
	@Autowired(name = "user")
	public HiNowBasicUser targetUser;

	private ActivityTextChatBinding binding6;
	private LinearLayoutManager layoutManager;
	private RecyclerView recyclerView;
	private TextMessageAdapter messageAdapter;
	private RecyclerView.AdapterDataObserver adapterObserver;
	private HiNowUserDetail userDetail;
	/**
	 * Copied from the stored chat user in resetChat before the messages are marked read, so
	 * refreshMessagesIfNeeded can still compare the list size against it.
	 */
	private int unreadCount = 0;
	/**
	 * hasNewMessages is set by the adapter observer on inserts and range changes. friendRemoved is
	 * set by FriendEvent action 1. Both are read in release.
	 */
	private boolean hasNewMessages, friendRemoved;
	private RoomViewModel roomViewModel;
	private UserViewModel userViewModel;
	private MessageViewModel messageViewModel;
	/**
	 * Handle for the keyboard visibility listener; it is unregistered on reset and on release so
	 * only the current one scrolls the list.
	 */
	private Unregistrar keyboardListener;
	/**
	 * Created lazily by showGiftDialog and cleared in resetChat, so a dialog is never reused for a
	 * different target user.
	 */
	private GiftDialog giftDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before resetChat, because every later step reads targetUser.
		injectARouter();
		if (AppSettings.isSlideBackEnabled()) {
			SlideBack.create().attachToActivity(this);
		}
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
		StatusBarCompat.changeToLightStatusBar(this);

		binding6 = (ActivityTextChatBinding) getViewDataBinding();
		binding6.noticeText.setText(getString(R.string.text_chat_notice));
		binding6.noticeText.setSelected(true);
		binding6.closeNoticeButton.setOnClickListener((v) -> binding6.noticeLayout.setVisibility(View.GONE));
		// Seeds the badge from the stored count, since the EventBus subscriber only fires on later
		// changes.
		receiveUnreadMessageCountEvent(new UnreadMessageCountEvent(HiNowDbChatUserRepository.instance().getUnreadMessageCount()));

		// The view models must exist before resetChat, which calls loadUserDetail and
		// markMessageRead on them.
		initViewModels();
		resetChat();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// targetUser is non-null here because onCreate already injected it.
		HiNowBasicUser basicUser = (HiNowBasicUser) intent.getSerializableExtra("user");
		// A repeat open of the same uid keeps the current list, draft text and state instead of
		// rebuilding them.
		if (basicUser != null && basicUser.getUserId().equals(targetUser.getUserId())) {
			logInfo("ignore same uid " + basicUser.getUserId());
			return;
		}

		// The intent is replaced before re-injecting, because the injector reads getIntent().
		setIntent(intent);
		injectARouter();
		logInfo("onNewIntent uid " + targetUser.getUserId());
		resetChat();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_text_chat;
	}

	@Override
	public boolean requireEventBus() {
		return true;
	}

	@Override
	@NonNull
	public String myTag() {
		return "TextChatActivity";
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops any playing voice message and its row animation when the screen leaves the
		// foreground.
		AudioPlayer.instance().stop();
		if (messageAdapter != null) {
			messageAdapter.clearAudioAnimation();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveFriendEvent(FriendEvent event) {
		logInfo("receiveFriendEvent -> " + event.toString());

		// Events for other conversations are dropped.
		if (!event.getUid().equals(targetUser.getUserId())) {
			return;
		}

		switch (event.getAction()) {
			case 1:
				// Set before finish so release skips marking the conversation read.
				friendRemoved = true;
				finish();
				break;
			// 3 / 4: muted state
			case 3:
				// Flags are only applied once the user detail has loaded; an event that arrives
				// earlier is not kept.
				if (userDetail != null) {
					userDetail.setMuted(true);
				}
				break;
			case 4:
				if (userDetail != null) {
					userDetail.setMuted(false);
				}
				break;
			// 5 / 6: free chat state
			case 5:
				if (userDetail != null) {
					userDetail.setFreeToTarget(true);
				}
				break;
			case 6:
				if (userDetail != null) {
					userDetail.setFreeToTarget(false);
				}
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveNewCallEvent(IncomingCallEvent event) {
		logInfo("receiveNewCallEvent");
		// Any incoming call closes this chat, whatever its caller.
		finish();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveTextChatEvent(TextChatEvent event) {
		logInfo("receiveTextChatEvent -> " + event.toString());

		// The send callbacks in setupListeners also call this method directly with action 1.
		if (!event.getUid().equals(targetUser.getUserId())) {
			return;
		}

		if (messageAdapter == null) {
			return;
		}

		switch (event.getAction()) {
			// update a single message
			case 4:
				messageAdapter.notifyItemChanged(event.getUpdatePosition());
				break;
			// insert
			case 1:
				// Checked before notifying the adapter. A last fully visible position equal to the
				// count minus 2 means the row before the newest was on screen, e.g. 10 rows and
				// position 8. Only in that case is the list pulled down to the new row.
				boolean needScrollToBottom = layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 2;
				logInfo("TextChatEvent.INSERT -> needScrollToBottom " + needScrollToBottom);
				messageAdapter.notifyItemInserted(event.getInsertPosition());
				if (needScrollToBottom && recyclerView != null) {
					recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
				}
				break;
			// reload the whole list
			case 5:
				messageAdapter.setItems(HiNowDbMessageRepository.instance().getMessageListByUid(event.getUid()));
				messageAdapter.notifyDataSetChanged();
				recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
				break;
			// delete and insert
			case 3:
				int deletePosition = event.getDeletePosition();
				int insertPosition = event.getInsertPosition();
				messageAdapter.notifyItemMoved(deletePosition, insertPosition);
				// Refreshes every row between the two positions, because each of them shifted by
				// one. For example, delete 2 and insert 5 rebinds positions 2 through 5, a count
				// of 4.
				messageAdapter.notifyItemRangeChanged(Math.min(deletePosition, insertPosition), Math.abs(deletePosition - insertPosition) + 1);

				// Unlike the insert case, this compares against the count minus 1, i.e. whether
				// the very last row is fully visible after the move.
				boolean needScrollToBottomDelete = layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
				logInfo("TextChatEvent.DELETE_AND_INSERT -> needScrollToBottom " + needScrollToBottomDelete);
				if (needScrollToBottomDelete && recyclerView != null) {
					recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
				}
				break;
			// refresh the free message hint
			case 6:
				updateFreeMessageHint();
				break;
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void receiveUnreadMessageCountEvent(UnreadMessageCountEvent event) {
		binding6.setBadgeCount(event.getUnreadCount());
	}

	@Override
	public void release() {
		super.release();

		// The observer is detached first so no further adapter changes touch hasNewMessages.
		unregisterAdapterObserver();
		if (messageAdapter != null &&
				!messageAdapter.isEmpty() &&
				hasNewMessages &&
				!friendRemoved) {
			// Marks read only if the list has rows, something was inserted or changed while open,
			// and the friend was not removed.
			messageViewModel.markMessageRead(null, targetUser.getUserId(), false);
		}

		if (keyboardListener != null) {
			keyboardListener.unregister();
			keyboardListener = null;
		}
		// Clears the chat uid that resetChat registered for this conversation.
		ChatPermissionManager.instance().setChatUserId(null);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// perms holds the denied permissions, so a permission missing from the list is treated as
		// granted.
		switch (requestCode) {
			// video call
			case 2002:
				boolean contains = perms.contains(Manifest.permission.CAMERA);
				boolean containsAudio = perms.contains(Manifest.permission.RECORD_AUDIO);
				if (!contains) {
					logInfo("user granted permissions (camera)");
				}
				if (!containsAudio) {
					logInfo("user granted permissions (record_audio)");
				}
				// A video call starts only when neither camera nor microphone is in the denied
				// list.
				if (!contains && !containsAudio) {
					roomViewModel.startCall(getSupportFragmentManager(), userDetail.getUserId());
				}
				break;
			// voice call
			case 2001:
				if (!perms.contains(Manifest.permission.RECORD_AUDIO)) {
					logInfo("user granted permissions (record_audio)");
					roomViewModel.startCall(getSupportFragmentManager(), userDetail.getUserId());
				} else {
					logInfo("user denied permissions (record_audio)");
				}
				break;
			// audio recording
			case 3010:
				// For the recording request the same hint dialog appears whatever was denied.
				DialogUtil.showConfirmDialog(getSupportFragmentManager(), new DialogDisplay()
						.setTitle(getString(R.string.common_tips))
						.setContent(getString(R.string.text_chat_long_press_to_start_record))
						.setPositiveText(getString(R.string.common_get_it)));
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the route whose "user" extra the generated injector reads back into targetUser.
	 */
	public static void openChat(HiNowBasicUser basicUser) {
		ARouter.getInstance().build("/message/text_chat")
				.withSerializable("user", basicUser)
				.navigation();
	}

	/**
	 * Runs each time a non-null user detail is delivered, because several controls depend on it
	 * (call type, friend status).
	 */
	private void setupListeners() {
		binding6.messageEdit.addTextChangedListener(textWatcher);
		keyboardListener = KeyboardVisibilityEvent.registerEventListener(this, (visible) -> {
			logDebug("Keyboard visible " + visible);
			// Each keyboard show or hide jumps to the last row so the newest message stays visible
			// above the input.
			if (recyclerView != null && !messageAdapter.isEmpty()) {
				recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
			}
		});
		binding6.sendButton.setOnClickListener(new OnClickEvent() {
			@Override
			public void onSingleClick(View v) {
				// Trimmed text is sent. The send button is only visible when the trimmed text is
				// non-empty, through textWatcher.
				String content = binding6.messageEdit.getText().toString().trim();
				// The saveMessage callback reports the stored row's position, and it is inserted
				// through the same path as an event with action 1, unless the activity is going
				// away.
				MessageSender.sendTextMessage(-1L, targetUser.getUserId(), targetUser.getUsername(), targetUser.getAvatar(), content, -2, new OnDbMessageAdapter() {
					@Override
					public void saveMessage(HiNowDbMessage message, int position) {
						if (!isDestroyedOrFinishing()) {
							receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId()).setAction(1).setInsertPosition(position));
						}
					}
				});
				// The input is cleared right after handing the text to MessageSender, without
				// waiting for the callback.
				binding6.messageEdit.setText("");
			}
		});

		binding6.chatButton.setVisibility(View.VISIBLE);
		// The icon and, below, the permission set and request code (2001 voice, 2002 video) follow
		// isOnlyVoice, and onPermissionsDenied branches on those codes.
		binding6.chatButton.setImageResource(userDetail.isOnlyVoice() ? R.drawable.selector_bottom_voice_chat : R.drawable.selector_bottom_video_chat);
		binding6.chatButton.setOnClickListener(new OnClickEvent() {
			@Override
			public void onSingleClick(View v) {
				requestPermissionsWithCallback(
						userDetail.isOnlyVoice() ? PermissionConstants.VOICE_CHAT_PERMISSIONS : PermissionConstants.VIDEO_CHAT_PERMISSIONS,
						userDetail.isOnlyVoice() ? 2001 : 2002, () -> roomViewModel.startCall(getSupportFragmentManager(), userDetail.getUserId()));
			}
		});

		binding6.giftButton.setOnClickListener((v) -> showGiftDialog());
		binding6.audioRecorder.init(this, new AudioRecorder.OnAudioRecordListener() {
			@Override
			public void onRecordCancel() {
				logInfo("onRecordCancel");
				TextChatActivity.this.toast(getString(R.string.common_user_canceled));
			}

			@Override
			public void onRecordError(String message) {
				logError("onRecordError -> " + message);
				TextChatActivity.this.toast(message);
			}

			@Override
			public void onRecordFinished(String time, String url) {
				logInfo("onRecordFinished -> time " + time + " filePath " + url);
				TextChatActivity.this.toast(getString(R.string.text_chat_record_finish));

				// time must parse as a decimal integer, e.g. "12"; it is passed as the duration in
				// seconds.
				MessageSender.sendAudioMessage(-1L, targetUser.getUserId(), targetUser.getUsername(), targetUser.getAvatar(), url, "", Integer.parseInt(time), -1, new OnDbMessageAdapter() {
					@Override
					public void saveMessage(HiNowDbMessage message, int position) {
						if (!isDestroyedOrFinishing()) {
							receiveTextChatEvent(new TextChatEvent().setUid(message.getOwnerId()).setAction(1).setInsertPosition(position));
						}
					}
				});
			}
		});
		// A plain tap only explains that recording needs a long press.
		binding6.audioRecorder.setOnClickListener((v) -> DialogUtil.showConfirmDialog(getSupportFragmentManager(), new DialogDisplay()
				.setTitle(getString(R.string.common_tips))
				.setContent(getString(R.string.text_chat_long_press_to_start_record))
				.setPositiveText(getString(R.string.common_get_it))));

		// The settings entry is shown only for friends and opens the settings route with the
		// loaded detail.
		if (userDetail.isFriend()) {
			showRightIconWithListener(R.drawable.ic_settings, view -> FragmentContainer.launch("/message/settings", new FragmentSerializableBundle("user_detail", userDetail)));
			getRightIcon().setVisibility(View.VISIBLE);
		}
	}

	private void initViewModels() {
		messageViewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
		messageViewModel.getTranslatedPosition().observe(this, (position) -> {
			// When the translated message is the last row, the list is scrolled to it so the added
			// translation text is not left below the visible area.
			if (position == messageAdapter.getItemCount() - 1) {
				logInfo("the message is in the end, may be translation will be hide, scroll to the end");
				layoutManager.scrollToPositionWithOffset(messageAdapter.getItemCount() - 1, Integer.MIN_VALUE);
			}
		});

		userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
		// A null value is ignored, so the send, call and gift controls stay unwired until a real
		// detail arrives.
		userViewModel.getUserDetail().observe(this, (user) -> {
			if (user != null) {
				userDetail = user;
				setupListeners();
				updateFreeMessageHint();
			}
		});

		roomViewModel = ViewModelProviders.of(this).get(RoomViewModel.class);
		roomViewModel.getChatRoom().observe(this, (room) -> {
			// Routes to the voice or the video outgoing screen, passing the room object.
			if (room.isOnlyVoice()) {
				ARouter.getInstance().build("/chat/voice_outgoing")
						.withObject("chat_room", room)
						.navigation();
			} else {
				ARouter.getInstance().build("/chat/video_outgoing")
						.withObject("chat_room", room)
						.navigation();
			}
		});
	}

	/**
	 * 更新免费消息数提示
	 */
	private void updateFreeMessageHint() {
		// Friends get no free-message hint; the hint also waits for the user detail.
		if (userDetail == null || userDetail.isFriend()) {
			logInfo("ignore updateFreeMessageNumber");
			return;
		}

		int currentUserType = AccountManager.instance().getUserType();
		int freeMessageCount = AppSettings.getFreeMessageCount();

		// User type 0, or no free messages for a type other than 3, shows the price hint. Type 3
		// shows the plain prompt. Any other type shows the free count, e.g. type 1 with 5 free
		// messages formats the hint with 5.
		if (currentUserType == 0 ||
				(freeMessageCount == 0 && currentUserType != 3)) {
			binding6.messageEdit.setHint(getString(R.string.text_chat_message_price));
		} else {
			if (currentUserType == 3) {
				binding6.messageEdit.setHint(getString(R.string.chat_enter_message));
			} else {
				binding6.messageEdit.setHint(getString(R.string.text_chat_free_message_num, freeMessageCount));
			}
		}
	}

	private void showGiftDialog() {
		// Built once per chat for the current target and reused on later taps.
		if (giftDialog == null) {
			giftDialog = new GiftDialog();
			giftDialog.init(this, "im", "", targetUser);
		}
		giftDialog.popup(getSupportFragmentManager());
	}

	private void setupMessageAdapter() {
		messageAdapter = new TextMessageAdapter();
		messageAdapter.setMessageActionListener(new TextMessageAdapter.MessageActionListener() {
			@Override
			public void onAvatarClick() {
				// The avatar tap always opens the target user's profile.
				PersonalInfoActivity.open(targetUser.getUserId());
			}

			@Override
			public void onHideTranslation(HiNowDbMessage message) {
				if (message.isTextMessage()) {
					message.setShowTranslation(false);
					// The hidden state is saved in the repository so it survives a reload.
					HiNowDbMessageRepository.instance().updateTranslationState(message.getOwnerId(), message.getLocalId(), false, message.getTranslation());
				}
			}

			@Override
			public void onTranslate(int position, HiNowDbMessage message) {
				if (message.isTextMessage()) {
					// A cached translation is shown at once; otherwise the view model requests one
					// for this position.
					if (!TextUtils.isEmpty(message.getTranslation())) {
						message.setShowTranslation(true);
						if (position == messageAdapter.getItemCount() - 1) {
							logInfo("the message is in the end, may be translation will be hide, scroll to the end");
							layoutManager.scrollToPositionWithOffset(position, Integer.MIN_VALUE);
						}
						HiNowDbMessageRepository.instance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, message.getTranslation());
					} else {
						messageViewModel.translateMessage(getSupportFragmentManager(), position, message, AppComponents.instance().getCurrentUserId());
					}
				}
			}

			@Override
			public void onMessageLongClick(int position, HiNowDbMessage message) {
				if (message.isTextMessage()) {
					List<String> itemStrings = new ArrayList<>();
					itemStrings.add(getString(R.string.text_chat_copy));
					// The translate item is added only for received messages that are not already
					// showing a translation. So index 1 below exists only in that case.
					if (!message.isShowTranslation() && !message.sendByMyself()) {
						itemStrings.add(getString(R.string.text_chat_translate));
					}

					DialogUtil.showListDialog(getSupportFragmentManager(), new DialogDisplay()
							.setTitle(getString(R.string.contacts_management))
							.setItems(itemStrings)
							.setItemClickListener((BaseAdapter.OnItemClickListener<String>) (s, pos) -> {
								switch (pos) {
									case 0:
										ClipboardUtil.copy(TextChatActivity.this, message.getParseContent());
										toast(getString(R.string.common_copy_success));
										break;
									case 1:
										if (!TextUtils.isEmpty(message.getTranslation())) {
											message.setShowTranslation(true);
											HiNowDbMessageRepository.instance().updateTranslationState(message.getOwnerId(), message.getLocalId(), true, message.getTranslation());
										} else {
											messageViewModel.translateMessage(getSupportFragmentManager(), position, message, AppComponents.instance().getCurrentUserId());
										}
										break;
									default:
										break;
								}
							}));
				}
			}

			@Override
			public void onTranslationLongClick(int position, HiNowDbMessage message) {
				List<String> itemStrings = new ArrayList<>();
				itemStrings.add(getString(R.string.text_chat_copy));
				itemStrings.add(getString(R.string.text_chat_re_translate));
				itemStrings.add(getString(R.string.text_chat_hide_translation));

				DialogUtil.showListDialog(getSupportFragmentManager(), new DialogDisplay()
						.setTitle(getString(R.string.contacts_management))
						.setItems(itemStrings)
						.setItemClickListener((BaseAdapter.OnItemClickListener<String>) (s, pos) -> {
							switch (pos) {
								case 0:
									ClipboardUtil.copy(TextChatActivity.this, message.getTranslation());
									toast(getString(R.string.common_copy_success));
									break;
								case 1:
									messageViewModel.translateMessage(getSupportFragmentManager(), position, message, AppComponents.instance().getCurrentUserId());
									break;
								case 2:
									if (message.isTextMessage()) {
										message.setShowTranslation(false);
										HiNowDbMessageRepository.instance().updateTranslationState(message.getOwnerId(), message.getLocalId(), false, message.getTranslation());
									}
									break;
								default:
									break;
							}
						}));
			}

			@Override
			public void onResend(int position, HiNowDbMessage message) {
				if (message.isTextMessage()) {
					MessageSender.sendTextMessage(message.getLocalId(), message.getOwnerId(), message.getSendUsername(), message.getSendUserAvatar(), message.getContent(), message.getSendFailedReason(), null);
				} else if (message.isAudioMessage()) {
					AudioMessage audioMessage = message.getAudioMessage();
					MessageSender.sendAudioMessage(message.getLocalId(), targetUser.getUserId(), targetUser.getUsername(), targetUser.getAvatar(), message.getLocalSavePath(), message.getServerSavePath(), audioMessage.getSecond(), message.getSendFailedReason(), null);
				}
			}

			@Override
			public void onMessageClick(HiNowDbMessage message) {
				if (message.isInstantMessage()) {
					InstantMessage instantMessage = message.getInstantMessage();
					// A burn-after-reading message that the viewing side has already read cannot
					// be opened again.
					if ((message.sendByMyself() && instantMessage.isSendUserRead()) ||
							(!message.sendByMyself() && instantMessage.isReceiveUserRead())) {
						toast(getString(R.string.text_chat_burn_after_reading));
						return;
					}

					if (message.isInstantImageMessage()) {
						InstantImage instantImage = message.getInstantImage();
						List<String> images = new ArrayList<>();
						// The viewer takes a list, so the single image is wrapped in a one-item
						// list.
						images.add(instantImage.getImageUrl());

						PhotoViewerActivity.startWithMessage(images, message);
					} else if (message.isInstantVideoMessage()) {
						InstantVideo instantVideo = message.getInstantVideo();
						PlayVideoActivity.start(new VideoConfig(instantVideo.getCoverUrl(), instantVideo.getVideoUrl(), message));
					}
				} else {
					message.isChatStatusMessage();
				}
			}

			@Override
			public void onPlayAudio(boolean sendByMyself, String localPath) {
				AudioPlayer.instance().play(TextChatActivity.this, localPath, new AudioPlayer.PlayListener() {
					@Override
					public void onPlayComplete(String url) {
						// Playback callbacks are posted to the UI thread before touching the
						// adapter.
						runOnUiThread(() -> messageAdapter.clearAudioAnimation());
					}

					@Override
					public void onPlayFailed(String url) {
						logError("playAudio failed -> " + url);
						runOnUiThread(() -> {
							toast(getString(R.string.text_chat_play_audio_failed));
							messageAdapter.clearAudioAnimation();
						});
					}
				});
			}
		});
		messageAdapter.setActivity(this);
		// Only insert and range-change notifications set hasNewMessages. setItems followed by
		// notifyDataSetChanged goes to onChanged, which is not overridden, so full reloads do not
		// count.
		adapterObserver = new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				hasNewMessages = true;
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				hasNewMessages = true;
			}
		};
		messageAdapter.registerAdapterDataObserver(adapterObserver);

		// The RecyclerView and layout manager are set up once. Later resets only swap in a new
		// adapter.
		if (recyclerView == null) {
			recyclerView = binding6.messageList;
			layoutManager = new LinearLayoutManager(this);
			// Lays the list out from the bottom, so a short conversation sits against the input
			// area.
			layoutManager.setStackFromEnd(true);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setItemAnimator(null);
			recyclerView.setItemViewCacheSize(1000);
		}
		recyclerView.setAdapter(messageAdapter);

		List<HiNowDbMessage> messages = HiNowDbMessageRepository.instance().getMessageListByUid(targetUser.getUserId());
		// When memory has nothing for this uid, the database is read asynchronously and the same
		// two steps run in its callback.
		if (messages == null || messages.isEmpty()) {
			HiNowDbMessageRepository.instance().getMessageListFromDb(targetUser.getUserId(), new OnDbMessageAdapter() {
				@Override
				public void getMessagesFromDbSuccess(List<HiNowDbMessage> messages) {
					// A chat is refreshed with 50 recent messages when a refresh is needed.
					refreshMessagesIfNeeded(messages, 50);
					acceptPendingGifts(messages);
				}
			});
		} else {
			refreshMessagesIfNeeded(messages, 50);
			acceptPendingGifts(messages);
		}
	}

	private void refreshMessagesIfNeeded(List<HiNowDbMessage> messages, int refreshSize) {
		// The list is shown first; any server refresh goes through the view model afterwards.
		messageAdapter.setItems(messages);

		if (!messages.isEmpty()) {
			HiNowDbMessage lastMessage = null;
			// Scans from the newest row for the last successfully sent message, since failed or
			// pending rows are not a reliable sync point.
			for (int i = messages.size() - 1; i >= 0; i--) {
				HiNowDbMessage message = messages.get(i);
				if (message.isSendSuccess()) {
					lastMessage = message;
					break;
				}
			}
			if (lastMessage == null) {
				logInfo("not find send success messages from Db, refresh size " + refreshSize);
				messageViewModel.loadRecentMessages(targetUser, refreshSize);
				return;
			}

			// With no stored chat user, or a stored last message that was not sent successfully,
			// no refresh is done.
			HiNowDbChatUser chatUser = HiNowDbChatUserRepository.instance().getChatUser(targetUser.getUserId());
			if (chatUser != null && chatUser.getLastMessage() != null && chatUser.getLastMessage().isSendSuccess()) {
				// A newer last message on the chat user means the local list is behind.
				if (chatUser.getLastMessage().getCreatedTime() > lastMessage.getCreatedTime()) {
					logInfo("find latest message need to refresh, refresh size " + refreshSize);
					messageViewModel.loadRecentMessages(targetUser, refreshSize);
					return;
				}
				// Fewer rows than unread messages also triggers a reload, e.g. 30 rows with 40
				// unread loads 50.
				if (messages.size() < unreadCount) {
					logInfo("find list.size" + messages.size() + " < unreadCount " + chatUser.getUnreadCount() + ", refresh size " + refreshSize);
					messageViewModel.loadRecentMessages(targetUser, refreshSize);
					return;
				}
				logInfo("not need refresh message");
			}
		} else {
			logInfo("not find messages from Db, refresh size " + refreshSize);
			messageViewModel.loadRecentMessages(targetUser, refreshSize);
		}
	}

	/**
	 * 同步自己发出且尚未被接收、未过期的礼物状态
	 */
	private void acceptPendingGifts(List<HiNowDbMessage> messages) {
		// Collects ids of gifts sent by this user that are still unaccepted and not yet expired.
		// Expiry is compared in milliseconds against the current time, and an expiry equal to now
		// still counts.
		List<Long> ids = new ArrayList<>();
		for (HiNowDbMessage message : messages) {
			if (message.isGiftMessage() && message.sendByMyself()) {
				GiftMessage giftMessage = message.getGiftMessage();
				if (giftMessage != null && !giftMessage.isGiftAccepted()) {
					if (giftMessage.getGiftAcceptExpiredTime() >= System.currentTimeMillis()) {
						ids.add(message.getId());
					}
				}
			}
		}
		if (!ids.isEmpty()) {
			// The ids go as a Gson JSON array, e.g. [12,15]. Nothing is sent when the list is
			// empty.
			messageViewModel.syncGiftReceived(targetUser.getUserId(), AppComponents.instance().getGson().toJson(ids));
		}
	}

	private void unregisterAdapterObserver() {
		if (messageAdapter != null && adapterObserver != null) {
			messageAdapter.unregisterAdapterDataObserver(adapterObserver);
			// Nulling the observer makes a second call do nothing.
			adapterObserver = null;
		}
	}

	private void resetChat() {
		// Registers this uid with ChatPermissionManager; release sets it back to null.
		ChatPermissionManager.instance().setChatUserId(targetUser.getUserId());
		userDetail = null;
		friendRemoved = false;
		hasNewMessages = false;
		giftDialog = null;
		unreadCount = 0;

		// The old listener and observer are detached before the adapter reference is dropped, so
		// no callbacks reach state from the previous chat.
		if (keyboardListener != null) {
			keyboardListener.unregister();
			keyboardListener = null;
		}
		unregisterAdapterObserver();
		messageAdapter = null;

		setTitleText(targetUser.getUsername());
		binding6.messageEdit.setText("");
		// Removed here because setupListeners adds the watcher again once the detail loads;
		// without this the watcher would be registered twice.
		binding6.messageEdit.removeTextChangedListener(textWatcher);
		// The call button and settings icon stay hidden until setupListeners runs for the new
		// user.
		binding6.chatButton.setVisibility(View.INVISIBLE);
		getRightIcon().setVisibility(View.GONE);

		userViewModel.loadUserDetail(targetUser.getUserId());

		HiNowDbChatUser chatUser = HiNowDbChatUserRepository.instance().getChatUser(targetUser.getUserId());
		// The unread count is saved before marking read, so the refresh check still sees it.
		if (chatUser != null && chatUser.getUnreadCount() > 0) {
			unreadCount = chatUser.getUnreadCount();
			messageViewModel.markMessageRead(null, targetUser.getUserId(), true);
		}

		// Runs last, after unreadCount and the view models are ready.
		setupMessageAdapter();
	}

	/**
	 * A single instance is kept so removeTextChangedListener in resetChat removes exactly what
	 * setupListeners added.
	 */
	private final OnTextChangedListener textWatcher = new OnTextChangedListener() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			binding6.sendButton.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
		}
	};
}
