package com.evtebex.hinow.main.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.util.Logger;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;

/**
 * Works as a trampoline: reads a "navigation_type" int extra, opens the matching screen
 * (notifications, a text chat, or a personal profile) and closes itself straight away.
 */
public class NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleNavigation();
    }

    private void handleNavigation() {
        // Defaults to -1 when the extra is missing, which falls to the default case.
        int navigationType = getIntent().getIntExtra("navigation_type", -1);
        Logger.log("NavigationActivity", "navigationType "+navigationType);
        // Type 2 opens the notification list, 1 opens a text chat with the serialized "user"
        // extra, and 3 opens the profile for the "uid" extra; a null user or empty uid opens
        // nothing.
        switch (navigationType) {
            case 2:
                ARouter.getInstance().build("/message/notification").navigation();
                break;
            case 1:
                HiNowBasicUser user = (HiNowBasicUser) getIntent().getSerializableExtra("user");
                if (user != null) {
                    TextChatActivity.openChat(user);
                }
                break;
            case 3:
                String uid = getIntent().getStringExtra("uid");
                if (!TextUtils.isEmpty(uid)) {
                    PersonalInfoActivity.open(uid);
                }
                break;
            default:
                break;
        }

        // Always finishes, whatever the type, so this activity never stays on screen.
        finish();
    }
}
