package app.util3;

import android.content.Context;

import com.evtebex.base.thread.ThreadExecutor;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import logging.Logger;

/**
 * Reads the Google advertising id (GAID). The lookup blocks, so it runs off the main thread; the
 * callback gets the id on the main thread, or "" when it can't be read.
 */
public class GaidUtil {

    public interface GaidCallback {
        void onGaidLoaded(String gaid);
    }

    public static void getGaid(final Context context, final GaidCallback callback) {
        ThreadExecutor.getInstance().execute(new ThreadExecutor.Task<String>() {
            @Override
            protected String doInBackground() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    return info == null || info.getId() == null ? "" : info.getId();
                } catch (Exception e) {
                    Logger.e("GaidUtil", "getGaid failed -> " + e.getMessage());
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String gaid) {
                if (callback != null) callback.onGaidLoaded(gaid);
            }
        });
    }
}
