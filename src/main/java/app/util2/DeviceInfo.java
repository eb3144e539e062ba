/*
 * Collects device, locale, screen and network facts, caches most of them in PreferenceHelper, and
 * sends them or push tokens to the backend. The UUID, GAID and app language lookups also fall back
 * to PreferenceManager and copy what they find into PreferenceHelper; new UUIDs and GAIDs are
 * written to both stores. Once a value is cached, later calls return it even if the device setting
 * changes. buildDeviceInfoJson gathers the query methods into one JSON object, which
 * reportDeviceInfo uploads only after a GAID is in PreferenceHelper.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.FBDeviceInfo;
import com.evtebex.main.bean.settings.Language;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.util3.AppContext;
import app.util3.AssetUtil;
import app.util3.GaidUtil;
import app.network.RxSchedulers;
import prefs.PreferenceManager;
import prefs.PreferenceHelper;

public class DeviceInfo {

    public interface DeviceInfoListener {

        void onLanguagesLoaded(List<Language> languageList);
    }


    /**
     * 获取 app 包名
     */
    public static String getAppPackageName() {
        return "tv.hinow.mobile";
    }

    /**
     * 获取 app UUID
     */
    public static String getUuid() {
        String uuid = PreferenceHelper.getInstance().getString("uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        uuid = PreferenceManager.getInstance().getString("uuid", "");
        if (!TextUtils.isEmpty(uuid)) {
            PreferenceHelper.getInstance().put("uuid", uuid);
            return uuid;
        }
        // A fresh UUID is written to both stores, so later calls find it in the first lookup.
        uuid = UUID.randomUUID().toString();
        PreferenceHelper.getInstance().put("uuid", uuid);
        PreferenceManager.getInstance().put("uuid", uuid);
        return uuid;
    }

    /**
     * 获取 app 版本号
     */
    public static int getAppVersionCode() {
        // Kept as a literal; buildDeviceInfoJson repeats the same number.
        return 45164;
    }

    /**
     * Stores the GAID in both stores before notifying, so fetchGaid's first lookup finds it next
     * time.
     */
    private static void saveGaid(GaidUtil.GaidCallback callback, String gaid) {
        PreferenceHelper.getInstance().put("gaid", gaid);
        PreferenceManager.getInstance().put("gaid", gaid);
        if (callback != null) {
            callback.onGaidLoaded(gaid);
        }
    }

    /**
     * 上报设备信息，尚未获取到 GAID 时不上报
     */
    public static void reportDeviceInfo(Context mContext) {
        // Only PreferenceHelper is checked; fetchGaid and saveGaid fill it, so reports start once
        // a GAID is known.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("gaid", ""))) {
            return;
        }
        // Both subscriber handlers are empty, so success and failure are both ignored; the channel
        // falls back to google_playstore when none is stored.
        ApiClient.apiService
                .updateDeviceInfo(buildDeviceInfoJson(mContext), PreferenceManager.getInstance().getString("promotion_channel", "google_playstore"))
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    /**
     * 上传推送Token
     *
     * @param type  推送类型，10=FCM
     * @param token 推送 token
     */
    public static void uploadPushToken(int type, String token) {
        ApiClient.apiService.updateRegId(type, token)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Only type 10 saves the token, and only after the server call succeeds.
                        if (type == 10) {
                            PreferenceManager.getInstance().put("fcm_push_token", token);
                        }
                    }
                });
    }

    public static String getAppLanguage() {
        String language = PreferenceHelper.getInstance().getString("app_language", "");
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        // The fallback is en, and whatever is read is copied into PreferenceHelper.
        language = PreferenceManager.getInstance().getString("app_language", "en");
        PreferenceHelper.getInstance().put("app_language", language);
        return language;
    }

    /**
     * 获取剩余 SD 卡可用存储空间
     */
    private static String getExternalStorageFree() {
        // Space is measured only when the state string is mounted; any other state leaves 0.0.
        double availableSize = 0.0D;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            availableSize = (double) (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
        }
        // Bytes are divided by 1024^3, rounded to whole units and printed as a double: 5.5 free
        // gives Math.round 6, so the string is 6.0.
        return String.valueOf((double) Math.round(availableSize / 1.073741824E9D));// bytes 转 GB
    }

    /**
     * 获取cpu核数
     */
    public static String getCpuCount() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // The clamp guarantees the reported count is at least 1.
        if (cpuCount < 1) {
            cpuCount = 1;
        }
        return String.valueOf(cpuCount);
    }

    /**
     * 获取运营商
     */
    public static String getOperatorName(Context context) {
        String defaultMsg = "NoCarrier";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return defaultMsg;
        }
        // An empty name falls back to NoCarrier, as does a missing TelephonyManager.
        if (!TextUtils.isEmpty(manager.getNetworkOperatorName())) {
            return manager.getNetworkOperatorName();
        }
        return defaultMsg;
    }

    /**
     * 手机设备信息
     */
    public static String buildDeviceInfoJson(Context context) {
        // Each getter runs now, so cached values such as model and OS version come from
        // preferences rather than the system.
        FBDeviceInfo deviceInfo = new FBDeviceInfo();
        deviceInfo.setExtendedVersion("a2");
        deviceInfo.setPackageName(context.getPackageName());
        deviceInfo.setPackageVersionName("4.5.1.64");
        // Version name and code are literals that must stay in step with getAppVersionCode.
        deviceInfo.setPackageVersionCode(String.valueOf(45164));
        deviceInfo.setOsVersion(getSystemVersion());
        deviceInfo.setDeviceModel(getPhoneModel());
        // The language comes from the context's locale as language_country, not from the cached
        // system language.
        deviceInfo.setLanguage(getLocaleName(context));
        deviceInfo.setOperatorName(getOperatorName(context));    // 运营商
        // Screen sizes are queried fresh here rather than through the cached getters.
        deviceInfo.setScreenWidth(queryScreenWidth(context));
        deviceInfo.setScreenHeight(queryScreenHeight(context));
        deviceInfo.setScreenDensity(getScreenDensity(context));    //屏幕密度
        deviceInfo.setCpuKernel(getCpuCount());
        deviceInfo.setExternalStorage(getExternalStorageFree());
        deviceInfo.setInternalStorage(getExternalStorageTotal());
        deviceInfo.setTimeZoneAbbreviation(getTimeZoneName());
        deviceInfo.setTimeZone(getTimeZoneId());
        // Gson serializes the bean's fields into the string that reportDeviceInfo sends.
        return new Gson().toJson(deviceInfo);
    }

    public static void fetchGaid(GaidUtil.GaidCallback callback) {
        String gaid = PreferenceHelper.getInstance().getString("gaid", "");
        // A cached GAID is delivered on the calling thread before returning; only the GaidUtil
        // path can call back later.
        if (!TextUtils.isEmpty(gaid)) {
            if (callback != null) {
                callback.onGaidLoaded(gaid);
            }
            return;
        }
        gaid = PreferenceManager.getInstance().getString("gaid", "");
        if (!TextUtils.isEmpty(gaid)) {
            PreferenceHelper.getInstance().put("gaid", gaid);
            if (callback != null) {
                callback.onGaidLoaded(gaid);
            }
            return;
        }
        // Neither store has a GAID, so GaidUtil is asked; saveGaid stores the result in both and
        // then calls the callback.
        GaidUtil.getGaid(AppContext.getInstance().getContext(), id -> saveGaid(callback, id));
    }

    public static String getLocaleName(Context context) {
        Locale locale;
        try {
            // Any exception here falls back to Locale.getDefault.
            locale = context.getResources().getConfiguration().locale;
        } catch (Exception e) {
            locale = Locale.getDefault();
        }
        // For example en_US; a locale without a country yields en_.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static void fetchLanguageList(final DeviceInfoListener listener) {
        List<Language> list = PreferenceHelper.getInstance().getList("language_list", Language.class);
        // A stored list, even an empty one, is returned without reading the asset.
        if (list != null) {
            if (listener != null) {
                listener.onLanguagesLoaded(list);
            }
            return;
        }
        AssetUtil.loadJsonAsset(AppContext.getInstance().getContext(), "language.json", Language.class, new AssetUtil.JsonCallback<Language>() {
            @Override
            public void onLoaded(List<Language> languageList) {
                // A null asset result is neither cached nor delivered, so the listener is not
                // called in that case.
                if (languageList != null) {
                    PreferenceHelper.getInstance().put("language_list", languageList);
                    if (listener != null) {
                        listener.onLanguagesLoaded(languageList);
                    }
                }
            }
        });
    }

    public static String getNetworkOperator() {
        String networkOperator = PreferenceHelper.getInstance().getString("network_operator", "");
        if (!TextUtils.isEmpty(networkOperator)) {
            return networkOperator;
        }
        // The 0 fallback from queryNetworkOperator is non-empty, so it is cached too and later
        // calls keep returning it.
        networkOperator = queryNetworkOperator();
        PreferenceHelper.getInstance().put("network_operator", networkOperator);
        return networkOperator;
    }

    public static String queryNetworkOperator() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return "0";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String carrierNum = manager.getNetworkOperator();

        // getNetworkOperator gives the numeric MCC plus MNC string, or an empty string when
        // unavailable, which becomes 0.
        return TextUtils.isEmpty(carrierNum) ? "0" : carrierNum;
    }

    public static String getPhoneModel() {
        // An empty Build.MODEL counts as missing on the next call, so it is read again each time.
        String model = PreferenceHelper.getInstance().getString("phone_model", "");
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        model = Build.MODEL;
        PreferenceHelper.getInstance().put("phone_model", model);
        return model;
    }

    public static String getScreenDensity(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        double density = 0.0;
        if (null != windowManager) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            density = metrics.density;
        }
        // Locale.ENGLISH forces a dot as the decimal separator: density 2.75 gives 2.75 on any
        // device locale, and a missing WindowManager gives 0.00.
        return String.format(Locale.ENGLISH, "%.2f", density);
    }

    public static int getCachedScreenHeight(Context context) {
        int screenHeight = PreferenceHelper.getInstance().getInt("screen_height", 0);
        // 0 means not cached; a measured 0 is not stored, so the next call measures again.
        if (screenHeight != 0) {
            return screenHeight;
        }
        // parseInt cannot fail here because queryScreenHeight always returns the text of an int.
        screenHeight = Integer.parseInt(queryScreenHeight(context));
        if (screenHeight != 0) {
            PreferenceHelper.getInstance().put("screen_height", screenHeight);
        }
        return screenHeight;
    }

    public static String queryScreenHeight(Context context) {
        int windowHeight = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            windowHeight = metrics.heightPixels;
        }
        return String.valueOf(windowHeight);
    }

    public static int getCachedScreenWidth(Context context) {
        int screenWidth = PreferenceHelper.getInstance().getInt("screen_width", 0);
        // Same caching rule as getCachedScreenHeight: only non-zero widths are stored.
        if (screenWidth != 0) {
            return screenWidth;
        }
        screenWidth = Integer.parseInt(queryScreenWidth(context));
        if (screenWidth != 0) {
            PreferenceHelper.getInstance().put("screen_width", screenWidth);
        }
        return screenWidth;
    }

    public static String queryScreenWidth(Context context) {
        int windowWidth = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            windowWidth = metrics.widthPixels;
        }
        return String.valueOf(windowWidth);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context == null) {
            return result;
        }
        // The height is looked up by name among the platform's dimen resources; getIdentifier
        // returns 0 when it is absent, which leaves the result 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelOffset(resourceId);
        }
        return result;
    }

    public static String getSystemLanguage() {
        // An empty stored value counts as missing, so querySystemLanguage runs again.
        String language = PreferenceHelper.getInstance().getString("system_language", "");
        if (!TextUtils.isEmpty(language)) {
            return language;
        }
        language = querySystemLanguage();
        PreferenceHelper.getInstance().put("system_language", language);
        return language;
    }

    public static String querySystemLanguage() {
        Locale locale;
        // Resources.getSystem reflects the device settings, not an app-level override; from
        // Android N the first entry of the locale list is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        // Returns only the language code, e.g. pt for pt_BR.
        return locale == null ? "en" : locale.getLanguage();
    }

    public static String getSystemVersion() {
        // Build.VERSION.RELEASE is cached on first use, so after an OS update the old version
        // string is still reported.
        String version = PreferenceHelper.getInstance().getString("system_version", "");
        if (!TextUtils.isEmpty(version)) {
            return version;
        }
        version = Build.VERSION.RELEASE;
        PreferenceHelper.getInstance().put("system_version", version);
        return version;
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // The short name depends on whether daylight time is in effect now, e.g. PST versus PDT,
        // and unlike getTimeZoneId it is not cached.
        return timeZone.getDisplayName(timeZone.inDaylightTime(new Date()), TimeZone.SHORT);
    }

    public static String getTimeZoneId() {
        // A zone ID such as America/New_York is cached on first use, so a later zone change on the
        // device is not reflected.
        String timeZoneId = PreferenceHelper.getInstance().getString("time_zone_id", "");
        if (!TextUtils.isEmpty(timeZoneId)) {
            return timeZoneId;
        }
        timeZoneId = queryTimeZoneId();
        PreferenceHelper.getInstance().put("time_zone_id", timeZoneId);
        return timeZoneId;
    }

    public static String queryTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * 获取 SD 卡存储总容量
     */
    private static String getExternalStorageTotal() {
        double totalSize = 0.0D;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            // Same conversion as getExternalStorageFree, but using the total block count.
            totalSize = (double) (statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        }
        return String.valueOf((double) Math.round(totalSize / 1.073741824E9D));// bytes 转 GB
    }
}
