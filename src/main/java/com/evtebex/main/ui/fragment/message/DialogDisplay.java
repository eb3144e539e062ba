/*
 * Plain options holder shared by the confirm, input and list dialogs. Callers fill it with chained
 * setters, each returning this, and the dialog reads it through getters when building its views.
 * Any field left unset stays null, except the two cancel flags, which start true. Each dialog
 * reads only the fields it needs; for example, the confirm dialog ignores items and the input
 * listener.
 */
package com.evtebex.main.ui.fragment.message;

import android.content.DialogInterface;
import android.view.View;

import com.evtebex.base.ui.adapter.BaseAdapter;

import java.util.List;

public class DialogDisplay {

    /**
     * Receives the trimmed text of the input field each time the input dialog's positive button is
     * pressed, including an empty string when the field is blank.
     */
    public interface OnInputListener {
        void onInput(String input);
    }

    private String title;
    /**
     * The confirm dialog hands it to its layout binding; the input dialog uses it as the field's
     * prefilled text.
     */
    private String content;
    private String positiveText;
    private String negativeText;
    /**
     * Raw list with no element type, so the compiler checks nothing about what is stored.
     */
    private List items;
    /**
     * Button listeners: the confirm dialog dismisses before calling them, while the input dialog
     * installs its negative listener directly in place of dismissing.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;
    private BaseAdapter.OnItemClickListener itemClickListener;
    private OnInputListener inputListener;
    private String hint;
    /**
     * The input dialog applies only cancelable; the confirm dialog applies both flags.
     */
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside = true;

    public String getContent() {
        return content;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    public String getHint() {
        return hint;
    }

    public OnInputListener getInputListener() {
        return inputListener;
    }

    public BaseAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public List getItems() {
        return items;
    }

    public View.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isCancelableOnTouchOutside() {
        return cancelableOnTouchOutside;
    }

    /**
     * Setters return this, so a display can be built in one expression, e.g. new
     * DialogDisplay().setTitle(t).setContent(c).setCancelable(false).
     */
    public DialogDisplay setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogDisplay setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    public DialogDisplay setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogDisplay setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public DialogDisplay setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public DialogDisplay setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    public DialogDisplay setItemClickListener(BaseAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public DialogDisplay setItems(List items) {
        this.items = items;
        return this;
    }

    public DialogDisplay setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogDisplay setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogDisplay setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogDisplay setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogDisplay setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Unset text fields appear as null inside the quotes, since string concatenation renders a
     * null reference that way.
     */
    @Override
    public String toString() {
        return "DialogDisplay{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", positiveText='" + positiveText + '\'' +
                ", negativeText='" + negativeText + '\'' +
                ", items=" + items +
                ", positiveListener=" + positiveListener +
                ", negativeListener=" + negativeListener +
                ", dismissListener=" + dismissListener +
                ", itemClickListener=" + itemClickListener +
                ", inputListener=" + inputListener +
                ", hint='" + hint + '\'' +
                ", cancelable=" + cancelable +
                ", cancelableOnTouchOutside=" + cancelableOnTouchOutside +
                '}';
    }
}
