/*
 * Lets a subclass get one image or one video from the gallery or the camera and receive the final
 * Uri through handleCropResult or handleVideo, which here only log. Each options dialog offers two
 * sources, and the chosen item starts a permission check with its own request code. The check's
 * callback or onPermissionsGranted then opens the picker or camera under a second code.
 * onActivityResult routes results by that code: gallery images and taken photos go to UCrop on
 * Lollipop and later and return under UCrop.REQUEST_CROP, while videos go straight to handleVideo.
 */
package com.evtebex.main.ui.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.MimeType;

import permission.PermissionGroup;

import java.util.EnumSet;
import java.util.List;

import app.util2.CameraUtil;

import picker.MatisseHelper;

import tv.hinow.mobile.R;

public abstract class MediaActivity extends PermissionActivity {

    /**
     * Destination Uri from CameraUtil.takePhoto. It has to outlive a recreation of this activity
     * while the camera is open, so onSaveInstanceState stores it and onCreate restores it; the
     * 2008 result clears it once it is passed on.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on a first launch; after a recreation it brings back the Uri of a photo that may
        // still be pending.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * 选择图片的来源
     * 从相册选择 | 拍照
     *
     * @param dialog    对话框实例
     * @param whichItem 那个item被选中了
     */
    private void onPhotoSourceSelected(DialogInterface dialog, int whichItem) {
        // Item 0 is the gallery and any other index is the camera, matching the items order in
        // showPhotoOptionsDialog; check 2003 leads to picker result 2005, and check 2007 leads to
        // camera result 2008.
        if (whichItem == 0) {
            checkPermission(PermissionGroup.CHECK_IN_PERMISSIONS, 2003,
                    this::pickImageFromGallery);
        } else {
            checkPermission(PermissionGroup.CAMERA_PERMISSIONS, 2007,
                    this::takePhoto);
        }
    }

    /**
     * 从相册选择视频
     */
    protected void pickVideoFromGallery() {
        // Restricted to a single MP4; the pick comes back to onActivityResult under 2006.
        MatisseHelper.fromActivity(this)
                .choose(EnumSet.of(MimeType.MP4))
                .countable(true)
                .maxSelectable(1)
                .spanCount(1)
                .thumbnailScale(0.85F)
                .forResult(2006);
    }

    /**
     * 拍摄视频
     */
    private void shootVideo() {
        // The recording comes back under 2010, where its Uri is read from the result intent.
        CameraUtil.startVideoCapture(this, 2010);
    }


    /**
     * 选择视频的来源
     * 从相册选择 | 拍摄视频
     *
     * @param dialog    对话框实例
     * @param whichItem 那个item被选中了
     */
    private void onVideoSourceSelected(DialogInterface dialog, int whichItem) {
        // Same layout as the photo dialog: item 0 picks from the gallery after check 2004, and any
        // other item records a video after check 2009.
        if (whichItem == 0) {
            checkPermission(PermissionGroup.CHECK_IN_PERMISSIONS, 2004,
                    this::pickVideoFromGallery);
        } else {
            checkPermission(PermissionGroup.SHOOT_VIDEO_PERMISSIONS, 2009,
                    this::shootVideo);
        }
    }

    /**
     * 从相册选择图片
     */
    private void pickImageFromGallery() {
        // One JPEG or PNG; unlike the video picker this one sets capture(true). The pick comes
        // back under 2005.
        MatisseHelper.fromActivity(this)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .capture(true)
                .maxSelectable(1)
                .spanCount(1)
                .thumbnailScale(0.85F)
                .forResult(2005);
    }

    protected void takePhoto() {
        // On a null Uri photoUri keeps whatever it held before, and only an error toast and log
        // follow.
        Uri tempUri = CameraUtil.takePhoto(this, 2008);
        if (tempUri != null) {
            photoUri = tempUri;
        } else {
            toast(R.string.common_unknown_exception);
            logError("The result of CameraUtil.takePhoto is null");
        }
    }

