/*
 * Checks how ExceptionHandler.toResponseException turns a server code into the code and message
 * the screens get. The helper map always passes the message "server text", so each test can tell
 * whether the server text or a string resource came through. Codes 4001 and 3200 keep their code
 * but take a resource text. Codes 1000 and 2999 both become 10003 with the login-expired text. An
 * unlisted code such as 1234 keeps both its code and the server text.
 */
package com.evtebex.main.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util3.AppContext;
import tv.hinow.mobile.R;

/** Server codes that the screens rest on, as ExceptionHandler maps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionHandlerTest {

    @Before
    public void setUp() {
        // AppContext gets the application before any mapping runs.
        AppContext.getInstance().setContext(RuntimeEnvironment.getApplication());
    }

    private static ExceptionHandler.ResponseException map(int serverCode) {
        return ExceptionHandler.toResponseException(new ExceptionHandler.ServerException(serverCode, "server text", null));
    }

    @Test
    public void notEnoughDiamondsKeepsItsCodeWithTheStoreMessage() {
        ExceptionHandler.ResponseException e = map(4001);
        assertEquals(4001, e.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.diamonds_insufficient), e.getMessage());
    }

    @Test
    public void forcedUpdateAsksForTheUpdate() {
        ExceptionHandler.ResponseException e = map(3200);
        assertEquals(3200, e.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.settings_update_tip), e.getMessage());
    }

    @Test
    public void expiredLoginCodesBecomeTheClientLoginExpiredCode() {
        String expired = RuntimeEnvironment.getApplication().getString(R.string.common_login_expired);
        // Only these two codes are tried; nothing here covers the codes between them.
        for (int code : new int[]{1000, 2999}) {
            ExceptionHandler.ResponseException e = map(code);
            assertEquals(10003, e.getCode());
            assertEquals(expired, e.getMessage());
        }
    }

    @Test
    public void unlistedCodesPassThroughWithTheServerMessage() {
        // 1234 stands for any code the handler does not list.
        ExceptionHandler.ResponseException e = map(1234);
        assertEquals(1234, e.getCode());
        assertEquals("server text", e.getMessage());
    }
}
