/*
 * Holds one translated text with the id of its source message, set and read only through plain
 * setters and getters, with no checks on either value.
 */
package com.evtebex.main.bean.message.text;

/**
 * messageId links this translation back to its message; both are null until set.
 */
public class TranslateResult {

    private String messageId;
    private String translation;

    public String getMessageId() {
        return messageId;
    }

    public String getTranslation() {
        return translation;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        // Both values are wrapped in single quotes, so an unset field prints as messageId='null'
        // rather than as a bare null.
        return "TranslateResult{"
                + "messageId='"
                + messageId
                + '\''
                + ", translation='"
                + translation
                + '\''
                + '}';
    }
}
