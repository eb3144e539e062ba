/*
 * Bottom sheet with a text box for chat messages. The send button is enabled only while the
 * trimmed text is non-empty. Pressing it sends a TextMessage to the room's channel when a room
 * number is set, passes the raw text to the listener, and clears the box.
 */
package com.evtebex.hinow.main.view.dialog;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.base.impl.EditTextListener;
import com.evtebex.hinow.base.view.common.CommonButton;
import com.evtebex.hinow.main.bean.im.TextMessage;
import com.evtebex.hinow.main.databinding.DialogTextChatBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.im.HiNowMessageSender;

import tv.hinow.mobile.R;

public class TextChatDialog extends BottomSheetDialogFragment {

	private String mRoomNumber;
	private OnInputListener mListener;

	public String getRoomNumber() {
		return mRoomNumber;
	}

	@Override
	public int getLayoutResource() {
		return R.layout.dialog_text_chat;
	}

	@NonNull
	@Override
	public String myTag() {
		return "TextChatDialog";
	}

	@Override
	public void initDialogViews() {
		DialogTextChatBinding binding = (DialogTextChatBinding) getViewDataBinding();
		final CommonButton sendButton = binding.sendButton;
		final EditText messageEdt = binding.messageEdt;
		messageEdt.addTextChangedListener(new EditTextListener() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace-only input keeps the button disabled.
				sendButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
			}
		});
		sendButton.setOnClickListener(v -> {
			// The untrimmed text is sent, and it is read before the box is cleared below.
			TextMessage textMessage = new TextMessage(AccountManager.getInstance().getUserId(), messageEdt.getText().toString());
			// With an empty or null room number, nothing goes to the channel, but the listener is
			// still called.
			if (!TextUtils.isEmpty(mRoomNumber)) {
				HiNowMessageSender.sendChannelMessageNoQos(mRoomNumber, textMessage);
			}
			if (mListener != null) {
				mListener.onInput(messageEdt.getText().toString());
			}
			// Clearing the box triggers onTextChanged, which disables the send button again.
			messageEdt.setText("");
		});
	}

	public void setRoomNumber(String roomNumber) {
		mRoomNumber = roomNumber;
	}

	public void setListener(OnInputListener listener) {
		mListener = listener;
	}

	public interface OnInputListener {
		void onInput(String text);
	}
}
