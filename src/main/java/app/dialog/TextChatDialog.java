/*
 * Presents a 52dp-high message bar at the bottom of the screen with no dim behind it. It focuses
 * the input and opens the keyboard as soon as the views are set up. The send icon switches between
 * enabled and disabled images as the trimmed text becomes non-empty or empty. Tapping send passes
 * the trimmed text to OnSendListener, clears the field and dismisses, while blank input does
 * nothing.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogTextChatBinding;

import text.SimpleTextWatcher;

import app.util3.DensityUtils;

import tv.hinow.mobile.R;

/**
 * This dialog is responsible for the UI for Text chat input.
 */
public class TextChatDialog extends BaseDialog {

    private DialogTextChatBinding binding;

    // message send listener
    private OnSendListener sendListener;

    public TextChatDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
    }

    private void setupTextInput() {
        binding.messageEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means whitespace-only text such as "   " keeps the disabled icon.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    binding.sendButton.setImageResource(R.drawable.ic_chat_send_disable);
                } else {
                    binding.sendButton.setImageResource(R.drawable.ic_chat_send_enable);
                }
            }
        });
        // keyboard opens and focuses on EditText
        binding.messageEdt.setFocusable(true);
        binding.messageEdt.setFocusableInTouchMode(true);
        binding.messageEdt.requestFocus();
        // Posting waits until the field is attached and laid out, where showSoftInput can take
        // effect for the focused view.
        binding.messageEdt.post(() -> showKeyboard());
    }

    private void setupSendButton() {
        binding.sendButton.setOnClickListener(v -> onSendClicked(v));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.messageEdt, 0);
    }

    private void onSendClicked(View v) {
        String content = binding.messageEdt.getText().toString().trim();
        // The icon image does not block clicks, so this check is what stops blank or
        // whitespace-only input from being sent or closing the bar.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // send message
        if (sendListener != null) {
            // Input such as "  hi " is sent as "hi". The field is cleared and the bar closed even
            // when no listener is set.
            sendListener.onSend(content);
        }

        // clears all text and dismiss the dialog
        binding.messageEdt.setText("");
        dismiss();
    }

    @Override
    public int getLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getHeight() {
        return DensityUtils.dp2px(getContext(), 52.0F);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_text_chat;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        binding = (DialogTextChatBinding) getViewDataBinding();

        setupTextInput();
        setupSendButton();
    }

    @Override
    public int getDimAmount() {
        // A dim of zero leaves the screen behind the bar undarkened.
        return 0;
    }

    public void setOnSendListener(OnSendListener listener) {
        this.sendListener = listener;
    }

    /**
     * Receives the trimmed message when send is tapped.
     */
    public interface OnSendListener {
        void onSend(String content);
    }

    @Override
    public @NonNull
    String tag() {
        return "TextChatDialog";
    }
}
