/*
 * Gives call screens a shared base that builds on the permission-handling activity and applies
 * StatusBarCompat.translucentStatusBar during creation.
 */
package com.evtebex.main.ui.activity.call.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.evtebex.base.ui.activity.PermissionActivity;
import com.evtebex.base.ui.statusbar.statusbar.StatusBarCompat;

public abstract class BaseCallActivity extends PermissionActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses that call super get this step.
        StatusBarCompat.translucentStatusBar(this);
    }
}
