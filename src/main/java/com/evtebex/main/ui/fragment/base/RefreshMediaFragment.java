/*
 * A refreshable list fragment that can also get one cropped image or one video from the gallery or
 * the camera. showPhotoSourceDialog and showVideoSourceDialog turn the user's choice into a
 * permission check. checkPermissions runs the action at once when the permission is held;
 * otherwise onPermissionsGranted later starts the same action by request code. onActivityResult
 * sends images through UCrop to handleCropResult and sends videos to handleVideo. photoUri links
 * the camera launch to its result and is kept in the saved instance state across recreation.
 */
package com.evtebex.main.ui.fragment.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.MimeType;

import java.util.EnumSet;
import java.util.List;

import permission.PermissionGroup;

import picker.MatisseHelper;

import tv.hinow.mobile.R;

import app.util2.CameraUtil;

public class RefreshMediaFragment<D> extends RefreshPermissionFragment<D> {
    /**
     * Output Uri for the pending camera photo. It is set by takePhoto or by the 2007 grant, read
     * and then cleared when request 2008 returns RESULT_OK.
     */
    private Uri photoUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the key written by onSaveInstanceState, so a capture that is still
            // pending survives recreation.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * 从相册选择图片
     */
    private void pickImageFromGallery() {
        // Single JPEG or PNG pick with in-picker capture; the result comes back under request code
        // 2005.
        MatisseHelper.fromFragment(this)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .spanCount(1)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .forResult(2005);
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The Uri returned here is where the camera writes the photo; a null Uri leaves nothing
        // pending and only shows an error.
        Uri uri = CameraUtil.takePhoto(this, 2008);
        if (uri != null) {
            photoUri = uri;
        } else {
            toast(R.string.common_unknown_exception);
            logError("The result of CameraUtil.takePhoto is null");
        }
    }

    private void onPhotoSourceSelected(DialogInterface dialog, int which) {
        // which follows the item order in showPhotoSourceDialog: 0 is the gallery under 2003, and
        // anything else is the camera under 2007.
        if (which == 0) {
            checkPermissions(PermissionGroup.STORAGE,
                    2003,
                    this::pickImageFromGallery);
        } else {
            checkPermissions(PermissionGroup.CAMERA,
                    2007,
                    this::takePhoto);
        }
    }

    /**
     * 从相册选择视频
     */
    private void pickVideoFromGallery() {
        // Single MP4 pick without in-picker capture; the result comes back under request code 2006
        // and goes to handleVideo with shootVideo false.
        MatisseHelper.fromFragment(this)
                .choose(EnumSet.of(MimeType.MP4))
                .countable(true)
                .spanCount(1)
                .maxSelectable(1)
                .thumbnailScale(0.85f)
                .forResult(2006);
    }

    /**
     * 拍摄视频
     */
    private void shootVideo() {
        // Starts video capture under request code 2010; onActivityResult reads the video Uri from
        // the result intent.
        CameraUtil.startVideoCapture(this, 2010);
    }

    private void requestShootVideo() {
        // A second check with the video-capture permission group, also under 2009. A grant after a
        // dialog starts capture through onPermissionsGranted.
        checkPermissions(PermissionGroup.SHOOT_VIDEO,
                2009,
                this::shootVideo);
    }

    /**
     * Index 0 picks a video from the gallery, with storage permission under 2004. Any other index
     * goes through the camera permission check under 2009 before requestShootVideo.
     */
    private void onVideoSourceSelected(DialogInterface dialog, int which) {
        // When the camera check needs a dialog, the grant arrives as 2009 in onPermissionsGranted,
        // which starts capture directly.
        if (which == 0) {
            checkPermissions(PermissionGroup.STORAGE,
                    2004,
                    this::pickVideoFromGallery);
        } else {
            checkPermissions(PermissionGroup.CAMERA,
                    2009,
                    this::requestShootVideo);
        }
    }

    /**
     * 处理裁切结果
     */
    public void handleCropResult(Uri path) {
        // This base version only logs; subclasses override it to receive the final, usually
        // cropped, image. path must be non-null.
        logInfo("handleCropResult(" + path.toString() + ")");
    }

    public void handleVideo(boolean shootVideo, Uri uri) {
        // shootVideo tells a camera capture (true) from a gallery pick (false). This base version
        // only logs.
        logInfo("handleVideo shootVideo(" + shootVideo + ") uri(" + uri.toString() + ")");
    }

