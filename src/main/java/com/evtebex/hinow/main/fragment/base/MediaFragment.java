/*
 * Adds picture and video picking to a permission-aware fragment. List dialogs offer the gallery or
 * the camera; each choice first asks for its permissions and then starts a picker or capture
 * screen, and onActivityResult routes the returned Uris by request code. On API 21 and above,
 * picked or taken pictures go to a crop screen; below that they go straight to handleCropResult.
 * Videos go to handleVideo. Both hooks only log here and subclasses can override them. The camera
 * photo Uri is kept in takePhotoUri across the round trip and saved with the instance state.
 */
package com.evtebex.hinow.main.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.evtebex.hinow.base.util.IntentHelper;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.PermissionConstants;
import com.evtebex.hinow.main.core.ChatPermissionManager;
import com.evtebex.hinow.main.impl.IMediaContext;
import com.evtebex.hinow.main.manager.image.GlideImageEngine;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * An extension of PermissionFragment to provide image picker, camera and crop function.
 */
public abstract class MediaFragment extends PermissionFragment implements IMediaContext {
    /**
     * Set when the camera is launched for a photo and read when result 3005 returns. Because the
     * fragment can be recreated while the camera screen is in front, the Uri is saved and restored
     * under the key takePhotoUri.
     */
    private Uri takePhotoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a fresh start; the Uri is only restored when the fragment is being recreated.
        if (savedInstanceState != null) {
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a restored fragment with no pending photo reads back null.
        outState.putParcelable("takePhotoUri", takePhotoUri);
    }

    @Override
    public void handleCropResult(Uri resultUri) {
        // The default only logs. It receives the cropped picture, or, on API levels below 21, the
        // uncropped picture.
        logInfo("handleCropResult " + resultUri.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are dispatched to the handlers. The crop error code and every
        // other result code take the branches further down.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A crop result arrives here. A null output Uri is reported as an unknown error
                // instead of being passed on.
                case UCrop.REQUEST_CROP: {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        handleCropResult(resultUri);
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("UCrop.getOutput(data) is null");
                    }
                }
                break;

                // picture picked from gallery
                case 3003: {
                    // Only the first Uri is used. An empty list is reported as an unknown error.
                    final List<Uri> pictureUrlList = Matisse.a(data);
                    if (!pictureUrlList.isEmpty()) {
                        // On API 21 and above the picture goes through cropping first and reaches
                        // handleCropResult from the crop result; below that it is passed on
                        // uncropped.
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
                            IntentHelper.startCrop(getContext(),
                                    this, pictureUrlList.get(0),
                                    "Picture");
                        } else {
                            handleCropResult(pictureUrlList.get(0));
                        }
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("REQUEST_CODE_SELECT_FROM_GALLERY failed -> pictureUrlList is empty");
                    }
                }
                break;

                // video picked from gallery
                case 3007: {
                    final List<Uri> videoUrlList = Matisse.a(data);
                    if (!videoUrlList.isEmpty()) {
                        // false marks a gallery video, as opposed to the recorded one in the 3009
                        // case.
                        handleVideo(false, videoUrlList.get(0));
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("chooseVideoFromGallery failed -> videoUrlList is empty");
                    }
                }
                break;

                // photo taken with the camera
                case 3005: {
                    // takePhotoUri is null when takePhoto returned null or nothing was stored for
                    // this launch; the result is then dropped without any message.
                    if (takePhotoUri != null) {
                        if (android.os.Build.VERSION.SDK_INT >= 21) {
                            IntentHelper.startCrop(getContext(),
                                    this, takePhotoUri,
                                    "Picture");
                        } else {
                            handleCropResult(takePhotoUri);
                        }

                        // Cleared so that a later 3005 result without a fresh camera launch does
                        // not reuse an old photo Uri.
                        takePhotoUri = null;
                    }
                }
                break;

                // video shot with the camera
                case 3009: {
                    // A recorded video's Uri comes back inside the result Intent, whereas a
                    // photo's Uri is obtained before the camera starts.
                    if (data.getData() != null) {
                        handleVideo(true, data.getData());
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("The result of Shoot Video is null");
                    }
                }
                break;

