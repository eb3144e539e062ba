/*
 * Plays a burn-after-reading picture from one user to another through the chat screen, end to end
 * against the test API and IM servers. sendInstantPicture has the sender's side post the message
 * over HTTP, then looks the message up in the server's messages table. The test polls that row
 * until the read mark lands. pictureShown fires Fresco's final-image callback by hand, because
 * Robolectric can't decode the image. The single test opens the picture once and waits for the
 * read flag. It then taps again after the one-second tap guard, expecting a toast and no new
 * viewer.
 */
package com.evtebex.main.ui.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.bean.user.TextChatUser;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.activity.textchat.ChatUsers;
import com.evtebex.main.ui.activity.textchat.TextChatActivity;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.util2.AppNavigator;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Servers;

/** A burn-after-reading picture in a chat opens once in its viewer, is marked read, and is burned after. */
@RunWith(RobolectricTestRunner.class)
public class InstantPictureViewerActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Starts the servers once for the whole class and hands the IM server to the API server.
        ChatUsers.startServers();
    }

    @After
    public void tearDown() {
        // Destroys the websocket and IM client and clears the account, so the next test's login
        // starts its own IM session.
        ChatUsers.logOut();
    }

    /** Ben's instant picture to Ann, sent by Ben's app through /message/send; returns its row in the server's store. */
    private static JsonObject sendInstantPicture(HiNowDbAccount ben, HiNowDbAccount ann, String url) throws Exception {
        JsonObject sent = ChatUsers.post(ben, "/message/send", "type", "instant_image", "receiveUserId", String.valueOf(ann.getId()),
                "content", url, "imageRatio", "1.0", "duration", "0");
        // ChatUsers.post returns the whole parsed response body, so the new message's id sits
        // under data.message.
        String id = sent.getAsJsonObject("data").getAsJsonObject("message").get("id").getAsString();
        // Finds the row with the sent id in the API server's messages table; get() throws if no
        // row matches.
        return Servers.api.table("messages").stream().filter(m -> id.equals(m.get("id").getAsString())).findFirst().get();
    }

    /**
     * Fresco's decoder is native code that Robolectric can't load, so the test reports the picture
     * as shown to the listener that the viewer gave Fresco, as Fresco does once it is on screen.
     */
    @SuppressWarnings("unchecked")
    private static void pictureShown(SimpleDraweeView view) throws Exception {
        // The controller the viewer set on the drawee view holds the listener it registered, which
        // is read back by reflection with setAccessible to pass the access check.
        AbstractDraweeController<?, Object> controller = (AbstractDraweeController<?, Object>) view.getController();
        Method listener = AbstractDraweeController.class.getDeclaredMethod("getControllerListener");
        listener.setAccessible(true);
        ((ControllerListener<Object>) listener.invoke(controller)).onFinalImageSet(controller.getId(), null, null);
    }

    @Test
    public void tappingThePictureOpensItOnceAndMarksItReadThenItIsBurned() throws Exception {
        HiNowDbAccount ann = ChatUsers.register("Ann");
        HiNowDbAccount ben = ChatUsers.register("Ben");
        String url = Servers.api.getUrl() + "/files/secret.png";
        Activity main = ChatUsers.launch();
        // SimpleDraweeView needs Fresco initialized before the chat's and viewer's picture views
        // are inflated.
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        ChatUsers.logIn(ann);
        TextChatUser user = new TextChatUser();
        user.setUserId(String.valueOf(ben.getId()));
        user.setUsername(ben.getUsername());
        user.setAvatar(ben.getAvatar());
        user.setChatUserType(3);
        AppNavigator.openTextChat(main, user);
        TextChatActivity chat = ChatUsers.startedActivity();

        JsonObject row = sendInstantPicture(ben, ann, url);
        // A one-slot array lets the lambda store the view it finds, since a lambda can only
        // capture effectively final locals.
        View[] picture = new View[1];
        // Waits until the sent picture has a row in Ann's open chat.
        ChatUsers.waitFor(() -> (picture[0] = chat.findViewById(R.id.picture_layout)) != null);

        picture[0].performClick();
        // The tap time anchors the one-second wait before the second tap, so time spent in the
        // viewer counts toward it.
        long tapped = System.currentTimeMillis();
        InstantPictureViewerActivity viewer = ChatUsers.startedActivity();
        pictureShown(viewer.findViewById(R.id.picture_iv));
        // The message content is itself a JSON string, and the read is recorded as a
        // receiveUserRead key inside it.
        ChatUsers.waitFor(() -> JsonParser.parseString(row.get("content").getAsString()).getAsJsonObject().has("receiveUserRead"));
        viewer.finish();

        Thread.sleep(Math.max(0, tapped + 1001 - System.currentTimeMillis())); // the picture takes one tap a second
        picture[0].performClick();
        assertEquals(chat.getString(R.string.text_chat_burn_after_reading), ShadowToast.getTextOfLatestToast());
        // The second tap starts no viewer; the burned picture only shows the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
