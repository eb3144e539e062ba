package bindingadapter;

import android.text.Html;
import android.widget.TextView;

/** Binding adapter that shows a string of simple HTML (bold, links, line breaks) in a TextView. */
public final class HtmlTextSetter {

    private HtmlTextSetter() {
    }

    public static void setHtmlText(TextView textView, String htmlText) {
        textView.setText(htmlText == null ? "" : Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY));
    }
}
