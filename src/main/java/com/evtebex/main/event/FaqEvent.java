package com.evtebex.main.event;

/**
 * Carries a FAQ text for the text chat to show in its FAQ dialog.
 */
public class FaqEvent {
    private String faq;

    public FaqEvent(String faq) {
        this.faq = faq;
    }

    public String getFaq() {
        return faq;
    }

    @Override
    public String toString() {
        return "FaqEvent{" +
                "faq='" + faq + '\'' +
                '}';
    }
}