    public void showPhotoOptionsDialog() {
        // The array order fixes the indexes that onPhotoSourceSelected tests: 0 is the gallery, 1
        // the camera.
        final String[] items = new String[]{getString(R.string.common_select_from_gallery), getString(R.string.common_take_photo)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setItems(items, this::onPhotoSourceSelected);
        builder.show();
    }

    public void showVideoOptionsDialog() {
        // 0 is the gallery and 1 is video capture, as tested in onVideoSourceSelected.
        final String[] items = new String[]{getString(R.string.common_select_from_gallery), getString(R.string.common_shoot_video)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.common_tips);
        builder.setItems(items, this::onVideoSourceSelected);
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first, including the ones this method also handles.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 从相册选择图片
                case 2005:
                    // Only the first Uri is used, matching maxSelectable(1) in the picker request.
                    final List<Uri> pictureUrlList = MatisseHelper.obtainResult(data);
                    if (!pictureUrlList.isEmpty()) {
                        Uri tempUri = pictureUrlList.get(0);
                        // From Lollipop on, the image goes through UCrop and returns under
                        // UCrop.REQUEST_CROP. Older versions pass the uncropped uri straight to
                        // handleCropResult.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CameraUtil.startCrop(this, this, tempUri);
                        } else {
                            handleCropResult(tempUri);
                        }
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("REQUEST_CODE_SELECT_FROM_GALLERY failed -> pictureUrlList is empty");
                    }
                    break;

                // 从相册选择视频
                case 2006:
                    final List<Uri> videoUrlList = MatisseHelper.obtainResult(data);
                    if (!videoUrlList.isEmpty()) {
                        // false marks a gallery video; the 2010 branch passes true for a recorded
                        // one.
                        handleVideo(false, videoUrlList.get(0));
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("chooseVideoFromGallery failed -> videoUrlList is empty");
                    }
                    break;

                case UCrop.REQUEST_CROP:
                    // A missing output Uri is reported as a generic error and never reaches
                    // handleCropResult.
                    final Uri uri = UCrop.getOutput(data);
                    if (uri != null) {
                        handleCropResult(uri);
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("UCrop.getOutput(data) is null");
                    }
                    break;

                // 拍照
                case 2008:
                    // With no saved photoUri, for example after takePhoto returned null, the
                    // result is dropped without a message; clearing it afterwards makes a repeated
                    // 2008 result fall into that same silent case.
                    if (photoUri != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            CameraUtil.startCrop(this, this, photoUri);
                        } else {
                            handleCropResult(photoUri);
                        }
                        photoUri = null;
                    }
                    break;

                // 拍摄视频
                case 2010:
                    // The recording's Uri comes from the result intent itself, not from a field
                    // saved before the capture.
                    if (data.getData() != null) {
                        handleVideo(true, data.getData());
                    } else {
                        toast(R.string.common_unknown_exception);
                        logError("The result of Shoot Video is null");
                    }
                    break;

                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop signals failure with its own result code; the message is shown only when both
            // the intent and its error are present.
            if (data != null) {
                final Throwable throwable = UCrop.getError(data);
                if (throwable != null) {
                    toast(throwable.getMessage());
                    logError("UCropError -> " + throwable.getMessage());
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Only camera photo and video cancels are announced; a cancelled gallery pick or crop
            // ends silently.
            switch (requestCode) {
                case 2008:
                    toast(R.string.common_user_canceled);
                    logError("REQUEST_CODE_TAKE_PHOTO canceled");
                    break;

                case 2010:
                    toast(R.string.common_user_canceled);
                    logError("REQUEST_CODE_SHOOT_VIDEO canceled");
                    break;

                default:
                    break;
            }
        } else {
            // Every other result code is treated as a failure, again only for the two camera
            // requests.
            switch (requestCode) {
                case 2008:
                    toast(R.string.common_unknown_exception);
                    logError("REQUEST_CODE_TAKE_PHOTO failed");
                    break;

                case 2010:
                    toast(R.string.common_unknown_exception);
                    logError("REQUEST_CODE_SHOOT_VIDEO failed");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> permissionList) {
        // These cases rebuild the same requests as pickImageFromGallery, pickVideoFromGallery,
        // takePhoto and shootVideo. Keep both copies in step.
        switch (requestCode) {
            // 从相册选择图片
            case 2003:
                // Each case starts its request without looking at which permissions permissionList
                // holds.
                MatisseHelper.fromActivity(this)
                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                        .countable(true)
                        .capture(true)
                        .maxSelectable(1)
                        .spanCount(1)
                        .thumbnailScale(0.85F)
                        .forResult(2005);
                break;

            // 从相册选择视频
            case 2004:
                MatisseHelper.fromActivity(this)
                        .choose(EnumSet.of(MimeType.MP4))
                        .countable(true)
                        .maxSelectable(1)
                        .spanCount(1)
                        .thumbnailScale(0.85F)
                        .forResult(2006);
                break;

            // 拍照
            case 2007:
                // photoUri must be set here as well, because the 2008 result reads it.
                Uri tempUri = CameraUtil.takePhoto(this, 2008);
                if (tempUri != null) {
                    photoUri = tempUri;
                } else {
                    toast(R.string.common_unknown_exception);
                    logError("The result of CameraUtil.takePhoto is null");
                }
                break;

            // 拍摄视频
            case 2009:
                CameraUtil.startVideoCapture(this, 2010);
                break;
        }
    }

    @NonNull
    @Override
    public String tag() {
        return "MediaActivity";
    }

    /**
     * 处理图片
     *
     * @param uri 图片Uri
     */
    public void handleCropResult(Uri uri) {
        // Only logs; a subclass can override this to receive the cropped image, or the uncropped
        // one below Lollipop.
        logInfo("handleCropResult(" + uri.toString() + ")");
    }

    /**
     * 处理拍摄或者选择的视频
     *
     * @param shootVideo 拍摄还是选择视频
     * @param uri        视频Uri
     */
    public void handleVideo(boolean shootVideo, Uri uri) {
        // Only logs; shootVideo is true for a recording (2010) and false for a gallery pick
        // (2006).
        logInfo("handleVideo shootVideo(" + shootVideo + ") uri(" + uri.toString() + ")");
    }
}
