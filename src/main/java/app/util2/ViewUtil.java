/*
 * Small view helpers: converting drawables to bitmaps, checking the default locale's layout
 * direction, a data-binding adapter for the selected state, and highlightText. highlightText
 * colours each occurrence of given phrases in a TextView and makes it clickable. It builds a
 * SpannableString, attaches one ClickableHighlightSpan per match, and relies on LinkMovementMethod
 * to send taps to the matching listener.
 */
package app.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class ViewUtil {
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof NinePatchDrawable) {
            // A nine-patch is drawn at its intrinsic size, using ARGB_8888 when it is not opaque
            // so transparency survives, and RGB_565 otherwise. Any drawable that is neither type
            // returns null.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // setBounds changes the bounds of the drawable that was passed in.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        return null;
    }

    public static boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * A span that draws a fixed colour with an optional underline and forwards clicks to its
     * listener, which may be null.
     */
    public static class ClickableHighlightSpan extends ClickableSpan {
        private int textColor;
        private boolean underlined;
        private View.OnClickListener clickListener;

        public ClickableHighlightSpan(int textColor, boolean underlined, View.OnClickListener clickListener) {
            this.textColor = textColor;
            this.underlined = underlined;
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(textColor);
            ds.setUnderlineText(underlined);
        }
    }

    public static void highlightText(TextView showTextView, String showText, String[] highlightTexts, int textColor, List<View.OnClickListener> clickListeners) {
        if (null == showTextView || highlightTexts == null) {
            return;
        }

        showTextView.setClickable(true);
        showTextView.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the clickable spans, and the transparent
        // highlight colour hides the tint shown while a span is pressed.
        showTextView.setMovementMethod(LinkMovementMethod.getInstance());

        String regEx = "[`~!#$^()+=|{}';',\\\\\\[\\]<>/?~！#￥……（）——+|{}【】‘；”“’。，、？]";
        Pattern punctuationPattern = Pattern.compile(regEx);

        SpannableString spannableString = new SpannableString(showText);

        try {
            for (int i = 0; i < highlightTexts.length; i++) {
                Matcher matcher = punctuationPattern.matcher(highlightTexts[i]);
                // The listed ASCII and full-width punctuation is removed and whitespace trimmed
                // before the phrase is compiled as a regular expression. Any regex characters
                // left, such as '.', '*' or '-', still act as pattern syntax.
                String highlightText = matcher.replaceAll("");
                highlightText = highlightText.trim();
                // 兼容标点符号
                Pattern highlightPattern = Pattern.compile(highlightText);
                Matcher highlightMatcher = highlightPattern.matcher(spannableString);
                while (highlightMatcher.find()) {
                    int start = highlightMatcher.start();
                    int end = highlightMatcher.end();
                    // Listeners pair with phrases by index, so a non-null list needs an entry for
                    // every phrase, and all matches of phrase i share listener i. A null list
                    // gives spans that are coloured but do nothing when clicked.
                    ClickableSpan clickableSpan = new ClickableHighlightSpan(textColor, false, clickListeners == null ? null : clickListeners.get(i));
                    spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining phrases, but the spans already added stay, and the
            // text is still set below.
            Logger.error("ViewUtil", "setTextHighLight failed ->" + e.getMessage());
        }

        showTextView.setText(spannableString);
    }

    /**
     * Lets layouts bind a "selected" attribute on a TextView. A null view is ignored.
     */
    @BindingAdapter(value = {"selected"})
    public static void setSelectedState(TextView view, boolean isSelected) {
        if (view != null) {
            view.setSelected(isSelected);
        }
    }
}
