/*
 * Shows the status of the account's profile video, lets the user play it, and lets them pick or
 * record a new one to upload. Pull-to-refresh, with load-more off, calls loadVideoStatus. Results
 * reach showStatus, which stores and binds the status and ends the refresh. Errors go through
 * handleErrorState to the base handleData. A chosen video is size-checked, uploaded with
 * OssManager, and the resulting URL is passed to updateVideoUrl.
 */
package com.evtebex.main.ui.fragment.me.profile;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.video.VideoStatus;
import com.evtebex.main.databinding.FragmentVideoBinding;
import com.evtebex.main.ui.fragment.base.RefreshMediaFragment;
import com.evtebex.main.viewmodel.VideoViewModel;

import analytics.OssManager;

import app.util2.AppNavigator;
import app.util3.FileUtil;
import app.util3.OnSingleClickListener;

import java.io.File;

import tv.hinow.mobile.R;

public class VideoFragment extends RefreshMediaFragment<Object> {
    private VideoViewModel viewModel;
    private FragmentVideoBinding binding;
    /**
     * The last status delivered by the view model. The cover click reads its video URL, so it is
     * only set after the first successful load.
     */
    private VideoStatus videoStatus;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_video;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    @NonNull
    public String tag() {
        return "VideoFragment";
    }

    @Override
    public void refresh(int skip, int limit) {
        super.refresh(skip, limit);
        viewModel.loadVideoStatus();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated so that viewModel is already set if refresh is called
        // during the base setup.
        observeViewModel();
        super.onViewCreated(view, savedInstanceState);
        binding = (FragmentVideoBinding) getViewDataBinding();
        setMainTitle(R.string.edit_profile_video);
        bindClickListeners();
    }

    private void bindClickListeners(){
        binding.coverImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openNormalVideoPlayer(getContext(),videoStatus.getVideo().getVideoUrl());
            }
        });
        binding.uploadVideoLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showVideoSourceDialog();
            }
        });
    }

    private void observeViewModel(){
        viewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        viewModel.getErrorState().observe(getViewLifecycleOwner(), this::handleErrorState);
        viewModel.getVideoStatus().observe(getViewLifecycleOwner(), this::showStatus);
    }

    private void handleErrorState(ApiErrorState state) {
        // Passes no data, a flag that is true only when the state code is 1, and the error
        // message.
        handleData(null, (state.getState() == 1), state.getMsg());
    }

    private void showStatus(VideoStatus status) {
        this.videoStatus = status;
        binding.setVideoStatus(status);
        // Ends the pull-to-refresh and the loading indicator once a status arrives.
        this.finishRefreshing();
        hideLoading();
    }

    @Override
    public void handleVideo(boolean fromCamera, Uri videoUri) {
        super.handleVideo(fromCamera, videoUri);
        String path = FileUtil.getRealPathFromUri(getContext(), videoUri);
        // The limit is 10485760 bytes, which is 10 × 1024 × 1024. Only videos picked from storage
        // are checked; camera recordings skip the limit.
        if(!fromCamera && new File(path).length() > 10485760L){
            toast(getString(R.string.edit_profile_video_limit));
            return;
        }
        // On failure the error is shown as a toast; on success the uploaded URL is saved through
        // the view model.
        OssManager.getInstance().uploadFile(getBaseActivity(),
                30, 31,
                path, "", "", new OssManager.UploadCallback() {

                    @Override
                    public void onUploadFailed(String error) {
                        // prompt user
                        toast(error);
                    }

                    @Override
                    public void onUploadSuccess(String fileUrl) {
                        viewModel.updateVideoUrl(fileUrl);
                    }
                });
    }
}
