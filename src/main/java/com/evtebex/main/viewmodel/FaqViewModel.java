/*
 * Shows an FAQ entry as a modal dialog, taking the entry from a preference cache when present and
 * otherwise fetching it from the API and caching it. loadFaq picks the source, and both paths end
 * in showFaqDialog, which builds the dialog on the current top activity through a weak reference.
 * The dialog's detail button opens a web page for the same id through openFaqDetail, and its close
 * button dismisses it.
 */
package com.evtebex.main.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.lifecycle.ViewModel;

import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.bean.faq.FaqDetail;
import com.evtebex.main.ui.fragment.webview.WebViewFragment;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import app.util3.ActivityUtil;
import app.util3.DensityUtils;

import prefs.PreferenceHelper;

import tv.hinow.mobile.R;

import app.network.RxSchedulers;

public class FaqViewModel extends ViewModel {

  /**
   * Formats the id into the faq_base_url string resource and opens it in WebViewFragment; the
   * dialog and button arguments are taken only so the method fits the click listener shape.
   */
  private static void openFaqDetail(WeakReference<Activity> activityWeakReference, String faqId,
      DialogInterface dialog, int which) {
    String url = activityWeakReference.get().getString(R.string.faq_base_url, faqId);
    WebViewFragment.start(activityWeakReference.get(), url);
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  /**
   * Cache key is "faq_" plus the id, so id "42" reads and writes "faq_42"; while that entry exists
   * no request is made.
   */
  public void loadFaq(Context context, String faqId) {
    FaqDetail cachedFaqDetail = PreferenceHelper.getInstance()
        .getObject(String.format("faq_%s", faqId), FaqDetail.class, null);
    if (cachedFaqDetail != null) {
      showFaqDialog(faqId, cachedFaqDetail);
    } else {
      ApiClient.apiService.queryFaqDetail(faqId)
          .compose(RxResultHandler.resultTransformer())
          .compose(RxSchedulers.schedulersTransformer())
          .subscribe(new LoadingSubscriber<FaqDetail>(context) {
            @Override
            protected void onSuccess(FaqDetail faqDetail) {
              PreferenceHelper.getInstance()
                  .put(String.format("faq_%s", faqId), faqDetail);
              showFaqDialog(faqId, faqDetail);
            }
          });
    }
  }

  /**
   * Uses whatever activity is on top at call time rather than the context given to loadFaq, and
   * returns quietly when none is alive, so a response arriving after the screen closed shows
   * nothing.
   */
  private void showFaqDialog(String faqId, FaqDetail faqDetail) {
    WeakReference<Activity> activityRef =
        ActivityUtil.getInstance().getTopActivity();
    if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed()) {
      return;
    }

    String question = TextUtils.isEmpty(faqDetail.getFaq().getTitle()) ? faqDetail.getFaq().getQuestion()
        : faqDetail.getFaq().getTitle();
    // The title field wins unless empty, then the question is used; digits and then parentheses
    // are removed, so "1. Top up (VIP)" becomes ". Top up VIP".
    Pattern pattern = Pattern.compile("[\\d]");
    //去除数字
    String tempTitleStr = pattern.matcher(question).replaceAll("");
    //去除()
    String titleStr = tempTitleStr.replaceAll("[()]", "");

    String q = "Q: " + titleStr;
    AlertDialog.Builder alertDialog = new AlertDialog.Builder(
        activityRef.get());
    alertDialog.setTitle(q);

    // Paragraph tags are dropped before HTML parsing so the answer renders as one block after "A:
    // "; "<p>Hi</p><p>Bye</p>" becomes "A: HiBye".
    String answer = "<html>A: " + faqDetail.getFaq().getAnswer().replaceAll("<p>", "")
        .replaceAll("</p>", "") + "</html>";
    TextView textView = new TextView(activityRef.get());
    textView.setText(Html.fromHtml(answer));
    textView.setGravity(Gravity.START);
    textView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    textView.setTextSize(Dimension.SP, 16);
    int paddingLeft = DensityUtils.dp2px(activityRef.get(), 20f);
    int paddingRight = DensityUtils.dp2px(activityRef.get(), 16f);
    int paddingTop = DensityUtils.dp2px(activityRef.get(), 8f);
    textView.setPaddingRelative(paddingLeft, paddingTop, paddingRight, 0);
    textView.setLineSpacing(8f, 1f);
    alertDialog.setView(textView);
    alertDialog.setNegativeButton(R.string.common_detail, (dialog, which) ->
        openFaqDetail(activityRef, faqId, dialog, which));
    alertDialog.setPositiveButton(R.string.common_close, FaqViewModel::dismissDialog);
    AlertDialog dialog = alertDialog.show();
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

}
