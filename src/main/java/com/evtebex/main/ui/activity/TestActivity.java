/*
 * Manual test screen for ChatUIManager. It builds a chat manager for a fixed room id, gives it
 * RecyclerViews inflated on demand from two ViewStubs, seeds a notice and several texts, then
 * shows the bottom menu. Menu clicks toggle the microphone by posting a notice and swapping the
 * menu item, open the voice-changer or text dialog, or animate the chat frame away and show an
 * image that brings it back when tapped. Tapping a normal text that has a translation shows or
 * hides that translation.
 */
package com.evtebex.main.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ch.AnimationEndListener;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.call.ChatNotification;
import com.evtebex.main.bean.call.ChatText;
import com.evtebex.main.bean.call.VoiceChanger;
import com.evtebex.main.bean.user.IMBasicUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.ActivityTestBinding;

import analytics.ChatUIManager;

import app.util3.GsonUtil;

import app.dialog.TextChatDialog;
import app.dialog.VoiceChangerDialog;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class TestActivity extends BaseActivity {

    private ActivityTestBinding binding;
    /**
     * Created on first use and reused, with its click listener set only once.
     */
    private VoiceChangerDialog voiceChangerDialog;

    private void showVoiceChangerDialog() {
        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setOnItemClickListener(TestActivity::onVoiceChangerSelected);
        }
        voiceChangerDialog.show();
    }

    private static void onVoiceChangerSelected(VoiceChanger voiceChanger, int position) {

    }

    private RecyclerView getBottomMenuRecyclerView() {
        // The binding's ViewStubProxy drops its stub once inflated, so only the first call returns
        // a view. Later calls log and return null.
        if (binding.firstStub.getViewStub() == null) {
            logError("mBinding.bottomMenuViewstub.getViewStub() == null");
            return null;
        } else {
            View view = binding.firstStub.getViewStub().inflate();
            // The cast assumes the stub's layout root is a RecyclerView.
            return (RecyclerView) view;
        }
    }

    private RecyclerView getChatTextRecyclerView() {
        if (binding.secondStub.getViewStub() == null) {
            logError("mBinding.chatTextRvViewstub.getViewStub() == null");
            return null;
        } else {
            View view = binding.secondStub.getViewStub().inflate();
            return (RecyclerView) view;
        }
    }

    private ChatUIManager chatManager;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_test;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.translucentStatusBar(this);
        binding = (ActivityTestBinding) getViewDataBinding();
        chatManager = new ChatUIManager();
        // The room id is the fixed string "voice_123456", and the user detail is a freshly
        // constructed, empty UserDetail.
        chatManager.init(this, "voice_123456", new UserDetail(), new ChatUIManager.DefaultChatUIListener() {
            @Override
            public RecyclerView getChatRecycler() {
                return getChatTextRecyclerView();
            }

            @Override
            public RecyclerView getBottomMenuRecycler() {
                return TestActivity.this.getBottomMenuRecyclerView();
            }

            @Override
            public void onMenuClick(int id) {
                if (id == BottomMenu.TEXT_CHAT) {
                    showMessageMenu("sgwgwgw");
                } else if (id == BottomMenu.MICROPHONE_ON) {
                    // Posts a type-30 notice that the microphone is turned off, then swaps this
                    // menu item to MICROPHONE_OFF with the off icon, so the next click takes the
                    // branch below. That branch reverses both changes.
                    if (chatManager != null) {
                        ChatNotification notification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(),
                                getString(R.string.chat_turn_off_microphone));
                        // The notice goes in as JSON text, and the message id is the current time
                        // in milliseconds as a string.
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                GsonUtil.getInstance().getGson().toJson(notification), AccountSession.getInstance().toIMBasicUser());
                        chatManager.addChatText(chatText);
                        chatManager.updateBottomMenu(new int[]{id}, BottomMenu.MICROPHONE_OFF, R.drawable.ic_chat_microphone_off);
                    }
                } else if (id == BottomMenu.MICROPHONE_OFF) {
                    if (chatManager != null) {
                        ChatNotification notification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(),
                                getString(R.string.chat_turn_on_microphone));
                        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                                GsonUtil.getInstance().getGson().toJson(notification), AccountSession.getInstance().toIMBasicUser());
                        chatManager.addChatText(chatText);
                        chatManager.updateBottomMenu(new int[]{id}, BottomMenu.MICROPHONE_ON, R.drawable.ic_chat_microphone_on);
                    }
                } else if (id == BottomMenu.VOICE_CHANGER) {
                    showVoiceChangerDialog();
                } else if (id == BottomMenu.CLEAR_SCREEN) {
                    // Once the animation ends, the frame is hidden and the image shown. Tapping
                    // the image calls restoreChatView, which reverses both visibilities.
                    Animation animation = AnimationUtils.loadAnimation(TestActivity.this,
                            R.anim.clear_screen_anim);
                    animation.setAnimationListener(new AnimationEndListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            binding.firstFrame.setVisibility(View.GONE);
                            binding.firstImage.setVisibility(View.VISIBLE);
                        }
                    });
                    binding.firstFrame.startAnimation(animation);
                    // Set on every clear-screen click, replacing any earlier listener on the
                    // image.
                    binding.firstImage.setOnClickListener(this::restoreChatView);
                }

            }

            private void restoreChatView(View view) {
                binding.firstFrame.setVisibility(View.VISIBLE);
                binding.firstImage.setVisibility(View.GONE);
            }

            @Override
            public void onChatTextClick(ChatText chatText) {
                // Only NORMAL_TEXT messages with a non-empty translation toggle, matched by id: a
                // shown translation is hidden, and a hidden one is shown.
                if (chatText.getType() == ChatText.NORMAL_TEXT) {
                    if (!TextUtils.isEmpty(chatText.getTranslation())) {
                        if (chatText.isShowTranslation()) {
                            if (chatManager != null) {
                                chatManager.hideChatTranslation(chatText.getId());
                            }
                        } else {
                            if (chatManager != null) {
                                chatManager.updateChatTranslation(chatText.getId(), chatText.getTranslation());
                            }
                        }
                    } else {
                        chatText.isShowTranslation();
                    }
                }
            }

        });

        // The seed notice is built the same way as the microphone notice, with the turn-on text.
        ChatNotification notification = new ChatNotification(AccountSession.getInstance().getAccount().getUsername(),
                getString(R.string.chat_turn_on_microphone));
        ChatText chatText = new ChatText(30, String.valueOf(System.currentTimeMillis()),
                GsonUtil.getInstance().getGson().toJson(notification), AccountSession.getInstance().toIMBasicUser());
        chatManager.addChatText(chatText);

        IMBasicUser user = AccountSession.getInstance().toIMBasicUser();
        // The three questions are separate objects, each with its own user object, and their ids
        // come from the current millisecond.
        ChatText question = new ChatText(ChatText.NORMAL_TEXT, String.valueOf(System.currentTimeMillis()), "How are you today?"
                , user);
        chatManager.addChatText(question);

        IMBasicUser user1 = AccountSession.getInstance().toIMBasicUser();
        ChatText sameQuestion = new ChatText(ChatText.NORMAL_TEXT, String.valueOf(System.currentTimeMillis()), "How are you today?"
                , user1);
        chatManager.addChatText(sameQuestion);

        IMBasicUser user2 = AccountSession.getInstance().toIMBasicUser();
        ChatText longQuestion = new ChatText(ChatText.NORMAL_TEXT, String.valueOf(System.currentTimeMillis()), "How are you today?How are you today?", user2);
        chatManager.addChatText(longQuestion);

        // The same repeatedQuestion object, with one id, is added three times.
        ChatText repeatedQuestion = new ChatText(ChatText.NORMAL_TEXT, String.valueOf(System.currentTimeMillis()), "How are you today?How are you today?", user2);
        chatManager.addChatText(repeatedQuestion);

        chatManager.addChatText(repeatedQuestion);

        chatManager.addChatText(repeatedQuestion);

        // The bottom menu is shown only after all seed messages are added.
        chatManager.showBottomMenu();

    }

    public void showMessageMenu(String message) {
        // Each call builds a new dialog, and its send listener passes the fixed message along with
        // the entered text.
        TextChatDialog textChatDialog = new TextChatDialog(this);
        textChatDialog.setOnSendListener(text -> onTranslationAction(message, text));
        textChatDialog.show();
    }

    private static void onTranslationAction(String message, String translation) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

    }

    @Override
    public @NonNull
    String tag() {
        return "TestActivity";
    }

}
