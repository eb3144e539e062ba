/*
 * Shows the state of a voice recording in progress. The caller switches between the
 * slide-to-cancel, release-to-cancel and too-short views, and pushes volume levels and elapsed
 * time as they change. Every update method returns silently until initViews has stored the
 * binding. The dialog cannot be dismissed with back or by touching outside, so the caller must
 * close it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.databinding.DialogAudioRecordStateBinding;

import app.util2.TimeFormatter;
import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class AudioRecordStateDialog extends BaseDialog {

    private DialogAudioRecordStateBinding binding;

    public AudioRecordStateDialog(@NonNull Context context) {
        super(context);
    }

    public void showSlideToCancel() {
        if (binding == null)
            return;
        binding.levelIcon.setVisibility(View.VISIBLE);
        binding.recordIcon.setImageResource(R.drawable.ic_audio_record);
        binding.recordTimeText.setVisibility(View.VISIBLE);
        binding.stateText.setText(getString(R.string.text_chat_slide_up_to_cancel));
    }

    public void showTooShort() {
        if (binding == null)
            return;
        // Hides both the level icon and the elapsed time, leaving only the too-short icon and
        // text.
        binding.levelIcon.setVisibility(View.GONE);
        binding.recordIcon.setImageResource(R.drawable.ic_audio_record_short);
        binding.recordTimeText.setVisibility(View.GONE);
        binding.stateText.setText(getString(R.string.text_chat_message_too_short));
    }

    public void updateVolumeLevel(int level) {
        if (binding == null)
            return;
        binding.levelIcon.setVisibility(View.VISIBLE);
        // The drawable is looked up by name, so level 3 resolves ic_audio_level_3 in the
        // tv.hinow.mobile package; getIdentifier returns 0 when no such drawable exists.
        int id = getContext().getResources().getIdentifier("ic_audio_level_" + level, "drawable", "tv.hinow.mobile");
        binding.levelIcon.setImageResource(id);
    }

    public void showElapsedTime(int elapsed) {
        if (binding == null)
            return;
        binding.recordTimeText.setVisibility(View.VISIBLE);
        binding.recordTimeText.setText(TimeFormatter.formatHourMinuteSecond(elapsed));
    }

    public void showReleaseToCancel() {
        if (binding == null)
            return;
        // Unlike showSlideToCancel, this hides the level icon and shows the cancel icon, while
        // keeping the elapsed time visible.
        binding.levelIcon.setVisibility(View.GONE);
        binding.recordIcon.setImageResource(R.drawable.ic_audio_record_cancel);
        binding.recordTimeText.setVisibility(View.VISIBLE);
        binding.stateText.setText(getString(R.string.text_chat_release_to_cancel));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_audio_record_state;
    }

    @Override
    public int getWidth() {
        return DensityUtils.dpToPx(getContext(), 200f);
    }

    @Override
    public void initViews() {
        binding = (DialogAudioRecordStateBinding) getViewDataBinding();

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getDimAmount() {
        return 0;
    }
}
