/*
 * Modal popup giving feedback while a voice message is held to record. The recorder view calls
 * recording, wantToCancel and tooShort to switch between three visual states, and pushes the
 * elapsed time and the audio level while the hold lasts. Each public update is ignored unless the
 * fragment is attached and its binding exists, so calls that arrive before initDialogViews or
 * after dismissal do nothing.
 */
package com.evtebex.hinow.main.view.textchat;

import android.view.View;

import com.evtebex.hinow.base.fragment.BaseDialogFragment;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.TimeFormatUtil;
import com.evtebex.hinow.main.databinding.DialogAudioRecordStateBinding;

import tv.hinow.mobile.R;

public class AudioRecordStateDialog extends BaseDialogFragment {
    private DialogAudioRecordStateBinding mBinding;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_audio_record_state;
    }

    @Override
    public void initDialogViews() {
        // The cast relies on the binding generated for R.layout.dialog_audio_record_state.
        mBinding = (DialogAudioRecordStateBinding) getViewDataBinding();
        // Neither the back key nor a touch outside closes the popup, so only the recorder's own
        // dismiss removes it.
        setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    public void recording() {
        if (isAdded() && mBinding != null) {
            // The level icon and the timer return here, since wantToCancel and tooShort may have
            // hidden them.
            mBinding.audioLevelIv.setVisibility(View.VISIBLE);
            mBinding.audioRecordIv.setImageResource(R.drawable.ic_audio_record);
            mBinding.audioRecordTimeTv.setVisibility(View.VISIBLE);
            mBinding.audioStateTv.setText(getString(R.string.text_chat_slide_up_to_cancel));
        }
    }

    @Override
    public int setWidth() {
        // Fixed width of 200dp, converted to pixels.
        return DensityUtil.dp2px(getContext(), 200.0F);
    }

    public void tooShort() {
        if (isAdded() && mBinding != null) {
            mBinding.audioLevelIv.setVisibility(View.GONE);
            mBinding.audioRecordIv.setImageResource(R.drawable.ic_audio_record_short);
            // Unlike wantToCancel, the timer is hidden too, because this state ends the attempt.
            mBinding.audioRecordTimeTv.setVisibility(View.GONE);
            mBinding.audioStateTv.setText(getString(R.string.text_chat_message_too_short));
        }
    }

    public void updateAudioLevel(int level) {
        if (isAdded() && mBinding != null) {
            mBinding.audioLevelIv.setVisibility(View.VISIBLE);
            // The drawable is looked up by name at runtime, for example level 3 resolves
            // ic_audio_level_3 in the tv.hinow.mobile package; getIdentifier returns 0 when no
            // drawable has that name.
            int resId = getResources().getIdentifier("ic_audio_level_" + level, "drawable", "tv.hinow.mobile");
            mBinding.audioLevelIv.setImageResource(resId);
        }
    }

    public void updateRecordTime(int recordTime) {
        if (isAdded() && mBinding != null) {
            mBinding.audioRecordTimeTv.setVisibility(View.VISIBLE);
            // recordTime is the whole-second count sent by the recorder's ticker thread.
            mBinding.audioRecordTimeTv.setText(TimeFormatUtil.format(recordTime));
        }
    }

    public void wantToCancel() {
        if (isAdded() && mBinding != null) {
            // The level icon is hidden while the finger is in the cancel zone, but the timer stays
            // visible.
            mBinding.audioLevelIv.setVisibility(View.GONE);
            mBinding.audioRecordIv.setImageResource(R.drawable.ic_audio_record_cancel);
            mBinding.audioRecordTimeTv.setVisibility(View.VISIBLE);
            mBinding.audioStateTv.setText(getString(R.string.text_chat_release_to_cancel));
        }
    }

    @Override
    public int getDimAmount() {
        return 0; // disable dim
    }
}
