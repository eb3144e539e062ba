package com.evtebex.main.ui.fragment.message;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Static helpers. Each one creates a dialog, hands it the display, and shows it through popup.
 */
public class DialogUtil {

    /**
     * Only this overload returns the dialog, so the caller can dismiss it later.
     */
    public static ConfirmDialog showConfirmDialog(FragmentManager fragmentManager, DialogDisplay display) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.init(display);
        confirmDialog.popup(fragmentManager);
        return confirmDialog;
    }

    /**
     * Shows the dialog on the activity's support fragment manager.
     */
    public static void showConfirmDialog(AppCompatActivity activity, DialogDisplay display) {
        showConfirmDialog(activity.getSupportFragmentManager(), display);
    }

    public static void showInputDialog(FragmentManager fragmentManager, DialogDisplay display) {
        InputDialog inputDialog = new InputDialog();
        inputDialog.init(display);
        inputDialog.popup(fragmentManager);
    }

    public static void showListDialog(FragmentManager fragmentManager, DialogDisplay display) {
        ListDialog listDialog = new ListDialog();
        listDialog.init(display);
        listDialog.popup(fragmentManager);
    }

}
