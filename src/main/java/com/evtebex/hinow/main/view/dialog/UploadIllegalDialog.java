package com.evtebex.hinow.main.view.dialog;

import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.main.databinding.DialogUploadIllegalBinding;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;

import tv.hinow.mobile.R;

public class UploadIllegalDialog extends BottomSheetDialogFragment {

    private int mIllegalType;

    @Override
    public void initDialogViews() {
        DialogUploadIllegalBinding mBinding =(DialogUploadIllegalBinding) getViewDataBinding();
        // Only 2010, 2011 and 2012 choose an icon and tip; any other value, including the unset
        // default 0, leaves the layout's own icon and text.
        switch (mIllegalType) {
            case 2010:
                mBinding.illegalIv.setImageResource(R.drawable.ic_not_allow_illegal);
                mBinding.illegalTv.setText(getString(R.string.profile_illegal_picture_tip));
                break;
            case 2011:
                mBinding.illegalIv.setImageResource(R.drawable.ic_not_allow_porn);
                mBinding.illegalTv.setText(getString(R.string.profile_porn_picture_tip));
                break;
            case 2012:
                mBinding.illegalIv.setImageResource(R.drawable.ic_not_allow_sexy);
                mBinding.illegalTv.setText(getString(R.string.profile_sexy_picture_tip));
                break;
            default:
                break;
        }
        mBinding.negativeTv.setOnClickListener(v->dismiss());
        mBinding.negativeTv.setSelected(true);

        mBinding.positiveTv.setOnClickListener(v-> WebviewFragment.openWebView(getString(R.string.faq_upload_illegal)));
        mBinding.positiveTv.setSelected(true);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_upload_illegal;
    }

    /**
     * Call before the dialog is shown; the type is read only once, when the views are set up.
     */
    public void setIllegalType(int illegalType) {
        this.mIllegalType = illegalType;
    }
}
