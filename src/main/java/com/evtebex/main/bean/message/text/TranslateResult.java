package com.evtebex.main.bean.message.text;

/**
 * speechMessageId links this translation back to its speech message; both are null until set.
 */
public class TranslateResult {

    private String speechMessageId;
    private String translation;

    public String getSpeechMessageId() {
        return speechMessageId;
    }

    public String getTranslation() {
        return translation;
    }

    public void setSpeechMessageId(String speechMessageId) {
        this.speechMessageId = speechMessageId;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        return "TranslateResult{"
                + "speechMessageId='"
                + speechMessageId
                + '\''
                + ", translation='"
                + translation
                + '\''
                + '}';
    }
}
