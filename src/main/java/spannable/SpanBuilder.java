package spannable;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import span.BitmapSpan;
import span.TextSpan;

/**
 * Joins text and image spans, in the order appended, into one styled text for a TextView.
 */
public class SpanBuilder {

    /**
     * Stands in the text for an image; the span draws over it.
     */
    private static final String IMAGE_PLACEHOLDER = "\uFFFC";

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanBuilder append(TextSpan span) {
        CharSequence text = span.getText();
        if (text == null || text.length() == 0) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        if (span.getColor() != null) {
            builder.setSpan(new ForegroundColorSpan(span.getColor()), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanBuilder append(BitmapSpan span) {
        int start = builder.length();
        builder.append(IMAGE_PLACEHOLDER);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
