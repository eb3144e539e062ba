/*
 * Checks the General settings page: choosing a language from its list switches the app's language
 * and layout direction, and clearing the picture cache empties the picture folder and shows the
 * new size. The language test walks the two dialogs, picking an item and then confirming, and
 * afterwards looks at the reopened main page. `tearDown` writes English into both preference
 * stores and applies it, so a test that switched to Arabic does not leave later tests in it.
 */
package com.evtebex.main.ui.fragment.me.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.main.ui.activity.base.FragmentContainer2;
import com.evtebex.main.ui.fragment.me.Me;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import analytics.FileManager;
import app.util2.AppNavigator;
import app.util2.DeviceInfo;
import common.LanguageUtil;
import prefs.AppPreferences;
import prefs.PreferenceHelper;
import tv.hinow.mobile.R;
import tv.hinow.mobile.Screens;

/**
 * General > Language offers the app's languages and switches the app to the chosen one;
 * Clear picture cache empties the picture folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void tearDown() {
        // The language is stored in two preference stores, and both are reset before it is
        // applied; a store still holding the old value could restore it later.
        AppPreferences.getInstance().put("app_language", "en");
        PreferenceHelper.getInstance().put("app_language", "en");
        LanguageUtil.applyLanguage(RuntimeEnvironment.getApplication(), "en");
        Me.logOut();
    }

    @Test
    public void choosingArabicSwitchesTheAppToARightToLeftLanguage() throws Exception {
        Me.logIn(0, 0);
        AppNavigator.openPage(Me.caller(), "general");
        FragmentContainer2 general = Me.started();
        general.findViewById(R.id.language_layout).performClick();
        ShadowLooper.idleMainLooper();

        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            names.add(choices.getAdapter().getItem(i));
        }
        // The dialog's adapter must list exactly these two languages, in this order.
        assertEquals(List.of("English", "العربية"), names);

        // Clicking item 1 only picks Arabic; nothing changes until the second dialog is confirmed.
        choices.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ar", DeviceInfo.getAppLanguage());
        // Right-to-left is checked on the application's own configuration, which shows the change
        // reached the whole app and not just this page.
        assertEquals(View.LAYOUT_DIRECTION_RTL,
                RuntimeEnvironment.getApplication().getResources().getConfiguration().getLayoutDirection());

        // Main reopens in Arabic: its Me tab (the right-to-left layout) still shows its rows' words.
        FragmentActivity main = Me.started();
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(4, false);
        Me.waitFor(() -> Screens.visibleText(main).contains(main.getString(R.string.me_settings)));
    }

    @Test
    public void clearPictureCacheEmptiesThePictureFolder() throws Exception {
        Me.logIn(0, 0);
        File picture = new File(FileManager.getPictureDir(), "picture_1.jpg");
        // A 4096-byte file makes sure the cache is not empty before clearing.
        Files.write(picture.toPath(), new byte[4096]);
        AppNavigator.openPage(Me.caller(), "general");
        FragmentContainer2 general = Me.started();
        general.findViewById(R.id.clear_picture_cache_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picture.exists());

        AppNavigator.openPage(Me.caller(), "general");
        FragmentContainer2 reopened = Me.started();
        // A page opened again after clearing reads the folder size fresh, and it must show "0B".
        Me.waitFor(() -> Screens.visibleText(reopened).contains("0B"));
    }
}
