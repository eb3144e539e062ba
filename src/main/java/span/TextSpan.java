package span;

/**
 * A piece of text for SpanBuilder, drawn in its own colour when one is set.
 */
public class TextSpan {

    private final CharSequence text;

    private Integer color;

    public TextSpan(CharSequence text) {
        this.text = text;
    }

    public TextSpan setColor(int color) {
        this.color = color;
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    /**
     * Null when no colour was set: the text then keeps the view's colour.
     */
    public Integer getColor() {
        return color;
    }
}
