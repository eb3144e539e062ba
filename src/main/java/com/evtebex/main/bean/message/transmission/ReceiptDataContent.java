package com.evtebex.main.bean.message.transmission;

/**
 * The body of an instant message that carries a receipt transmission message. The receiver reads
 * content.type (30 for a transmission message) and hands content.content on by its own type.
 */
public class ReceiptDataContent {
    private Content content;

    public ReceiptDataContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ReceiptDataContent{" +
                "content=" + content +
                '}';
    }

    public static class Content {
        private int type;
        private ReceiptMessage content;

        public Content(int type, ReceiptMessage content) {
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
