/*
 * Opens MaskDialog on a FragmentContainer2 host and waits for its list to hold the clear entry and
 * the server's single mask "Cat". It then taps that mask twice. The first tap fetches and unpacks
 * the mask under FileManager.getAibaDir() plus /mask/Cat. The second tap hands the effect to the
 * MaskSelectListener, whose AtomicReference carries it out of the callback. ChatUsers.waitFor does
 * the waiting between steps.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.bean.aiya.AiyaEffect;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.activity.textchat.ChatUsers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import analytics.FileManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** Random match's masks: the server's mask list, a mask fetched from its url and unpacked, then chosen. */
@RunWith(RobolectricTestRunner.class)
public class MaskDialogTest {

    @BeforeClass
    public static void startServers() throws Exception {
        Servers.start();
    }

    @Before
    public void initImages() {
        // As SplashActivity does once the permissions are granted.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aMaskIsDownloadedAndUnpackedOnItsFirstTapAndChosenOnTheNext() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class).putExtra("fragment_path", "about_us");
        FragmentContainer2 activity = Robolectric.buildActivity(FragmentContainer2.class, intent).setup().get();
        AtomicReference<AiyaEffect> chosen = new AtomicReference<>();
        MaskDialog dialog = new MaskDialog(activity);
        // onClearSelected stays empty because the test never taps the clear entry.
        dialog.attach(activity, new MaskDialog.MaskSelectListener() {
            @Override
            public void onMaskSelected(AiyaEffect effect) {
                chosen.set(effect);
            }

            @Override
            public void onClearSelected() {
            }
        });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.mask_rv);
        // The clear entry, then the server's mask "Cat".
        ChatUsers.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list lets RecyclerView bind its rows;
        // findViewHolderForAdapterPosition below needs position 1 bound, and 720 by 400 is enough
        // room for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 720, 400);

        // The first tap on the mask starts the download; meta.json existing marks the unpacking as
        // done.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        File meta = new File(FileManager.getAibaDir() + "/mask/Cat/meta.json");
        ChatUsers.waitFor(meta::exists);
        // The second tap on the same row, now unpacked, chooses the mask.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ChatUsers.waitFor(() -> chosen.get() != null);
        assertEquals(meta.getPath(), chosen.get().getLocalPath());
        // The icon URL must point at the API server that listed the mask.
        assertTrue(chosen.get().getIcon().startsWith(Servers.api.getUrl()));
    }
}
