/*
 * Opens the mall at a chosen tab, buys the first item listed there, and checks the diamonds
 * charged and what the purchase grants, both in the app's account and on the server. tab waits
 * until a fragment of the requested class is attached to the mall and returns it. buyFirst waits
 * for that fragment's list to load, lays out the window so the first row has a view holder, taps
 * it, confirms the dialog and idles the main looper so the purchase starts. The tests then wait on
 * the account's diamond string before asserting server values.
 */
package com.evtebex.main.ui.activity.money;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.fragment.ListFragment;
import com.evtebex.main.databinding.FragmentBuyMessageBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;
import com.evtebex.main.ui.fragment.me.money.BuyCheckInCardFragment;
import com.evtebex.main.ui.fragment.me.money.BuyMessageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.AccountSession;
import app.util2.AppNavigator;

/** The mall's message packets and check-in cards, bought with diamonds. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(Activity mall, Class<T> type) throws Exception {
        // The fragment manager fills in after the activity starts, so the lookup below runs only
        // once a fragment of the type exists; without the wait, findFirst().get() would throw.
        Me.waitFor(() -> ((FragmentActivity) mall).getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) ((FragmentActivity) mall).getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    /** Taps the list's first sku and confirms the purchase dialog it opens. */
    private static void buyFirst(ListFragment<?> list) throws Exception {
        // Row 0 only exists once items have arrived; with an empty list the view holder lookup
        // below would find nothing.
        Me.waitFor(() -> list.getItems() != null && !list.getItems().isEmpty());
        RecyclerView view = list.getRecyclerView();
        // Laid out on a 720x1280 phone screen, as a frame does, the list shows its skus.
        View root = list.requireActivity().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, which is why
        // the measure and layout passes come first.
        view.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aMessagePacketAddsFreeMessagesForItsDiamonds() throws Exception {
        HiNowDbAccount me = Me.logIn(120, 0);
        // Read before buying, so the later check is a difference: the first packet must add 20 to
        // whatever count the account started with.
        long free = Me.num(Me.server(me), "freeMessageNumber");
        AppNavigator.openMallAtIndex(Me.caller(), 0);
        BuyMessageFragment packets = tab(Me.started(), BuyMessageFragment.class);
        buyFirst(packets);

        // 120 at login down to 70 means the first packet costs 50 diamonds.
        Me.waitFor(() -> "70".equals(AccountSession.getInstance().getAccount().getDiamond()));
        assertEquals(70, Me.num(Me.server(me), "diamond"));
        assertEquals(free + 20, Me.num(Me.server(me), "freeMessageNumber"));
        // The fragment's own counter must show the new total too, so the screen is checked as well
        // as the server.
        assertEquals(String.valueOf(free + 20),
                ((FragmentBuyMessageBinding) packets.getViewDataBinding()).availableMessageTv.getText().toString());
    }

    @Test
    public void aCheckInCardRaisesTheCheckInRatioAndIsNoLongerForSale() throws Exception {
        HiNowDbAccount me = Me.logIn(250, 0);
        AppNavigator.openMallAtIndex(Me.caller(), 1);
        BuyCheckInCardFragment cards = tab(Me.started(), BuyCheckInCardFragment.class);
        buyFirst(cards);

        // 250 down to 50 means the first card costs 200 diamonds, after which the server's
        // checkinRatio must read 2.
        Me.waitFor(() -> "50".equals(AccountSession.getInstance().getAccount().getDiamond()));
        assertEquals("2", Me.server(me).get("checkinRatio").getAsString());
        // The list reloads after the purchase: the card held is shown as not for sale.
        Me.waitFor(() -> !cards.getItems().get(0).isOpened());
    }
}
