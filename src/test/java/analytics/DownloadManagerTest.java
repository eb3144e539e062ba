/*
 * Robolectric tests of resource downloads: SVGA animations and the AR config are fetched through
 * the program's server setting, unpacked into the folders FileManager names, and for SVGA parsed
 * back with SvgaPlayer. Each test starts a download or a load, waits with waitFor for a callback
 * or a file, and checks the result. upload() signs a user up and puts a generated SVGA on the file
 * host, so logOut clears the session after each test.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtebex.main.Accounts;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.opensource.svgaplayer.SVGAVideoEntity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.account.AccountSession;
import app.util3.SvgaPlayer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import prefs.PreferenceManager;
import tv.hinow.mobile.Servers;

/** The program's resource downloads reach the server replacement's file host through the server setting. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @After
    public void logOut() {
        // upload() signs a user up, so the session is cleared after each test.
        AccountSession.getInstance().clearSessionData();
    }

    @Test
    public void svgaZipIsDownloadedAndUnpackedIntoTheSvgaFolder() throws Exception {
        DownloadManager.getInstance().downloadSvga();

        File unpacked = new File(FileManager.getSvgaDir(), "friend.svga");
        // The preference defaults to true, so a key never written cannot pass as a finished
        // download.
        waitFor(() -> unpacked.exists() && !PreferenceManager.getInstance().getBoolean("download_svga", true));
        // The zip is gone once unpacked.
        assertFalse(new File(FileManager.getSvgaDir(), "svga.zip").exists());
        // Holds the entity on success or the error text on failure, so the assertion message shows
        // why loading failed.
        AtomicReference<Object> result = new AtomicReference<>();
        SvgaPlayer.getInstance().playFromFile(unpacked.getPath(), new SvgaPlayer.LoadCallback() {
            @Override
            public void loadSuccess(SVGAVideoEntity entity) {
                result.set(entity);
            }

            @Override
            public void loadError(String errorMsg) {
                result.set(errorMsg);
            }
        });
        waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof SVGAVideoEntity);
    }

    /** Random match's first step: the AR config is fetched and unpacked where the program looks for its model files. */
    @Test
    public void aiyaConfigIsDownloadedAndUnpackedIntoTheConfigFolder() throws Exception {
        // Null until a callback fires; true or false tells which.
        AtomicReference<Boolean> done = new AtomicReference<>();
        DownloadManager.getInstance().downloadAiyaConfig(null, new DownloadManager.DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                done.set(true);
            }

            @Override
            public void onFailure() {
                done.set(false);
            }
        });
        waitFor(() -> done.get() != null);
        assertTrue(done.get());
        // Each model file must sit in the config subfolder of FileManager.getAibaDir().
        for (String name : new String[]{"jk_300_new.wfm", "sff_v1.0.bin", "tkmodel-v2.0.bin"}) {
            assertTrue(name, new File(FileManager.getAibaDir() + "/config/" + name).exists());
        }
        assertFalse(PreferenceManager.getInstance().getBoolean("download_aiya_config", true));
    }

    @Test
    public void friendAnimationIsLoadedFromTheFileHostOfTheServerSetting() throws Exception {
        upload("friend.svga", svga(320, 240));
        AtomicReference<Object> result = new AtomicReference<>();

        SvgaPlayer.getInstance().playFromUrl("https://media.example/data/static/svga/friend.svga", new SvgaPlayer.LoadCallback() {
            @Override
            public void loadSuccess(SVGAVideoEntity entity) {
                result.set(entity);
            }

            @Override
            public void loadError(String errorMsg) {
                result.set(errorMsg);
            }
        });

        waitFor(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof SVGAVideoEntity);
        // 320 is the viewBox width svga() wrote, so the loaded movie is the uploaded one; the
        // delta of 0 demands an exact match.
        assertEquals(320, ((SVGAVideoEntity) result.get()).getVideoWidth(), 0);
    }

    /** Puts the file on the server replacement's file host, as a logged-in user's upload. */
    private static void upload(String name, byte[] data) {
        Accounts.signUp("Dora");
        // Sends the form parts target, an empty fileDir, fileName and the file bytes as
        // octet-stream, and blocks for the first result.
        ApiClient.apiService.uploadFile(MultipartBody.Part.createFormData("target", "0"),
                        MultipartBody.Part.createFormData("fileDir", ""), MultipartBody.Part.createFormData("fileName", name),
                        MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), data)))
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
    }

    /** An SVGA 1.x movie: a zip holding movie.spec. */
    private static byte[] svga(int width, int height) throws Exception {
        // With 320 and 240 the spec reads
        // {"movie":{"viewBox":{"width":320,"height":240},"fps":20,"frames":40}}.
        return zip("movie.spec", ("{\"movie\":{\"viewBox\":{\"width\":" + width + ",\"height\":" + height
                + "},\"fps\":20,\"frames\":40}}").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Closing the ZipOutputStream in try-with-resources finishes the archive before the bytes are
     * read; reading them inside the block would give an incomplete zip.
     */
    private static byte[] zip(String entry, byte[] data) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(data);
        }
        return bytes.toByteArray();
    }

    /**
     * At most 750 checks with 20 ms sleeps, about 15 s, idling the main looper each turn; the
     * final assertion fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
