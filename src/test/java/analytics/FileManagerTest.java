package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Avatar, album and chat photos from the camera go to a file that the app's FileProvider shares. */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    @Test
    public void pictureUriComesFromTheAppsFileProvider() {
        Uri uri = FileManager.createPictureUri();
        assertEquals("content", uri.getScheme());
        assertEquals("tv.hinow.mobile.fileProvider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().matches("/picture/picture_\\d+\\.jpg"));
    }
}
