/*
 * Lets a list screen pick or capture a picture or a video. showPictureSelector and
 * showVideoSelector open a two-item dialog, check runtime permissions through
 * checkAndRequestPermissions, and then start a gallery chooser or the camera with a result code;
 * onActivityResult maps those codes to handleCropResult or handleVideo. When permissions are
 * missing, the same launch runs later from onPermissionsGranted under the permission request code.
 * On API 21 and above, pictures go to IntentHelper.startCrop before any handling. The two handlers
 * only log here and are meant to be overridden.
 */
package com.evtebex.hinow.main.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.chat.ChatPermissionManager;
import com.evtebex.hinow.main.impl.IMediaContext;
import com.evtebex.hinow.main.manager.image.GlideImageEngine;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import tv.hinow.mobile.R;

public abstract class RefreshMediaFragment<D> extends RefreshPermissionFragment<D>
        implements IMediaContext {

    /**
     * Set when the photo intent is started, then read and cleared when result 3005 arrives; null
     * means no photo is pending.
     */
    private Uri cameraOutputUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored because the fragment can be recreated while the camera is in front, and the
            // result then reaches the new instance.
            cameraOutputUri = savedInstanceState.getParcelable("cameraOutputUri");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraOutputUri", cameraOutputUri);
    }

    @Override
    public void handleCropResult(Uri resultUri) {
        // The base version only logs. resultUri must be non-null, since toString() is called on
        // it.
        logInfo("handleCropResult " + resultUri.toString());
    }

    @Override
    public void handleVideo(boolean isTakePhoto, Uri videoUri) {
        logInfo("handleVideo shootVideo " + isTakePhoto + " uri " + videoUri.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code below is the one its launch uses: 3003 and 3007 for the chooser chains, 3005
        // for the photo intent, 3009 for shootVideo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 69:
                    // A null crop output is reported to the user with a toast rather than passed
                    // on.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        handleCropResult(resultUri);
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("UCrop.getOutput(data) is null");
                    }
                    break;
                case 3003:
                    // Only the first entry of the chooser result is used, and an empty list is
                    // reported as an error.
                    List<Uri> pictureUrlList = Matisse.a(data);
                    if (!pictureUrlList.isEmpty()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // Below API 21 the crop step is skipped and the picked image goes
                            // straight to handleCropResult.
                            IntentHelper.startCrop(getContext(), this, pictureUrlList.get(0), "Picture");
                        } else {
                            handleCropResult(pictureUrlList.get(0));
                        }
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("REQUEST_CODE_SELECT_FROM_GALLERY failed -> pictureUrlList is empty");
                    }
                    break;
                case 3005:
                    if (cameraOutputUri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            IntentHelper.startCrop(getContext(), this, cameraOutputUri, "Picture");
                        } else {
                            handleCropResult(cameraOutputUri);
                        }
                        // Cleared once used, so a stale Uri is not saved and restored with the
                        // instance state.
                        cameraOutputUri = null;
                    }
                    break;
                case 3007:
                    List<Uri> videoUrlList = Matisse.a(data);
                    if (!videoUrlList.isEmpty()) {
                        handleVideo(false, videoUrlList.get(0));
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("chooseVideoFromGallery failed -> videoUrlList is empty");
                    }
                    break;
                case 3009:
                    // Unlike a photo, whose Uri was fixed before launch, the video Uri comes from
                    // the result intent itself.
                    if (data.getData() != null) {
                        handleVideo(true, data.getData());
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("The result of Shoot Video is null");
                    }
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop.RESULT_ERROR is reported whatever the request code, using the message UCrop
            // stores in the intent.
            if (data != null) {
                final Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    toast(cropError.getMessage());
                    logError("UCropError -> " + cropError.getMessage());
                }
            }
        } else {
            // Any other result code, such as a cancel, is reported only for camera launches: a
            // photo gets a toast and a log, a video only a log, and gallery launches stay silent.
            if (requestCode == 3005) {
                toast(R.string.common_unknown_exception);
                logError("REQUEST_CODE_TAKE_PHOTO failed");
            } else if (requestCode == 3009) {
                logError("REQUEST_CODE_SHOOT_VIDEO failed");
            }
        }
    }

    @Override
    public void showPictureSelector() {
        // The list order fixes the positions in the switch below: 0 is the gallery and 1 is the
        // camera.
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.common_select_from_gallery));
        items.add(getString(R.string.common_take_photo));
        DialogUtil.showListDialog(getFragmentManager(), new DialogDisplay()
                .setTitle(getString(R.string.common_picture_selector))
                .setItems(items)
                .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (item, position) -> {
                    switch (position) {
                        case 0:
                            // If the permissions are already held, the chooser starts at once;
                            // otherwise the request goes out with 3002, and onPermissionsGranted
                            // repeats this same chain, so the two copies must stay in step.
                            checkAndRequestPermissions(PermissionConstants.GALLERY_PERMISSIONS,
                                    3002,
                                    () -> Matisse.from(this).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                                            .b(true)
                                            .a(true)
                                            .b(1)
                                            .c(1)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideImageEngine())
                                            .a(3003));
                            break;
                        case 1:
                            // The camera option is refused when ChatPermissionManager reports the
                            // operation as restricted; the gallery option is not checked.
                            if (!ChatPermissionManager.getInstance().isOperationRestricted()) {
                                checkAndRequestPermissions(PermissionConstants.TAKE_PHOTO_PERMISSIONS,
                                        3004,
                                        () -> {
                                            // The returned Uri is stored so the 3005 result can
                                            // use it; a null return is reported, leaving no photo
                                            // pending.
                                            Uri outputUri = IntentHelper.takePhoto(getContext(), RefreshMediaFragment.this, "Picture", 3005);
                                            if (outputUri != null) {
                                                cameraOutputUri = outputUri;
                                            } else {
                                                toast(R.string.common_unknown_exception);
                                                logError("The result of IntentUtil.takePhoto is null");
                                            }
                                        });
                            } else {
                                toast(getString(R.string.text_chat_operation_not_allowed));
                            }
                            break;
                    }
                }));
    }

    @Override
    public void showVideoSelector() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.common_select_from_gallery));
        items.add(getString(R.string.common_shoot_video));
        DialogUtil.showListDialog(getFragmentManager(), new DialogDisplay()
                .setTitle(getString(R.string.common_video_selector))
                .setItems(items)
                .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (item, position) -> {
                    switch (position) {
                        case 0:
                            checkAndRequestPermissions(PermissionConstants.GALLERY_PERMISSIONS,
                                    3006,
                                    () -> Matisse.from(this).choose(EnumSet.of(MimeType.MP4))
                                            .b(true)
                                            .b(1)
                                            .c(1)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new GlideImageEngine())
                                            .a(3007));
                            break;
                        case 1:
                            // Same restriction check as for photos; shootVideo starts with 3009,
                            // the code onActivityResult reads the video Uri under.
                            if (!ChatPermissionManager.getInstance().isOperationRestricted()) {
                                checkAndRequestPermissions(PermissionConstants.SHOOT_VIDEO_PERMISSIONS,
                                        3008,
                                        () -> IntentHelper.shootVideo(this, 3009));
                            } else {
                                toast(getString(R.string.text_chat_operation_not_allowed));
                            }
                            break;

                    }
                }));
    }

    /**
     * Each case repeats the launch from the matching dialog callback: 3002 for the image chooser,
     * 3004 for the photo camera, 3006 for the video chooser and 3008 for the video camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 3006:
                Matisse.from(this).choose(EnumSet.of(MimeType.MP4))
                        .b(true)
                        .b(1)
                        .c(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideImageEngine())
                        .a(3007);
                break;
            case 3008:
                IntentHelper.shootVideo(this, 3009);
                break;
            case 3004:
                Uri outputUri = IntentHelper.takePhoto(getContext(), this, "Picture", 3005);
                if (outputUri != null) {
                    cameraOutputUri = outputUri;
                } else {
                    toast(R.string.common_unknown_exception);
                    logError("The result of IntentUtil.takePhoto is null");
                }
                break;
            case 3002:
                Matisse.from(this).choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                        .b(true)
                        .a(true)
                        .b(1)
                        .c(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideImageEngine())
                        .a(3003);
                break;
        }
    }
}
