package com.evtebex.main.bean.message.transmission;

/**
 * The body of an instant message that carries a typing transmission message. The receiver reads
 * content.type (30 for a transmission message) and hands content.content on by its own type.
 */
public class TypingDataContent {
    private Content content;

    public TypingDataContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "TypingDataContent{" +
                "content=" + content +
                '}';
    }

    public static class Content {
        private int type;
        private TypingMessage content;

        public Content(int type, TypingMessage content) {
            this.type = type;
            this.content = content;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "type=" + type +
                    ", content=" + content +
                    '}';
        }
    }
}
