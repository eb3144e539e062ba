package com.evtebex.main.bean.message.transmission;

/**
 * The body of an instant message that carries a token-refresh transmission message. The receiver reads
 * content.type (30 for a transmission message) and hands content.content on by its own type.
 */
public class RefreshTokenDataContent {
    private Content content;

    public RefreshTokenDataContent(Content content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "RefreshTokenDataContent{" +
                "content=" + content +
                '}';
    }

    public static class Content {
        private int type;
        private RefreshTokenMessage content;

        public Content(int type, RefreshTokenMessage content) {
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
