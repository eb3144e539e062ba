/*
 * Robolectric tests of the gift panel and of received-gift animations, each hosted in a
 * FragmentContainer2 activity. The first builds a GiftView that is never attached to a window,
 * waits for GiftViewModel to fill its list, selects the first gift and presses send, recording
 * each (count, gift) the panel reports. The second gives a GiftAnimManager one incoming gift, lets
 * its timer run while the main thread is idle, then checks the container holds one view.
 */
package com.evtebex.main.ui.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.view.gift.GiftAnimManager;
import com.evtebex.base.ui.view.gift.GiftAnimMessage;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.me.Me;
import com.evtebex.main.viewmodel.GiftViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/** The gift panel sends the chosen gift once unless the user picks another count. */
@RunWith(RobolectricTestRunner.class)
public class GiftViewTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    @Test
    public void sendWithoutChoosingACountSendsOneGift() throws Exception {
        Me.logIn(100, 0);
        // The about_us page is only a host; the panel is built with the activity as context and
        // never added to its layout.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "about_us");
        FragmentContainer2 host = Robolectric.buildActivity(FragmentContainer2.class, page).setup().get();
        GiftView panel = new GiftView(host, null);
        List<Object[]> sent = new ArrayList<>();
        // The send callback records each (count, gift) pair it is handed.
        panel.init(host, new ViewModelProvider(host).get(GiftViewModel.class), (num, gift) -> sent.add(new Object[]{num, gift}));

        RecyclerView gifts = panel.findViewById(R.id.gift_rv);
        // The adapter is empty until the view model's gift request answers.
        Me.waitFor(() -> gifts.getAdapter().getItemCount() > 0);
        // The panel has no window, so the list is measured and laid out by hand; without this no
        // view holders exist and findViewHolderForAdapterPosition returns null.
        gifts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        gifts.layout(0, 0, 720, 480);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        panel.findViewById(R.id.send_button).performClick();

        assertEquals(1, sent.size());
        // No count was chosen, so the default count of one is sent.
        assertEquals(1, sent.get(0)[0]);
        assertEquals("Rose", ((Gift) sent.get(0)[1]).getName());
    }

    @Test
    public void aReceivedGiftShowsOnceWhenTheScreenCatchesUpLate() throws Exception {
        Me.logIn(100, 0);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer2.class)
                .putExtra("fragment_path", "about_us");
        FragmentContainer2 host = Robolectric.buildActivity(FragmentContainer2.class, page).setup().get();
        // The container's child count is how the test sees the shown gift views.
        LinearLayout container = new LinearLayout(host);
        container.setOrientation(LinearLayout.VERTICAL);
        GiftAnimManager gifts = new GiftAnimManager(host, null);
        gifts.addGiftViewContainer(container);

        gifts.addAnimMessage(new GiftAnimMessage("7", "Ann", 0, "1", "Rose", "", 1));
        // Two ticks of the gift timer pass before the screen's thread runs again.
        Thread.sleep(1500);
        // All work queued while the main thread slept runs here at once, so a late catch-up must
        // still add the gift only once.
        ShadowLooper.idleMainLooper();

        assertEquals(1, container.getChildCount());
        // Reached only when the assertion passes.
        gifts.release();
    }
}