    public void showPhotoSourceDialog() {
        // Index 0 is the gallery and index 1 is the camera, matching onPhotoSourceSelected.
        final String[] items = new String[]{
                getString(R.string.common_select_from_gallery),
                getString(R.string.common_take_photo)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setItems(items, (dialog, which) -> onPhotoSourceSelected(dialog, which));
        builder.show();
    }

    public void showVideoSourceDialog() {
        // Index 0 is the gallery and index 1 is video capture, matching onVideoSourceSelected.
        final String[] items = new String[]{
                getString(R.string.common_select_from_gallery),
                getString(R.string.common_shoot_video)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setItems(items, (dialog, which) -> onVideoSourceSelected(dialog, which));
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A crop failure arrives as UCrop.RESULT_ERROR, so it is handled in its own branch instead
        // of under RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 无论怎么选择图片，都需要裁切
                case 2005: // 从相册选择图片
                    // The picker allows one item, so only the first Uri is used; an empty list
                    // shows an error.
                    List<Uri> pictureUrlList = MatisseHelper.obtainResult(data);
                    if (!pictureUrlList.isEmpty()) {
                        // UCrop cropping runs on API 21 and above; older versions pass the picked
                        // image on uncropped.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CameraUtil.startCrop(getContext(), this, pictureUrlList.get(0));
                        } else {
                            handleCropResult(pictureUrlList.get(0));
                        }
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("REQUEST_CODE_SELECT_FROM_GALLERY failed -> pictureUrlList is empty");
                    }
                    break;

                case 2008: // 拍照
                    // A null photoUri means no capture is pending, and the result is then ignored
                    // without a message.
                    if (photoUri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CameraUtil.startCrop(getContext(), this, photoUri);
                        } else {
                            handleCropResult(photoUri);
                        }
                        // Cleared so a stale capture Uri is not handled twice.
                        photoUri = null;
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    // Reads the cropped image's Uri from the UCrop result intent.
                    Uri cropOutputUri = UCrop.getOutput(data);
                    if (cropOutputUri != null) {
                        handleCropResult(cropOutputUri);
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("UCrop.getOutput(data) is null");
                    }
                    break;

                case 2006: // 从相册选择视频
                    // Only the first picked video is used; an empty list is reported as an error.
                    List<Uri> videoUrlList = MatisseHelper.obtainResult(data);
                    if (!videoUrlList.isEmpty()) {
                        handleVideo(false, videoUrlList.get(0));
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("chooseVideoFromGallery failed -> videoUrlList is empty");
                    }
                    break;

                case 2010: // 拍摄视频
                    // The capture result's data Uri points at the recorded video.
                    if (data.getData() != null) {
                        handleVideo(true, data.getData());
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("The result of Shoot Video is null");
                    }
                    break;

                default:
                    // Request codes not listed here are handled by the parent.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Without an intent there is no error to read, so the method returns without a
            // message.
            if (data == null) {
                return;
            }
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                toast(cropError.getMessage());
                logError("UCropError -> " + cropError.getMessage());
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // 用户取消
            if (requestCode == 2008) {
                // A cancel is reported only for photo capture (2008) and video capture (2010);
                // other request codes go to the parent.
                toast(R.string.common_user_canceled);
                logError("REQUEST_CODE_TAKE_PHOTO canceled");
            } else if (requestCode == 2010) {
                toast(R.string.common_user_canceled);
                logError("REQUEST_CODE_SHOOT_VIDEO canceled");
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // 失败
            if (requestCode == 2008) {
                // Any other result code is a failure for the two camera requests; other request
                // codes go to the parent.
                toast(R.string.common_unknown_exception);
                logError("REQUEST_CODE_TAKE_PHOTO failed");
            } else if (requestCode == 2010) {
                toast(R.string.common_unknown_exception);
                logError("REQUEST_CODE_SHOOT_VIDEO failed");
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 权限接口回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Called after the system permission dialog grants. Each code starts the action its check
        // guarded: 2003 the image picker, 2004 the MP4 picker, 2007 the photo capture, and 2009
        // the video capture.
        switch (requestCode) {
            case 2003: // 选择图片的权限
                // Launched from this fragment, with the same options as pickImageFromGallery.
                MatisseHelper.fromFragment(this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .capture(true)
                        .spanCount(1)
                        .maxSelectable(1)
                        .thumbnailScale(0.85f)
                        .forResult(2005);
                break;

            case 2004: // 选择视频的权限
                // Launched from this fragment, with the same options as pickVideoFromGallery.
                MatisseHelper.fromFragment(this)
                        .choose(EnumSet.of(MimeType.MP4))
                        .countable(true)
                        .spanCount(1)
                        .maxSelectable(1)
                        .thumbnailScale(0.85f)
                        .forResult(2006);
                break;

            case 2007: // 拍照的权限
                // Same as takePhoto: the returned Uri becomes the pending photoUri, and a null Uri
                // only shows an error.
                Uri uri = CameraUtil.takePhoto(this, 2008);
                if (uri != null) {
                    photoUri = uri;
                } else {
                    toast(R.string.common_unknown_exception);
                    logError("The result of CameraUtil.takePhoto is null");
                }
                break;

            case 2009: // 拍摄视频的权限
                // Starts capture under 2010; its result reaches handleVideo with shootVideo true.
                CameraUtil.startVideoCapture(this, 2010);
                break;

            default:
                break;
        }
    }

}
