/*
 * Runs ApiClient.apiService against an ApiServer started for each test, with every response
 * unwrapped by RxResultHandler.resultTransformer and read blocking. setUp must give AppContext the
 * application and initialise MMKV before NetworkConfig is pointed at the server. tearDown clears
 * the URL and stops the server. One test shows that a login with an unknown token succeeds with no
 * current user until that token is registered. The other shows that a check-in with no session
 * fails with server code 1000, which ExceptionHandler maps to client code 10003.
 */
package com.evtebex.main.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.evtebex.main.application.MMKVInit;
import com.evtebex.main.bean.login.LoginResult;

import net.NetworkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util3.AppContext;
import server.ApiServer;

/** Calls through ApiClient.apiService and its layer against the server replacement on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientServerTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.getInstance().setContext(RuntimeEnvironment.getApplication());
        new MMKVInit().initialize(RuntimeEnvironment.getApplication());
        // Port 0 is passed, so the address is taken from server.getUrl rather than being fixed.
        server = ApiServer.start(0);
        NetworkConfig.setServerUrl(server.getUrl());
    }

    @After
    public void tearDown() {
        // The URL is cleared before stopping, so a later test does not keep calling a stopped
        // server.
        NetworkConfig.setServerUrl(null);
        server.stop();
    }

    @Test
    public void registerThenLoginFindsTheStoredUser() {
        LoginResult before = ApiClient.apiService.login("google.com:api-test-1")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
        // An unknown token is not an error: the login answers, but without a user.
        assertNull(before.getCurrentUser());

        ApiClient.apiService.register("google.com:api-test-1", "", "Bob", "1", "2000-01-01", "google_playstore", "")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();

        LoginResult after = ApiClient.apiService.login("google.com:api-test-1")
                .compose(RxResultHandler.resultTransformer()).toBlocking().first();
        assertEquals("Bob", after.getCurrentUser().getUsername());
        assertNotNull(after.getCurrentUser().getToken());
    }

    @Test
    public void serverCodeArrivesAsServerExceptionWithoutLogin() {
        try {
            // No session is saved in this test, so the server answers with code 1000; first()
            // throws that answer as a ServerException.
            ApiClient.apiService.checkIn().compose(RxResultHandler.resultTransformer()).toBlocking().first();
            fail("a call without a session must fail");
        } catch (ExceptionHandler.ServerException e) {
            assertEquals(1000, e.getCode());
            assertEquals(10003, ExceptionHandler.toResponseException(e).getCode());
        }
    }
}
