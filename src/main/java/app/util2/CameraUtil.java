/*
 * Opens the system camera for a video or photo, or the uCrop screen for a square crop, each
 * started for a result from the host passed in. The host must be an Activity or an AndroidX
 * Fragment; any other type starts nothing. Photo and crop outputs go to URIs made by
 * FileManager.createPictureUri, and the caller reads the outcome in its own result handler.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import analytics.FileManager;

import app.util3.AppContext;
import logging.Logger;

import tv.hinow.mobile.R;

public class CameraUtil {

    public static <A> void startVideoCapture(A host, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //限制视频的质量,0最低，1最高
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The duration limit is in seconds, so recording stops after 15 s.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);

        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        }
    }

    public static <A> void startCrop(Context context, A host, Uri sourceUri) {
        if (sourceUri == null) {
            AppContext.getInstance().showToastResource(R.string.common_unknown_exception);
            Logger.error("CameraUtil", "startCrop -> sourceUri is null");
            return;
        }
        Logger.info("CameraUtil", "startCrop -> sourceUri(" + sourceUri.toString() + ")");
        String scheme = sourceUri.getScheme();
        // Only these four schemes pass; a URI with no scheme gives null here and is rejected with
        // a toast but no log line.
        boolean accept = "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "content".equals(scheme);
        if (!accept) {
            AppContext.getInstance().showToastResource(R.string.common_unknown_exception);
            return;
        }
        // setAllowedGestures takes one gesture set per tab of the crop screen: scale, rotate and
        // aspect ratio, in that order.
        UCrop.Options options = new UCrop.Options();
        //设置固定宽高比
        options.withAspectRatio(1, 1);
        //最大宽高
        options.withMaxResultSize(1024, 1024);
        //打包所有的手势按钮
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.color_white));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.color_white));
        options.setToolbarWidgetColor(ContextCompat.getColor(context, R.color.color_black));
        //true时，可以拓展裁剪框，显示隐藏部分，false时，裁剪框固定，图片只可放大缩小
        options.setFreeStyleCropEnabled(true);

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 100 keeps the crop at full quality; the file size is bounded by the
        // 1024-pixel cap instead.
        options.setCompressionQuality(100);

        Uri destUri = FileManager.createPictureUri();

        // Without a destination the crop has nowhere to be written, so the user gets the generic
        // error toast.
        if (destUri != null) {
            Logger.info("CameraUtil", "startCrop -> destUri(" + destUri.toString() + ")");
            if (host instanceof Activity) {
                UCrop.of(sourceUri, destUri)
                        .withOptions(options)
                        .start((Activity) host);//activity调用
            } else if (host instanceof Fragment) {
                UCrop.of(sourceUri, destUri)
                        .withOptions(options)
                        .start(context, (Fragment) host);//fragment调用
            }
        } else {
            AppContext.getInstance().showToastResource(R.string.common_unknown_exception);
            Logger.error("CameraUtil", "startCrop -> destUri is null");
        }
    }

    public static <A> Uri takePhoto(A host, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A null URI leaves EXTRA_OUTPUT unset; the camera app then returns only a small thumbnail
        // in the result intent's data extra.
        Uri uri = FileManager.createPictureUri();
        if (uri != null) {
            Logger.info("CameraUtil", "takePhoto uri(" + uri.toString() + ")");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(intent, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
        }
        // Returned so the caller can keep it and read the saved photo when the result arrives; it
        // may be null.
        return uri;
    }
}
