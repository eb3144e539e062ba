/*
 * Parses a colon-separated protocol string and acts on the token at index 2: copy text, open a
 * page, post a check-in event, or open the account's share link. A page protocol has five or six
 * parts, and the sixth part holds parameters written as "key,value,type" entries separated by
 * semicolons. Those entries become typed fragment bundles. For pages of type "activity", a few
 * fixed paths map to dedicated AppNavigator calls; any other type goes to openPageWithBundles with
 * the path used as the page key.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.evtebex.base.bean.bundle.FragmentBooleanBundle;
import com.evtebex.base.bean.bundle.FragmentBundle;
import com.evtebex.base.bean.bundle.FragmentIntBundle;
import com.evtebex.base.bean.bundle.FragmentStringBundle;
import com.evtebex.main.event.CheckInEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.AccountSession;
import org.greenrobot.eventbus.EventBus;
import logging.Logger;
import app.util3.AppContext;
import app.util3.BrowserLauncher;
import app.util3.ClipboardHelper;

public class ProtocolHandler {
    public static void handleProtocol(Context context, String protocol) {
        // Null and empty input are both rejected here with an error log.
        if (TextUtils.isEmpty(protocol)) {
            Logger.error("ProtocolUtil", "protocol is empty");
            return;
        }
        // Example: "x:y:page:frag:say_hi" splits into five parts, with event "page", type "frag"
        // and page "say_hi". Because ':' is the separator, no part can contain a colon.
        // String.split also drops trailing empty parts.
        String[] splitResult = protocol.split(":");
        Logger.info("ProtocolUtil", "protocol splitResult -> " + Arrays.toString(splitResult));
        // With fewer than three parts there is no event token, so the protocol is ignored without
        // an error log.
        if (splitResult.length < 3) {
            return;
        }
        String eventType = splitResult[2];
        switch (eventType) {
            case "copy":
                // Only the fourth part is copied, so text after another colon is not included.
                // Without a fourth part, an empty string is copied.
                String text = splitResult.length > 3 ? splitResult[3] : "";
                ClipboardHelper.copyText(context, text);
                break;

            case "page":
                // For "page", any part count other than five or six does nothing.
                if (splitResult.length == 5) {
                    // 无参数
                    String pageType = splitResult[3];
                    Logger.info("ProtocolUtil", "pageType -> " + pageType);
                    String pageUrl = splitResult[4];
                    Logger.info("ProtocolUtil", "pageUrl -> " + pageUrl);
                    if ("activity".equals(pageType)) {
                        switch (pageUrl) {
                            case "/main/personal_info":
                                break;
                            default:
                                break;
                        }
                    } else {
                        // A non-activity page with no parameter part starts with null bundles.
                        AppNavigator.openPageWithBundles(context, pageUrl, null);
                    }
                } else if (splitResult.length == 6) {
                    // 有参数
                    String params = splitResult[5];
                    String pageType = splitResult[3];
                    Logger.info("ProtocolUtil", "pageType -> " + pageType);
                    String pageUrl = splitResult[4];
                    Logger.info("ProtocolUtil", "pageUrl -> " + pageUrl);
                    List<FragmentBundle.IFragmentBundle> fragmentBundles = new ArrayList<>();

                    if (!TextUtils.isEmpty(params)) {
                        // Example: "uid,42,string;tab,1,int" yields a string bundle uid="42" and
                        // an int bundle tab=1. Entries with an unknown type are skipped.
                        // Boolean.valueOf returns true only for "true", ignoring case.
                        String[] splitParameters = params.split(";");
                        Logger.info("ProtocolUtil", "splitParameters " + Arrays.toString(splitParameters));
                        for (String item : splitParameters) {
                            String[] parameter = item.split(",");
                            Logger.info("ProtocolUtil", "key -> " + parameter[0] + ",value -> " + parameter[1] + ",type -> " + parameter[2]);
                            switch (parameter[2]) {
                                case "int":
                                    // Integer.parseInt throws NumberFormatException on a
                                    // non-numeric value, and nothing in this method catches it.
                                    fragmentBundles.add(new FragmentIntBundle(parameter[0], Integer.parseInt(parameter[1])));
                                    break;
                                case "string":
                                    fragmentBundles.add(new FragmentStringBundle(parameter[0], parameter[1]));
                                    break;
                                case "boolean":
                                    fragmentBundles.add(new FragmentBooleanBundle(parameter[0], Boolean.valueOf(parameter[1])));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    if ("activity".equals(pageType)) {
                        switch (pageUrl) {
                            case "/main/personal_info":
                                // This path expects the first parsed bundle to be the string
                                // bundle holding the uid.
                                AppNavigator.openUserProfile(context, ((FragmentStringBundle) fragmentBundles.get(0)).value);
                                break;

                            case "/me/points":
                                AppNavigator.openPoints(context);
                                break;

                            default:
                                break;
                        }
                    } else {
                        // Only this path is rewritten to the "enter_phone_number" page key. Every
                        // other path is used unchanged as the page key.
                        if ("/verify/enter_phone_number".equals(pageUrl)) {
                            pageUrl = "enter_phone_number";
                        }
                        AppNavigator.openPageWithBundles(context, pageUrl, fragmentBundles);
                    }

                }
                break;
            case "signIn":
                // The check-in itself is left to whatever subscribes to CheckInEvent.
                EventBus.getDefault().post(new CheckInEvent());
                break;
            case "share":
                // Nothing happens for "share" when no one is logged in. Otherwise the share link
                // opens with the application context from AppContext rather than the context
                // passed in.
                if (AccountSession.getInstance().isLoggedIn()) {
                    BrowserLauncher.openUrl(AppContext.getInstance().getContext(), AccountSession.getInstance().getAccount().getShareLink());
                }
                break;
        }
    }
}
