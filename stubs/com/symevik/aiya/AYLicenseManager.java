// Stand-in for the Aiya AR SDK's AYLicenseManager (private SDK, not served): the licence check.
// There is no licence server here, so it always refuses.
package com.symevik.aiya;

import android.content.Context;

public class AYLicenseManager {

    /** Result passed to the callback when the licence is refused. */
    public static final int LICENSE_REFUSED = -1;

    public interface InitCallback {
        void onLicenseResult(int result);
    }

    private AYLicenseManager() {
    }

    public static void initLicense(Context context, String appKey, InitCallback callback) {
        if (callback != null) {
            callback.onLicenseResult(LICENSE_REFUSED);
        }
    }
}
