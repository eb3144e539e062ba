/*
 * Tests that WebViewFragment, opened through FragmentContainer2, loads a page at the configured
 * server URL with the page's path and query, stores the cookies it is given for that address, and
 * cancels the load when its SSL question is closed without a choice. Me logs in and returns the
 * started container, and logs out after each test.
 */
package com.evtebex.main.ui.fragment.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.me.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Date;

import net.NetworkConfig;
import tv.hinow.mobile.R;

/** A web page opened by its page key loads from the server setting, with the given cookies. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    @Test
    public void aPageWithCookiesLoadsAtTheServerWithThem() throws Exception {
        Me.logIn(0, 0);
        WebViewFragment.startWithCookies(Me.caller(), "https://pages.example/help/faq?id=3", Collections.singletonMap("sid", "a1"));
        FragmentContainer2 page = Me.started();
        // The container chooses its fragment from the "fragment_path" extra.
        assertEquals("web_view", page.getIntent().getStringExtra("fragment_path"));

        // Only the path and query of the given address are kept; they follow NetworkConfig's
        // server URL.
        String url = NetworkConfig.getServerUrl() + "/help/faq?id=3";
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The cookie reads back for the rewritten address, not for the address passed in.
        assertEquals("sid=a1", CookieManager.getInstance().getCookie(url));
    }

    @Test
    public void closingTheSslQuestionWithoutAChoiceCancelsTheLoad() throws Exception {
        Me.logIn(0, 0);
        WebViewFragment.start(Me.caller(), "https://pages.example/help/faq?id=3");
        FragmentContainer2 page = Me.started();
        WebView web = page.findViewById(R.id.web_view);
        // Captured locals must be effectively final, so a one-element array carries the flag out
        // of the handler.
        boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        SslCertificate cert = new SslCertificate("pages.example", "pages.example", new Date(), new Date());
        // This calls the fragment's own WebViewClient directly, as WebView would on an untrusted
        // certificate.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, cert, "https://pages.example/help/faq?id=3"));

        // The user taps outside the question, which closes it without either button.
        Dialog question = ShadowDialog.getLatestDialog();
        // cancel(), unlike pressing either button, goes through the dialog's cancel path.
        question.cancel();
        // Dialog.cancel posts its cancel message to the main looper, so the handler has not been
        // called until the looper runs.
        ShadowLooper.idleMainLooper();

        assertTrue(cancelled[0]);
    }
}
