/*
 * Dialog that asks for a star rating and comment after a chat and submits both for the stored room
 * number through HiNowApi whenever it is dismissed.
 */
package com.evtebex.hinow.main.view.dialog;

import androidx.annotation.NonNull;

import com.evtebex.hinow.base.fragment.BaseDialogFragment;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.databinding.DialogChatEvaluationBinding;

import tv.hinow.mobile.R;

public class ChatEvaluationDialog extends BaseDialogFragment {

    private String mRoomNumber;

    @Override
    public int setWidth() {
        // The width is fixed at 300dp, converted to pixels for the current screen density.
        return DensityUtil.dp2px(getContext(), 300.0F);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_chat_evaluation;
    }

    @Override
    public void initDialogViews() {
        DialogChatEvaluationBinding binding = (DialogChatEvaluationBinding) getViewDataBinding();

        binding.ivClose.setOnClickListener(v-> dismiss());
        binding.btnSubmit.setOnClickListener(v-> dismiss());

        // Submission lives in the dismiss listener rather than the submit button, so closing with
        // the X sends the rating too. The float rating is truncated, so 3.5 stars is sent as 3.
        setOnDismissListener(()->{
            int rating = (int) binding.ratingBar.getRating();
            logInfo("rating " + rating);
            submitEvaluation(mRoomNumber, rating, binding.etContent.getText().toString());
        });
    }

    /**
     * 提交评价
     */
    public void submitEvaluation(String roomNumber, int stars, String contents) {
        // The result of the request is not handled here.
        HiNowApi.instance.submitEvaluation(roomNumber, stars, contents)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a();
    }

    @NonNull
    @Override
    public String myTag() {
        return "ChatEvaluationDialog";
    }

    /**
     * Must be set before the dialog is dismissed, since the dismiss listener reads it at that
     * moment.
     */
    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }
}
