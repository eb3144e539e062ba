/*
 * Robolectric tests of the diamond store page, opened through AppNavigator as a user from
 * Me.logIn. They cover the store's sku list and a Play purchase that the server credits only once
 * it is marked paid. They also cover the card channel's PAN prompt leading to the in-app payment
 * page, and a purchase notice shown through DiamondHistoryAnimManager. openStore waits until the
 * sku list has an adapter, so callers can read the binding at once. Each test logs out afterwards.
 */
package com.evtebex.main.ui.fragment.me.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.money.DiamondSku;
import com.evtebex.main.databinding.FragmentDiamondBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;
import com.evtebex.main.ui.view.diamondHistory.DiamondHistoryAnimManager;
import com.evtebex.main.ui.view.diamondHistory.DiamondHistoryMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.account.AccountSession;
import app.billing.BillingManager;
import app.dialog.PaymentChannelDialog;
import app.util2.AppNavigator;
import pay.PayManager;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** The diamond store page and a Google Play purchase checked by the server. */
@RunWith(RobolectricTestRunner.class)
public class DiamondFragmentTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    private static Activity openStore() throws Exception {
        AppNavigator.openPage(Me.caller(), "diamond");
        Activity store = Me.started();
        // The adapter is waited for because the list is filled only after the store's data
        // arrives.
        Me.waitFor(() -> binding(store).diamondSkuRecyclerView.getAdapter() != null);
        return store;
    }

    private static FragmentDiamondBinding binding(Activity store) {
        return (FragmentDiamondBinding) ((DiamondFragment) Me.page(store)).getViewDataBinding();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void storeListsTheServerSkusWhenPlayBillingIsUnavailable() throws Exception {
        // A balance of 250 lets the ticker's text be checked against a known value.
        Me.logIn(250, 0);
        Activity store = openStore();
        // Without Play's prices the list shows the server's skus with the server's price text.
        List<DiamondSku> skus = ((BaseAdapter<DiamondSku>) binding(store).diamondSkuRecyclerView.getAdapter()).getItems();
        // The skus keep the server's order: 100 diamonds first, then 600.
        assertEquals(Arrays.asList("100", "600"), Arrays.asList(skus.get(0).getDiamond(), skus.get(1).getDiamond()));
        assertEquals("US$0.99", skus.get(0).getPriceText());
        assertEquals("250", binding(store).diamondsTicker.getText());
    }

    /** The Play Store's answer to a purchase, as the billing client hands it to its listener. */
    private static void deliver(Purchase purchase) throws Exception {
        // field.get(null) reads billingClient as a static field of PayManager. That BillingManager
        // then gets the purchase through onPurchasesUpdated with response code 0, the billing
        // library's OK, as Play would hand it over.
        Field field = PayManager.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        BillingManager.onPurchasesUpdated((BillingManager) field.get(null),
                BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
    }

    private static long orderInfos(String json) {
        // Counts orderInfo rows whose info is exactly this purchase's JSON. The test expects one
        // new row per delivery, so 1 after the first and 3 after the third.
        return Servers.api.table("orderInfo").stream().filter(o -> json.equals(o.get("info").getAsString())).count();
    }

    @Test
    public void aPurchaseIsCreditedOnlyOnceTheServerFindsItPaid() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        Activity store = openStore();
        // A random orderId and purchaseToken make the JSON unique, so orderInfos counts only this
        // test's rows.
        String json = "{\"orderId\":\"GPA." + UUID.randomUUID() + "\",\"productId\":\"diamond_100\",\"purchaseState\":0,"
                + "\"acknowledged\":false,\"purchaseToken\":\"" + UUID.randomUUID() + "\"}";
        Purchase purchase = new Purchase(json, "signature");

        deliver(purchase);
        Me.waitFor(() -> orderInfos(json) == 1);
        // Gives the work that started with the delivery time to finish before the unchanged
        // balances are read.
        Thread.sleep(300);
        Me.waitFor(() -> true);
        // The purchase is not yet paid on the server, so neither the server's row nor the
        // session's account gains diamonds.
        assertEquals(0, Me.num(Me.server(me), "diamond"));
        assertEquals("0", AccountSession.getInstance().getAccount().getDiamond());

        // Marks this JSON as paid on the test server. The second delivery is then credited 100
        // diamonds, matching productId diamond_100.
        Servers.api.setPaidPurchase(json);
        deliver(purchase);
        Me.waitFor(() -> "100".equals(AccountSession.getInstance().getAccount().getDiamond()));
        assertEquals(100, Me.num(Me.server(me), "diamond"));
        // The store's ticker follows the credited balance without reopening the page.
        assertEquals("100", binding(store).diamondsTicker.getText());

        // The same purchase again: the server reports it consumed and credits nothing more.
        deliver(purchase);
        // The third delivery still adds a row, and the balance check after the pause shows nothing
        // more was credited.
        Me.waitFor(() -> orderInfos(json) == 3);
        Thread.sleep(300);
        Me.waitFor(() -> true);
        assertEquals(100, Me.num(Me.server(me), "diamond"));
    }

    /** The store's third-party path: the card channel asks for a PAN (1020), then opens its payment page in the app. */
    @Test
    public void cardPaymentAsksForThePanThenOpensTheChannelsPaymentPage() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        Activity store = openStore();
        ((CheckBox) store.findViewById(R.id.check_box)).setChecked(true);
        RecyclerView skus = binding(store).diamondSkuRecyclerView;
        // Lays out the sku list so the view holder at position 0 exists to be clicked.
        skus.measure(0, 0);
        skus.layout(0, 0, 720, 1280);
        skus.findViewHolderForAdapterPosition(0).itemView.performClick();
        Me.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaymentChannelDialog);
        // The first channel, Card, is chosen.
        Dialog channels = ShadowDialog.getLatestDialog();
        // confirm_button submits the channel selected in the dialog.
        channels.findViewById(R.id.confirm_button).performClick();

        Me.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog pan = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title must be the diamonds_fill_in_pan string.
        assertEquals(store.getString(R.string.diamonds_fill_in_pan), shadowOf(pan).getTitle().toString());
        ((EditText) shadowOf(pan).getView()).setText("ABCDE1234F");
        // The positive button sends the entered PAN, which the server then stores on the user's
        // row.
        pan.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // peekNextStartedActivity looks without taking the intent, so Me.started can still build
        // it.
        Me.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("ABCDE1234F", Me.server(me).get("panNumber").getAsString());
        Activity page = Me.started();
        String url = ((WebViewFragment) Me.page(page)).getWebViewConfig().getUrl();
        // Strips the trailing digits of the order number; for example
        // ".../pay/page.html?orderNo=123" becomes ".../pay/page.html?orderNo=".
        assertEquals(Servers.api.getUrl() + "/pay/page.html?orderNo=", url.replaceAll("\\d+$", ""));
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The payment page must name the chosen channel and the sku with its price.
        assertTrue(html, html.contains("Card") && html.contains("100 diamonds US$0.99"));
    }

    @Test
    public void aPurchaseNoticeShowsOnceWhenTheScreenCatchesUpLate() throws Exception {
        // A plain activity and a vertical LinearLayout serve as the screen and container the
        // manager adds notice views to.
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(store);
        container.setOrientation(LinearLayout.VERTICAL);
        DiamondHistoryAnimManager notices = new DiamondHistoryAnimManager(store);
        notices.addEntryViewContainer(container);

        notices.addAnimMessage(new DiamondHistoryMessage("Ann", "", "100 diamonds", 3));
        // Two ticks of the notice timer pass before the screen's thread runs again.
        Thread.sleep(2000);
        // A single idle runs everything the timer queued, as a late screen thread would.
        ShadowLooper.idleMainLooper();

        // Exactly one child: the notice is shown once even though two timer ticks passed.
        assertEquals(1, container.getChildCount());
        notices.release();
    }
}
