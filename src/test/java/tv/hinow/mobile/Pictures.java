package tv.hinow.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;

import analytics.FileManager;

/**
 * The phone's camera and gallery, and the cropping screen, as they answer the app's requests for a
 * picture: the picture (300x200) goes through the app's content:// addresses, and the cropper is the
 * uCrop stand-in's own screen, whose result is handed back to the screen that asked.
 */
public final class Pictures {
    private Pictures() {
    }

    /** Writes a 300x200 JPEG to the address, as the camera app writes its photo. */
    private static void write(Uri uri) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 140, 200));
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The app's next request for an activity's result: it must be for the given action. */
    private static ShadowActivity.IntentForResult next(Activity screen, String action) {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(action + " not asked for", request);
        assertEquals(action, request.intent.getAction());
        return request;
    }

    /** The camera: takes a photo into the address the app gave it and returns OK. */
    public static void answerCamera(Activity screen) throws Exception {
        ShadowActivity.IntentForResult request = next(screen, MediaStore.ACTION_IMAGE_CAPTURE);
        write(request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();
    }

    /** The gallery: the user picks a picture; its content:// address goes back. */
    public static void answerGallery(Activity screen) throws Exception {
        ShadowActivity.IntentForResult request = next(screen, Intent.ACTION_GET_CONTENT);
        Uri picked = FileManager.createPictureUri();
        write(picked);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
    }

    /** The cropping screen that the app opened next runs, and its result goes back to the app. */
    public static void crop(Activity screen) {
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no crop asked for", request);
        assertEquals(UCropActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, request.intent).setup().get();
        shadowOf(screen).receiveResult(request.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
    }
}
