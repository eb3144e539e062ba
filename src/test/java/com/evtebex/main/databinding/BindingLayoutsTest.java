/*
 * Robolectric checks of data-binding layouts and of the list adapters that use them. The first
 * test reads the layout tables of two generated DataBinderMapperImpl classes by reflection and
 * inflates every layout in them, collecting faults instead of stopping at the first. The other
 * tests bind beans, built in code or from JSON with Gson, into rows, headers and pagers inside a
 * plain activity themed with AppTheme, then read back the visible text through shownText and
 * compare it with expected strings. Two of them also save a screenshot through Screens.savePng
 * before asserting, so the picture exists even when rows fail.
 */
package com.evtebex.main.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.application.FrescoInit;
import com.evtebex.main.bean.banner.Banner;
import com.evtebex.main.bean.call.BottomMenu;
import com.evtebex.main.bean.contacts.FriendRequest;
import com.evtebex.main.bean.money.PaymentChannel;
import com.evtebex.main.bean.money.PointSku;
import com.evtebex.main.bean.phone.AreaCode;
import com.evtebex.main.bean.phone.InputNumber;
import com.evtebex.main.bean.record.CallHistory;
import com.evtebex.main.bean.record.Record;
import com.evtebex.main.bean.settings.BlockedUser;
import com.evtebex.main.bean.user.HomeAnchor;
import com.evtebex.main.bean.vip.VipPrivilege;
import com.evtebex.main.bean.vip.VipPrivilegeBrief;
import com.evtebex.main.bean.vip.VipSku;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.ui.adapter.AnchorListAdapter;
import com.evtebex.main.ui.adapter.BlurPhotoViewerAdapter;
import com.evtebex.main.ui.adapter.NormalPhotoViewerAdapter;
import com.evtebex.main.ui.adapter.TextMessageAdapter;
import com.evtebex.main.ui.adapter.VipDescPicAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;