                default:
                    break;
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop failure comes back with UCrop.RESULT_ERROR. Its message is shown and logged,
            // and nothing happens when data or the error is missing.
            if (data != null) {
                final Throwable cropError = UCrop.getError(data);

                if (cropError != null) {
                    toast(cropError.getMessage());
                    logError("UCropError -> " + cropError.getMessage());
                }
            }
        } else {
            // Cancelled or failed results: only the two camera codes are logged, and only the
            // photo failure shows a toast. Gallery and crop cancellations are ignored.
            switch (requestCode) {
                case 3009:
                    logError("REQUEST_CODE_SHOOT_VIDEO failed");
                    break;

                case 3005:
                    toast(R.string.common_unknown_exception);
                    logError("REQUEST_CODE_TAKE_PHOTO failed");
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Shows a two-item dialog whose click position picks the route. Position 0 asks for storage
     * permissions under 3002 and opens the image picker; position 1 asks for camera permissions
     * under 3004 and launches the camera with result code 3005.
     */
    @Override
    public void showPictureSelector() {
        //picture list
        final List<String> pictureItems = new ArrayList<>();
        pictureItems.add(getString(R.string.common_select_from_gallery));
        pictureItems.add(getString(R.string.common_take_photo));

        //picture selector
        final DialogDisplay dialogDisplay = new DialogDisplay()
                .setTitle(getString(R.string.common_picture_selector))
                .setItems(pictureItems)
                .setItemClickListener((item, pos) -> {

                    switch (pos) {
                        case 0:
                            // If the permissions are already held, the callback opens the picker
                            // at once. Otherwise the request goes out, and onPermissionsGranted
                            // with 3002 repeats the same picker setup.
                            requestPermissions(
                                    PermissionConstants.STORAGE_PERMISSIONS,
                                    3002,
                                    () -> {

                                        //picture selector
                                        SelectionCreator selectionCreator = Matisse.from(MediaFragment.this)
                                                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG));
                                        selectionCreator.b(true);
                                        selectionCreator.a(true);
                                        selectionCreator.b(1);
                                        selectionCreator.c(1);
                                        selectionCreator.a(0.85f);
                                        selectionCreator.a(new GlideImageEngine());
                                        selectionCreator.a(3003);

                                    });
                            break;

                        case 1:
                            // While ChatPermissionManager reports operations as restricted, the
                            // camera route only shows a toast; the gallery route has no such
                            // check.
                            if (!ChatPermissionManager.getInstance().isOperationRestricted()) {
                               requestPermissions(
                                        PermissionConstants.CAMERA_PERMISSIONS,
                                        3004,
                                        () -> {

                                            // takePhoto returns the Uri that the 3005 result later
                                            // crops or hands on, so it is stored here. A null
                                            // return leaves takePhotoUri unchanged and shows an
                                            // error.
                                            final Uri imageUri = IntentHelper.takePhoto(
                                                    getContext(),
                                                    MediaFragment.this, "Picture",
                                                    3005);

                                            if (imageUri != null) {
                                                takePhotoUri = imageUri;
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

                });

        // The dialog is shown through the fragment manager; nothing is launched until an item is
        // clicked.
        DialogUtil.showListDialog(getFragmentManager(), dialogDisplay);

    }

    /**
     * Same two-choice flow for video. Position 0 asks for storage under 3006 and opens an MP4-only
     * picker; position 1 asks for video permissions under 3008 and starts recording with result
     * code 3009.
     */
    @Override
    public void showVideoSelector() {

        //video list
        final List<String> videoItems = new ArrayList<>();
        videoItems.add(getString(R.string.common_select_from_gallery));
        videoItems.add(getString(R.string.common_shoot_video));

        //video selector
        final DialogDisplay dialogDisplay = new DialogDisplay()
                .setTitle(getString(R.string.common_video_selector))
                .setItems(videoItems)
                .setItemClickListener((item, pos) -> {

                    switch (pos) {
                        case 0:
                            requestPermissions(
                                    PermissionConstants.STORAGE_PERMISSIONS,
                                    3006,
                                    () -> {

                                        //video selector
                                        SelectionCreator selectionCreator = Matisse.from(MediaFragment.this)
                                                .choose(EnumSet.of(MimeType.MP4));
                                        selectionCreator.b(true);
                                        selectionCreator.b(1);
                                        selectionCreator.c(1);
                                        selectionCreator.a(0.85f);
                                        selectionCreator.a(new GlideImageEngine());
                                        selectionCreator.a(3007);

                                    });

                            break;

                        case 1:
                            // The same restriction check as for taking photos blocks recording.
                            if (!ChatPermissionManager.getInstance().isOperationRestricted()) {
                                requestPermissions(
                                        PermissionConstants.VIDEO_PERMISSIONS,
                                        3008,
                                        () -> IntentHelper.shootVideo(MediaFragment.this,
                                                3009));

                            } else {

                                toast(getString(R.string.text_chat_operation_not_allowed));
                            }

                    }

                });

        DialogUtil.showListDialog(getFragmentManager(), dialogDisplay);

    }

    /**
     * Handle a video from gallery or recorder.
     *
     * @param shootVideo TRUE shoot a video, otherwise FALSE
     * @param videoUri   the Uri of video file
     */
    @Override
    public void handleVideo(boolean shootVideo, Uri videoUri) {
        // The default only logs the flag and the Uri; subclasses can override it to use the video.
        logInfo("handleVideo shootVideo " + shootVideo + " uri " + videoUri.toString());
    }

    /**
     * Receives a request code when the permissions were not already held, and performs the same
     * launch that the matching dialog callback would have run. 3002 and 3006 open the image and
     * video pickers, 3004 takes a photo, 3008 records a video, and any other code is ignored.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        switch (requestCode) {
            case 3002: {
                SelectionCreator selectionCreator = Matisse.from(MediaFragment.this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG));
                selectionCreator.b(true);
                selectionCreator.a(true);
                selectionCreator.b(1);
                selectionCreator.c(1);
                selectionCreator.a(0.85f);
                selectionCreator.a(new GlideImageEngine());
                selectionCreator.a(3003);
            }
            break;

            case 3004:
                final Uri imageUri = IntentHelper.takePhoto(getContext(), MediaFragment.this,
                        "Picture",
                        3005);

                // As on the dialog path, the Uri is kept for the 3005 result, or an error is shown
                // when takePhoto gives null.
                if (imageUri != null) {
                    takePhotoUri = imageUri;
                } else {
                    toast(R.string.common_unknown_exception);
                    logError("The result of IntentUtil.takePhoto is null");
                }

                break;

            case 3006: {
                SelectionCreator selectionCreator = Matisse.from(MediaFragment.this)
                        .choose(EnumSet.of(MimeType.MP4));
                selectionCreator.b(true);
                selectionCreator.b(1);
                selectionCreator.c(1);
                selectionCreator.a(0.85f);
                selectionCreator.a(new GlideImageEngine());
                selectionCreator.a(3007);
            }
            break;

            case 3008:
                IntentHelper.shootVideo(this, 3009);
                break;

        }

    }

}
