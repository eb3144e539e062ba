/*
 * Shows the status of the user's single profile video and lets them upload a new one.
 * onViewCreated registers loading, empty and error pages, shows the loading page, then starts the
 * view model, whose video-status LiveData decides which page remains. A null status means an error
 * and hides the upload button, a status holding the default video URL counts as no video, and any
 * other status is bound for display. A picked or recorded video is uploaded, and the returned URL
 * is passed to the view model. Tapping the status label plays the bound video with its cover
 * image.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.util.FileSizeUtil;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.main.activity.media.PlayVideoActivity;
import com.evtebex.hinow.main.bean.VideoConfig;
import com.evtebex.hinow.main.bean.VideoStatus;
import com.evtebex.hinow.main.databinding.FragmentMyVideoBinding;
import com.evtebex.hinow.main.manager.UploadManager;
import com.evtebex.hinow.main.fragment.base.MediaFragment;
import com.evtebex.hinow.main.impl.UploadFileListener;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.evtebex.hinow.main.viewModel.me.VideoViewModel;

import java.io.File;

import tv.hinow.mobile.R;

@Route(path = "/me/video")
public class MyVideoFragment extends MediaFragment {
    private VideoViewModel viewModel;
    private FragmentMyVideoBinding binding;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(VideoViewModel.class);
        viewModel.getVideoStatus().observe(this, videoStatus -> {
            if (videoStatus != null) {
                // Any non-null status, even one with the default video, makes the upload button
                // visible.
                binding.uploadButton.setVisibility(View.VISIBLE);
                hideLoadingPage();
                // A video URL equal to the default one in the string resources is treated as
                // having no video of the user's own, so the empty page is shown.
                if (videoStatus.getVideo().getVideoUrl().equals(getString(R.string.faq_default_video))) {
                    showEmptyPage();
                } else {
                    hideEmptyPage();
                    hideErrorPage();
                    binding.setVideoStatus(videoStatus);
                }
            } else {
                showErrorPage();
                binding.uploadButton.setVisibility(View.GONE);
            }
        });
        // The load starts only after the observer is in place.
        viewModel.loadVideoStatus();
    }

    private void initPageStatusView() {
        try {
            setPageStatusView(binding.pageStatusView
                    .registerLoadingView(new HiNowPageLoadingView(getContext()))
                    .registerEmptyView(new HiNowPageEmptyView(getContext())
                            .setEmptyTip(getString(R.string.my_video_empty))
                            .setEmptyIcon(getResources().getDrawable(R.drawable.default_upload_empty)))
                    .registerErrorView(new HiNowPageErrorView(getContext()).addRefreshListener(new PageStatusView.OnPageRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Retrying from the error page reloads the status, and the observer
                            // then picks the page to show.
                            viewModel.loadVideoStatus();
                        }
                    })));
        } catch (IllegalAccessException e) {
            // A failure to register the page views is only logged, and the screen goes on without
            // them.
            logError("registerPageStatusView", e.getMessage());
        }
    }

    @Override
    public void handleVideo(boolean fromCamera, Uri uri) {
        super.handleVideo(fromCamera, uri);
        File video = FileSizeUtil.getFileFromUri(getContext(), uri);
        // A URI that cannot be turned into a file is ignored without any message.
        if (video != null) {
            // Only picked videos are size-checked, so a camera recording uploads at any size. The
            // limit is 10 * 1024 * 1024 = 10,485,760 bytes, so an 11 MB gallery file is refused
            // with a toast.
            if (!fromCamera && video.length() > 10 * 1024 * 1024) {
                toast(getString(R.string.my_video_upload_size_limit));
                return;
            }

            UploadManager.getInstance().upload(3, 31, getUploadContext(),
                    video.getAbsolutePath(), "", "", new UploadFileListener() {
                        @Override
                        public void uploadFailed(String error) {
                            toast(error);
                        }

                        @Override
                        public void uploadSuccess(String videoUrl) {
                            // The new URL is only passed to the view model; nothing on screen is
                            // changed here.
                            viewModel.updateVideoUrl(videoUrl);
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.me_video);

        // binding must be set before initPageStatusView and initViewModel, because both use it.
        binding = (FragmentMyVideoBinding) getViewDataBinding();
        binding.setFragment(this);
        binding.uploadButton.setOnClickListener(v -> showVideoSelector());
        binding.statusLabel.setOnClickListener(v -> {
            VideoStatus videoStatus = binding.getVideoStatus();
            // Nothing happens until a status has been bound.
            if (videoStatus != null) {
                PlayVideoActivity.start(new VideoConfig(videoStatus.getVideo().getVideoCoverUrl(),
                        videoStatus.getVideo().getVideoUrl()));
            }
        });
        initPageStatusView();
        // The loading page is shown before initViewModel, so it covers the first load until the
        // observer replaces it.
        showLoadingPage();
        initViewModel();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_video;
    }

    @NonNull
    @Override
    public String myTag() {
        return "MyVideoFragment";
    }
}