/**
 * Every layout that the binding mappers know inflates into its binding class, with each bound view
 * there; list rows show the item that their adapter binds, the Messages tab's headers what they are
 * handed, and the rows that adapters page or cast lay out.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    @Test
    public void everyMappedLayoutInflatesWithItsBoundViews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new FrescoInit().initialize(app);
        // Inflating through an AppTheme wrapper lets theme attributes used by the layouts resolve
        // as they do in the app.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme));
        List<String> faults = new ArrayList<>();
        int checked = 0;
        // The main module's mapper and the base module's mapper are both walked; in each the
        // SparseIntArray keys are layout resource ids.
        for (Class<?> mapper : new Class<?>[]{com.evtebex.main.DataBinderMapperImpl.class, com.evtebex.base.DataBinderMapperImpl.class}) {
            // The two generated classes name their static table differently, so the field name is
            // picked per mapper; get(null) works because the field is static.
            Field lookupField = mapper.getDeclaredField(mapper == com.evtebex.main.DataBinderMapperImpl.class ? "layoutIds" : "layoutIndexes");
            lookupField.setAccessible(true);
            SparseIntArray lookup = (SparseIntArray) lookupField.get(null);
            // Only the keys are used; the table's values play no part here.
            for (int i = 0; i < lookup.size(); i++) {
                int layoutId = lookup.keyAt(i);
                String name = app.getResources().getResourceEntryName(layoutId);
                // Counted before inflating, so a layout that throws still counts toward the total
                // shown in the failure message.
                checked++;
                try {
                    // A fresh FrameLayout parent supplies root layout params for each layout
                    // without attaching it, since attachToRoot is false.
                    ViewGroup parent = new FrameLayout(inflater.getContext());
                    ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
                    // Walks from the concrete binding class up to, but not including,
                    // ViewDataBinding, so views declared in a generated Impl subclass and in its
                    // abstract parent are both checked.
                    for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                        for (Field field : c.getDeclaredFields()) {
                            // Only instance fields of a View type count; a null one means
                            // inflation left a bound view unset.
                            if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                                field.setAccessible(true);
                                if (field.get(binding) == null) {
                                    faults.add(name + ": view " + field.getName() + " missing");
                                }
                            }
                        }
                    }
                } catch (Exception | LinkageError e) {
                    // Exceptions and linkage errors are recorded under the layout's name, so one
                    // broken layout does not hide the others.
                    faults.add(name + ": " + e);
                }
            }
        }
        // The failure message starts with how many layouts were checked, then lists one fault per
        // line.
        assertTrue(checked + " layouts, faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Each row that an adapter binds through its "item" variable shows that item's fields, and shows
     * the next item's when the holder is bound again (as a recycled row is).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listRowsShowTheirItemsFields() throws Exception {
        Activity activity = themedActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        Gson gson = new Gson();
        // Each digit row is expected to show only the digit set on it.
        InputNumber digit4 = new InputNumber(InputNumber.STATE_INPUT_FINISH);
        digit4.setInputNumber("4");
        InputNumber digit7 = new InputNumber(InputNumber.STATE_INPUT_FINISH);
        digit7.setInputNumber("7");
        // Kept in a variable so the expected text can come from its own formatAmount instead of a
        // fixed string; the second record, with direction 20 and amount 100, is expected to show
        // "-100".
        Record record = gson.fromJson("{\"remark\":\"Daily check-in\",\"amount\":\"5\",\"direction\":10}", Record.class);
        CallHistory connected = gson.fromJson("{\"targetUser\":{\"username\":\"Asha\"},\"status\":\"connected\","
                + "\"chatType\":\"outgoing\",\"durationSeconds\":\"65\",\"isDialogOpened\":true}", CallHistory.class);
        // Each row is {layout id, first item, its expected texts, second item, its expected
        // texts}; binding the second item into the same binding checks that a rebound row replaces
        // the first item's text.
        Object[][] rows = {
                {R.layout.item_area_code_title, "I", texts("I"), "M", texts("M")},
                {R.layout.item_area_code_content, new AreaCode("India", "", "+91", "India"), texts("India", "+91"),
                        new AreaCode("Mexico", "", "+52", "Mexico"), texts("Mexico", "+52")},
                {R.layout.item_input_number, digit4, texts("4"), digit7, texts("7")},
                {R.layout.item_vip_sku, gson.fromJson("{\"diamond\":\"300\",\"durationMonth\":\"3\"}", VipSku.class), texts("3 months", "300 diamonds"),
                        gson.fromJson("{\"diamond\":\"900\",\"isLifetime\":true}", VipSku.class), texts("Lifetime", "900 diamonds")},
                {R.layout.item_point_sku, gson.fromJson("{\"point\":\"100\",\"diamond\":\"10\"}", PointSku.class), texts("100 points", "10 diamonds", "Exchange"),
                        gson.fromJson("{\"point\":\"500\",\"diamond\":\"60\"}", PointSku.class), texts("500 points", "60 diamonds")},
                {R.layout.item_point_record, record, texts("Daily check-in", record.formatAmount()),
                        gson.fromJson("{\"remark\":\"Exchange\",\"amount\":\"100\",\"direction\":20}", Record.class), texts("Exchange", "-100")},
                {R.layout.item_call_history, connected, texts("Asha", connected.getCallState()),
                        gson.fromJson("{\"targetUser\":{\"username\":\"Ben\"},\"status\":\"cancelled\",\"chatType\":\"outgoing\","
                                + "\"isDialogOpened\":true}", CallHistory.class), texts("Ben", "Cancelled")},
                {R.layout.item_blocked_list, gson.fromJson("{\"username\":\"Asha\",\"userId\":\"1\"}", BlockedUser.class), texts("Asha"),
                        gson.fromJson("{\"username\":\"Ben\",\"userId\":\"2\"}", BlockedUser.class), texts("Ben")},
                {R.layout.item_friend_request, gson.fromJson("{\"username\":\"Asha\",\"result\":10}", FriendRequest.class), texts("Asha", "Accept", "Reject"),
                        gson.fromJson("{\"username\":\"Ben\",\"result\":20}", FriendRequest.class), texts("Ben", "Accept", "Reject")},
                {R.layout.item_payment_channel, gson.fromJson("{\"name\":\"UPI\",\"rewardDiamond\":20}", PaymentChannel.class), texts("UPI", "+20 diamonds"),
                        gson.fromJson("{\"name\":\"Card\"}", PaymentChannel.class), texts("Card")},
                {R.layout.item_vip_privilege_1, new VipPrivilege(R.drawable.ic_exclusive_vip_flag, "VIP badge", R.drawable.bg_exclusive_vip_flag, null), texts("VIP badge"),
                        new VipPrivilege(R.drawable.ic_hd_video_chat, "HD video chat", R.drawable.bg_hd_video_chat, null), texts("HD video chat")},
                {R.layout.item_vip_privilege_2, new VipPrivilege(R.drawable.ic_private_customer_service, "Private customer service", "Your own helper", null),
                        texts("Private customer service", "Your own helper"),
                        new VipPrivilege(R.drawable.ic_unlock_photo_video, "Unlock photos and videos", "Send photos and videos", null),
                        texts("Unlock photos and videos", "Send photos and videos")},
                {R.layout.item_vip_privilege_brief, new VipPrivilegeBrief(R.drawable.ic_hd_video_chat_white_border, "HD video chat", R.color.color_hd_video_chat_header), texts("HD video chat"),
                        new VipPrivilegeBrief(R.drawable.ic_message_recall_white_border, "Recall messages", R.color.color_message_recall_header), texts("Recall messages")},
                {R.layout.item_vip_privilege_brief_2, new VipPrivilegeBrief(R.drawable.ic_exclusive_vip_flag_white_border, "VIP badge", R.color.color_exclusive_vip_flag_header), texts("VIP badge"),
                        new VipPrivilegeBrief(R.drawable.ic_free_view_album_white_border, "View photos for free", R.color.color_free_view_album_header), texts("View photos for free")},
                {R.layout.item_send_say_hi, message("Asha", "Hi, nice to meet you"), texts("Asha", "Hi, nice to meet you"),
                        message("Ben", "Hello there"), texts("Ben", "Hello there")},
                {R.layout.item_send_text, message("Asha", "See you soon"), texts("See you soon"), message("Asha", "Bye"), texts("Bye")},
        };
        List<String> faults = new ArrayList<>();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        for (Object[] row : rows) {
            // Inflated with page as parent for layout params but not attached, so it is added only
            // after both its items are checked.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (int) row[0], page, false);
            // i steps over 1 and 3; row[i + 1] holds the texts expected for the item at row[i].
            for (int i = 1; i < row.length; i += 2) {
                binding.setVariable(BR.item, row[i]);
                // Applies the variable now instead of on the next frame, so the text read just
                // after is current.
                binding.executePendingBindings();
                List<String> shown = shownText(binding.getRoot(), new ArrayList<>());
                // Extra text such as fixed labels is allowed; only an expected string that is
                // missing is a fault.
                if (!shown.containsAll(Arrays.asList((String[]) row[i + 1]))) {
                    faults.add(activity.getResources().getResourceEntryName((int) row[0]) + " shows " + shown + " for " + Arrays.toString((String[]) row[i + 1]));
                }
            }
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            // A MATCH_PARENT row would fill the vertical page and push later rows out of the
            // screenshot, so it gets 120 pixels; any other height is kept.
            params.height = params.height == ViewGroup.LayoutParams.MATCH_PARENT ? 120 : params.height;
            page.addView(binding.getRoot(), params);
        }
        activity.setContentView(page);
        // Saved before the assertion below, so the screenshot is written even when some rows fail.
        Screens.savePng(activity, "list_rows");
        assertTrue(String.join("\n", faults), faults.isEmpty());

        // The call and chat menus change an entry's icon in place; its row shows the new icon.
        BottomMenu menu = new BottomMenu(BottomMenu.MICROPHONE_ON, R.drawable.ic_chat_microphone_on);
        ViewDataBinding menuBinding = DataBindingUtil.inflate(inflater, R.layout.item_bottom_menu, page, false);
        menuBinding.setVariable(BR.item, menu);
        menuBinding.executePendingBindings();
        // The icon is found as the first child of the row's root, so this relies on the ImageView
        // coming first in item_bottom_menu.
        ImageView icon = (ImageView) ((ViewGroup) menuBinding.getRoot()).getChildAt(0);
        Drawable before = icon.getDrawable();
        // Changed on the bean without calling setVariable again, so the row only updates if the
        // binding learns of the change from the bean.
        menu.setIcon(R.drawable.ic_chat_microphone_off);
        menuBinding.executePendingBindings();
        assertTrue(before != null && icon.getDrawable() != null);
        // assertNotSame compares drawable objects, so the row must hold a new drawable instance
        // after the change.
        assertNotSame(before, icon.getDrawable());
    }

    /**
     * Pages fill their ViewPager2 (Home's banners, the photo viewers, the VIP privileges and their
     * pictures), a locked photo offers its two choices in words, and the chat rows that size a picture
     * or icon find it inside a ConstraintLayout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagedAndSizedRowsLayOut() throws Exception {
        Activity activity = themedActivity();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        // The page is attached to the activity first; every list and pager below is added to it
        // afterwards.
        activity.setContentView(page);

        RecyclerView home = list(activity, page, 160);
        AnchorListAdapter anchors = new AnchorListAdapter();
        // One HomeAnchor holding two banners: the home list is expected to show a single row for
        // it.
        anchors.updateList(Collections.singletonList(new HomeAnchor(Arrays.asList(
                new Gson().fromJson("{\"imgUrl\":\"http://127.0.0.1:9/b1.png\"}", Banner.class),
                new Gson().fromJson("{\"imgUrl\":\"http://127.0.0.1:9/b2.png\"}", Banner.class)))));
        home.setAdapter(anchors);

        NormalPhotoViewerAdapter photoAdapter = new NormalPhotoViewerAdapter();
        photoAdapter.setActivityRef(activity);
        photoAdapter.updateList(Collections.singletonList("http://127.0.0.1:9/p.jpg"));
        RecyclerView photos = pager(page, photoAdapter);

        BlurPhotoViewerAdapter lockedAdapter = new BlurPhotoViewerAdapter();
        // With the overlay on, the locked page is expected to show the two choice texts checked
        // further down.
        lockedAdapter.setOverlayVisible(true);
        lockedAdapter.setActivityRef(activity);
        lockedAdapter.updateList(Collections.singletonList("http://127.0.0.1:9/p.jpg"));
        RecyclerView locked = pager(page, lockedAdapter);

        // BaseAdapter takes the layout id directly, the same layout whose row test above binds a
        // VipPrivilegeBrief.
        BaseAdapter<VipPrivilegeBrief> privilegeAdapter = new BaseAdapter<>(R.layout.item_vip_privilege_brief_2);
        privilegeAdapter.updateList(Collections.singletonList(new VipPrivilegeBrief(R.drawable.ic_hd_video_chat_white_border, "HD video chat", R.color.color_hd_video_chat_header)));
        RecyclerView privileges = pager(page, privilegeAdapter);

        VipDescPicAdapter pictureAdapter = new VipDescPicAdapter();
        pictureAdapter.setActivityRef(activity);
        pictureAdapter.updateList(Collections.singletonList("http://127.0.0.1:9/d.jpg"));
        RecyclerView pictures = pager(page, pictureAdapter);

        // Sender and owner the same: received rows (types 60 and 70); otherwise sent rows.
        RecyclerView chat = list(activity, page, 640);
        TextMessageAdapter messages = new TextMessageAdapter();
        messages.setActivityRef(activity);
        String picture = "{\"imageUrl\":\"http://127.0.0.1:9/c.jpg\",\"imageRatio\":2}";
        String video = "{\"videoUrl\":\"http://127.0.0.1:9/v.mp4\",\"imageRatio\":0.5}";
        String pictureText = "{\"htmlText\":\"Hello\",\"coverUrl\":\"http://127.0.0.1:9/c.jpg\",\"coverAspectRatio\":2,\"linkUrl\":\"http://127.0.0.1:9/\"}";
        String status = "{\"status\":\"connected\",\"duration\":\"65\",\"dialingUserId\":\"8\",\"calledUserId\":\"9\"}";
        // Positions 0 and 1 are received picture and video (owner 8, same as the sender), 2 and 3
        // the sent ones (owner 9); the rest cover type 20 for both owners and types 120, 220, 260
        // and 270 with owner 8.
        messages.updateList(Arrays.asList(media(60, picture, "8"), media(70, video, "8"), media(60, picture, "9"), media(70, video, "9"),
                media(20, status, "8"), media(20, status, "9"), media(120, pictureText, "8"), media(220, pictureText, "8"), media(260, picture, "8"), media(270, video, "8")));
        chat.setAdapter(messages);

        Screens.savePng(activity, "paged_and_media_rows");
        // Each host was given one item, so one child view in each list or pager shows the adapter
        // filled it.
        assertEquals(1, home.getChildCount());
        for (RecyclerView pages : Arrays.asList(photos, locked, privileges, pictures)) {
            assertEquals(1, pages.getChildCount());
        }
        // The locked pager's visible text must include both choice labels; other text may appear
        // too.
        assertTrue(shownText(locked, new ArrayList<>()).containsAll(Arrays.asList("Unlock photos", "Become a VIP")));
        // Lays the chat out at each message in turn, so that every row is bound.
        for (int i = 0; i < messages.getItemCount(); i++) {
            // Scrolling alone binds nothing in a test; the explicit measure and layout at 720 by
            // 640 make the list bind the rows around position i.
            chat.scrollToPosition(i);
            chat.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
            chat.layout(0, 0, 720, 640);
            // Only the first four positions are the picture and video rows whose picture_iv is
            // measured.
            if (i < 4) {
                // The received picture and video start at the list's start; the sent ones end at its end.
                View media = chat.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.picture_iv);
                android.graphics.Rect at = new android.graphics.Rect();
                media.getDrawingRect(at);
                // Maps the media view's own drawing rect into the list's coordinates, so left and
                // right are offsets within the 720-pixel-wide list.
                chat.offsetDescendantRectToMyCoords(media, at);
                // Received rows need a left edge under 48 pixels; sent rows need a right edge
                // within 48 of 720 and a left edge past 180, so a sent picture from 500 to 700
                // passes but one from 0 to 700 fails.
                assertTrue("row " + i + " media at " + at, i < 2 ? at.left < 48 : 720 - at.right < 48 && at.left > 180);
            }
        }
    }

    /**
     * The Messages tab's headers show their titles and what MessageFragment hands them: the newest
     * notification's and stranger's last message and time, and the newest friend request; a new
     * last message shows in place, and without a chat user a header says that there is none.
     */
    @Test
    public void messageHeadersShowWhatTheyAreHanded() throws Exception {
        Activity activity = themedActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent; only each binding's root and its children are read.
        MessageHeaderNotificationBinding notification = DataBindingUtil.inflate(inflater, R.layout.message_header_notification, null, false);
        MessageHeaderStrangerBinding stranger = DataBindingUtil.inflate(inflater, R.layout.message_header_stranger, null, false);
        MessageHeaderFriendRequestBinding request = DataBindingUtil.inflate(inflater, R.layout.message_header_friend_request, null, false);
        HiNowDbChatUser system = chatUser("Your report was handled");
        HiNowDbChatUser cat = chatUser("hi from Cat");
        String time = "03:09 PM"; // today at 15:09, in the 12-hour clock of its marker
        notification.setChatUser(system);
        stranger.setChatUser(cat);
        // The request reuses Cat's message time, so all three headers are expected to show the
        // same 03:09 PM.
        request.setFriendRequest(new Gson().fromJson("{\"username\":\"Dan\",\"createdTime\":" + cat.getLastMessage().getCreatedTime() + "}", FriendRequest.class));
        assertShows(notification, "Notifications", "Your report was handled", time);
        assertShows(stranger, "Strangers", "hi from Cat", time);
        assertShows(request, "Friend requests", "\"Dan\" want to add you as friend", time);

        // The new message is set on the same user object without calling setChatUser again, and
        // the header must show its text; the time is not checked here.
        cat.setLastMessage(chatUser("are you there?").getLastMessage());
        assertShows(stranger, "Strangers", "are you there?");

        // With no chat user, each header must show its title next to the message_empty string.
        notification.setChatUser(null);
        stranger.setChatUser(null);
        assertShows(notification, "Notifications", activity.getString(R.string.message_empty));
        assertShows(stranger, "Strangers", activity.getString(R.string.message_empty));
    }

    /**
     * Builds a chat user whose last message, of type 10 from Cat, is dated today at 15:09 local
     * time; seconds stay at the current time, which a minute-level time does not show.
     */
    private static HiNowDbChatUser chatUser(String lastText) {
        HiNowDbMessage last = message("Cat", lastText);
        last.setType(10);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 15);
        today.set(Calendar.MINUTE, 9);
        last.setCreatedTime(today.getTimeInMillis());
        HiNowDbChatUser user = new HiNowDbChatUser();
        user.setLastMessage(last);
        return user;
    }

    /**
     * Applies pending bindings first, then requires every given text among the visible texts, in
     * any order and with others allowed.
     */
    private static void assertShows(ViewDataBinding binding, String... texts) {
        binding.executePendingBindings();
        List<String> shown = shownText(binding.getRoot(), new ArrayList<>());
        assertTrue(shown + " for " + Arrays.toString(texts), shown.containsAll(Arrays.asList(texts)));
    }

    /**
     * Fresco is initialized before the activity is built; the theme is set after setup(), so it
     * applies to views inflated through the activity afterwards.
     */
    private static Activity themedActivity() {
        new FrescoInit().initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    /**
     * A vertical list 720 pixels wide and of the given height, added to page.
     */
    private static RecyclerView list(Activity activity, ViewGroup page, int height) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        page.addView(list, new LinearLayout.LayoutParams(720, height));
        return list;
    }

    /**
     * ViewPager2 holds its pages in a RecyclerView that is its first child; returning that lets
     * callers count the bound pages.
     */
    private static RecyclerView pager(ViewGroup page, RecyclerView.Adapter<?> adapter) {
        ViewPager2 pager = new ViewPager2(page.getContext());
        page.addView(pager, new LinearLayout.LayoutParams(720, 120));
        pager.setAdapter(adapter);
        return (RecyclerView) pager.getChildAt(0);
    }

    private static HiNowDbMessage message(String sender, String content) {
        HiNowDbMessage message = new HiNowDbMessage();
        message.setSendUsername(sender);
        message.setContent(content);
        return message;
    }

    /**
     * Every media message is sent by user 8, so the owner id alone decides whether the row counts
     * as received or sent.
     */
    private static HiNowDbMessage media(int type, String content, String ownerId) {
        HiNowDbMessage message = message("Asha", content);
        message.setType(type);
        message.setSendUserId("8");
        message.setOwnerId(ownerId);
        return message;
    }

    /**
     * Lets expected texts be written inline in the rows table as String arrays.
     */
    private static String[] texts(String... texts) {
        return texts;
    }

    /**
     * Depth-first walk that appends the text of each VISIBLE TextView with non-empty text, buttons
     * included since they extend TextView; only the view's own visibility is checked, so a visible
     * child of a hidden parent is still collected.
     */
    private static List<String> shownText(View view, List<String> out) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownText(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
