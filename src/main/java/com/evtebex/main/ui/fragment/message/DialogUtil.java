package com.evtebex.main.ui.fragment.message;

import android.content.Context;

/**
 * Static helpers. Each one creates a dialog, hands it the display, and shows it.
 */
public class DialogUtil {

    /**
     * Only this method returns the dialog, so the caller can dismiss it later.
     */
    public static ConfirmDialog showConfirmDialog(Context context, DialogDisplay display) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.init(display);
        confirmDialog.show();
        return confirmDialog;
    }

    public static void showInputDialog(Context context, DialogDisplay display) {
        InputDialog inputDialog = new InputDialog(context);
        inputDialog.init(display);
        inputDialog.show();
    }

    public static void showListDialog(Context context, DialogDisplay display) {
        ListDialog listDialog = new ListDialog(context);
        listDialog.init(display);
        listDialog.show();
    }

}
