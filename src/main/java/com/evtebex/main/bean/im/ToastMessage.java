package com.evtebex.main.bean.im;

/**
 * An IM message whose text is shown as a toast.
 */
public class ToastMessage {
    private String toast;

    public String getToast() {
        return toast;
    }

    @Override
    public String toString() {
        return "ToastMessage{" +
                "toast='" + toast + '\'' +
                '}';
    }
}
