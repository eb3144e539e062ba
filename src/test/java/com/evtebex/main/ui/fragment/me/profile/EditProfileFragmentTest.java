/*
 * Drives the profile pages through their real screens on a Robolectric device and checks each
 * change both on the test server's copy of the account and in the current account session. Each
 * test logs in a fresh account through `Me`, opens a page with `AppNavigator.openPage` and takes
 * the page's fragment, then taps views, dialogs and grid rows as a user would. Server work
 * finishes off the main thread, so the tests poll with `Me.waitFor` or idle the main looper before
 * asserting. `tearDown` logs out after each test so that no session carries into the next one.
 */
package com.evtebex.main.ui.fragment.me.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.video.VideoStatus;
import com.evtebex.main.databinding.FragmentEditProfileBinding;
import com.evtebex.main.databinding.FragmentVideoBinding;
import com.evtebex.main.databinding.ItemAlbumBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.me.Me;
import com.evtebex.main.viewmodel.VideoViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.stream.Collectors;

import androidx.databinding.DataBindingUtil;
import app.account.AccountSession;
import app.util2.AppNavigator;
import tv.hinow.mobile.Pictures;
import tv.hinow.mobile.Screens;
import tv.hinow.mobile.Servers;

/** Editing my profile (nickname and its rules), my album and my intro video. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileFragmentTest {

    @After
    public void tearDown() {
        Me.logOut();
    }

    /**
     * Opening the page only queues an activity start, so `Me.started()` is what yields the created
     * page; the fragment's data binding then gives direct access to the profile rows.
     */
    private static FragmentEditProfileBinding openEditProfile() throws Exception {
        AppNavigator.openPage(Me.caller(), "edit_profile");
        Activity page = Me.started();
        return (FragmentEditProfileBinding) ((EditProfileFragment) Me.page(page)).getViewDataBinding();
    }

    /** Taps the nickname row and types a name into the dialog it opens; returns the dialog. */
    private static AlertDialog typeNickname(FragmentEditProfileBinding binding, String name) {
        // The row click builds a new dialog each time, so the latest one is the one just opened.
        // Its view is a `LinearLayout` whose first child is taken as the name field.
        binding.nicknameLayout.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        return dialog;
    }

    @Test
    public void aNewNicknameIsStoredOnTheServerAndShownInItsRow() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        FragmentEditProfileBinding binding = openEditProfile();
        // The name is typed with two spaces on each side, and the assertions below expect it
        // trimmed to nine characters.
        typeNickname(binding, "  Moonlight  ").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The row updates only after the server answers, so the test polls the row first. Once the
        // row changes, the server field and the session account can be read directly.
        Me.waitFor(() -> "Moonlight".equals(binding.nicknameLayout.getValue()));
        assertEquals("Moonlight", Me.server(me).get("username").getAsString());
        assertEquals("Moonlight", AccountSession.getInstance().getAccount().getUsername());
    }

    @Test
    public void aNicknameOutside6To20IsNotSentAndANonVipIsOfferedVip() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        String before = Me.server(me).get("username").getAsString();
        FragmentEditProfileBinding binding = openEditProfile();
        // "abcde" has 5 characters, one below the minimum.
        typeNickname(binding, "abcde").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This name runs from a to u, which is 21 characters, one above the maximum. The toast
        // read below is the latest one, so it comes from this attempt.
        typeNickname(binding, "abcdefghijklmnopqrstu").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The sleep gives any request time to be sent, and idling the looper runs what it posted.
        // Without both, an unchanged name could pass only because the update had not arrived yet.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(before, Me.server(me).get("username").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(tv.hinow.mobile.R.string.edit_profile_nickname_length_error),
                ShadowToast.getTextOfLatestToast());

        // A non-VIP's nickname dialog carries a "buy VIP" button that opens the VIP centre.
        typeNickname(binding, "whatever").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The VIP page opens as a new activity whose `fragment_path` extra names the page to show.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("vip_center", next.getStringExtra("fragment_path"));
    }

    @Test
    public void picturesChosenInEditModeAreDeletedFromTheServerAlbum() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        String uid = String.valueOf(me.getId());
        for (String name : Arrays.asList("a.jpg", "b.jpg")) {
            // Two pictures are put straight into the server's album table before the page opens,
            // so the page's first load should show exactly two items.
            Servers.api.table("albums").add(albumRow(uid, Servers.api.getUrl() + "/files/" + name));
        }
        AppNavigator.openPage(Me.caller(), "album");
        Activity page = Me.started();
        AlbumFragment album = Me.page(page);
        // The item count comes from loaded data, but rows exist only once the grid is laid out,
        // which is why `layOut` runs before the child count is read.
        Me.waitFor(() -> album.getItems().size() == 2);

        // On the phone's screen the grid shows both pictures.
        RecyclerView list = album.getRecyclerView();
        layOut(page);
        assertEquals(2, list.getChildCount());
        // A long press on the first row switches the grid to selection mode. Rows are re-bound in
        // that mode, so the page is laid out again before the first row's binding and checkbox are
        // read.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowLooper.idleMainLooper();
        layOut(page);
        ItemAlbumBinding first = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0).itemView);
        first.checkBox.setChecked(true);
        // The id is saved before deleting so the test can check later that this exact item has
        // left both the list and the server.
        String chosen = album.getItems().get(0).getId();
        page.findViewById(tv.hinow.mobile.R.id.left_image_view).performClick();
        // Deleting asks for confirmation first, and the item is removed only when that dialog's
        // positive button is tapped.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Me.waitFor(() -> album.getItems().size() == 1);
        assertFalse(album.getItems().stream().map(AlbumList.Album::getId).collect(Collectors.toList()).contains(chosen));
        assertTrue(Servers.api.table("albums").stream().noneMatch(a -> chosen.equals(a.get("id").getAsString())));
        // Exactly one album row must be left for this user, which shows that only the checked
        // picture was deleted.
        assertEquals(1, Servers.api.table("albums").stream().filter(a -> uid.equals(a.get("userId").getAsString())).count());
    }

    /** Picks "from gallery" in the page's photo dialog; the gallery answers and the picture is cropped. */
    private static void pickFromGallery(Activity page) throws Exception {
        // Item 0 of the photo dialog is taken to be "from gallery". The permission grant has to
        // come before the gallery answer, and the crop step comes last, because the page continues
        // only after each step.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.allowRequestedPermissions(page);
        Pictures.answerGallery(page);
        Pictures.crop(page);
    }

    /** A picture picked for the avatar, and one added in the album, are cropped and uploaded. */
    @Test
    public void anAvatarAndAnAlbumPictureArePickedCroppedAndUploaded() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        String uid = String.valueOf(me.getId());
        AppNavigator.openPage(Me.caller(), "edit_profile");
        Activity page = Me.started();
        FragmentEditProfileBinding binding = (FragmentEditProfileBinding) ((EditProfileFragment) Me.page(page)).getViewDataBinding();

        // The avatar image is tapped rather than a row, because it is what opens the photo dialog.
        binding.avatarImage.performClick();
        pickFromGallery(page);
        // The avatar is the file uploaded to the avatar target (10), on the server and in the session.
        Me.waitFor(() -> Servers.api.table("files").stream().anyMatch(f -> uid.equals(f.get("userId").getAsString())
                && "10".equals(f.get("target").getAsString()) && f.get("url").getAsString().equals(Me.server(me).get("avatar").getAsString())
                && f.get("url").getAsString().equals(AccountSession.getInstance().getAccount().getAvatar())));

        binding.albumLayout.performClick();
        // Tapping the album row starts a new activity, and this is the album page it opens.
        Activity albumPage = Me.started();
        AlbumFragment album = Me.page(albumPage);
        albumPage.findViewById(tv.hinow.mobile.R.id.floating_action_button).performClick();
        pickFromGallery(albumPage);
        // The new picture's URL in the list must match the user's only row in the server album
        // table, which shows the upload reached the server.
        Me.waitFor(() -> album.getItems().size() == 1);
        assertEquals(album.getItems().get(0).getUrl(), Servers.api.table("albums").stream()
                .filter(a -> uid.equals(a.get("userId").getAsString())).findFirst().get().get("url").getAsString());
    }

    /** Lays the page out on a 720x1280 phone screen, as a frame does. */
    private static void layOut(Activity page) {
        View root = page.getWindow().getDecorView();
        // With EXACTLY specs the decor view takes 720x1280 whatever its content asks for. That
        // gives the RecyclerView a real size, so it creates and binds rows that the test can find
        // by adapter position.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static com.google.gson.JsonObject albumRow(String uid, String url) {
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        // A random UUID gives each row a distinct id, so the deletion test can tell the two
        // pictures apart and rows from other tests do not clash.
        row.addProperty("id", "album-" + java.util.UUID.randomUUID());
        row.addProperty("userId", uid);
        row.addProperty("url", url);
        row.addProperty("locked", false);
        return row;
    }

    @Test
    public void aNewIntroVideoShowsInReviewAndPlaysFromItsCover() throws Exception {
        HiNowDbAccount me = Me.logIn(0, 0);
        AppNavigator.openPage(Me.caller(), "video");
        Activity page = Me.started();
        VideoFragment fragment = Me.page(page);
        // Passing the fragment as the owner returns the same view model the page itself uses, so
        // the test reads the status the page shows.
        VideoViewModel model = new ViewModelProvider(fragment).get(VideoViewModel.class);
        Me.waitFor(() -> model.getVideoStatus().getValue() != null);
        // No intro video has been uploaded yet, so the status comes back with an empty video URL.
        assertEquals("", model.getVideoStatus().getValue().getVideo().getVideoUrl());

        // What the page does once the picked video is uploaded.
        String url = Servers.api.getUrl() + "/files/intro.mp4";
        // The URL points at a file on the test server and is given straight to the view model, so
        // no real file picker or upload is needed.
        model.updateVideoUrl(url);
        Me.waitFor(() -> url.equals(model.getVideoStatus().getValue().getVideo().getVideoUrl()));
        // A freshly set video is expected to wait for review, and the server's `video` field must
        // hold the same URL.
        assertEquals(VideoStatus.VIDEO_VERIFYING, model.getVideoStatus().getValue().getVideo().getStatus());
        assertEquals(url, Me.server(me).get("video").getAsString());

        ((FragmentVideoBinding) fragment.getViewDataBinding()).coverImageView.performClick();
        // Tapping the cover starts a player activity, and the URL it is given must be the one just
        // set.
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("video_url"));
    }
}
