package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

import app.util2.AppNavigator;
import app.util3.ActivityUtil;
import app.util3.SingletonHolder;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.bean.user.BasicUser;
import com.evtebex.main.bean.user.IMBasicUser;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.db.repository.AccountRepository;
import com.evtebex.main.event.LoginExpiredEvent;
import com.evtebex.main.im.util.IMSender;
import database.DatabaseManager;
import logging.Logger;
import prefs.PreferenceManager;
import tv.hinow.mobile.R;

/**
 * The signed-in account of this device. The account is held in memory and stored through
 * AccountRepository, so it is read back from the database on the next start (DbInit). Each update
 * changes the held account first, so bound views refresh at once, and then queues the write.
 */
public class AccountSession {
    private static final String TAG = "AccountSession";

    /** Frequencies in hours, in the order of getReminderOptions; 0 reminds every time. */
    private static final int[] REMINDER_FREQUENCIES = {0, 2, 6, 12};

    private static final SingletonHolder<AccountSession> holder = new SingletonHolder<AccountSession>() {
        @Override
        protected AccountSession instance() {
            return new AccountSession();
        }
    };

    public static AccountSession getInstance() {
        return holder.getInstance();
    }

    private volatile HiNowDbAccount account;
    /** Set while a login needs a registration first; the login callbacks clear it. */
    private volatile boolean sessionLocked;
    /** Set while the login-expired flow shows the login dialog, so it opens only once. */
    private volatile boolean loginDialogShowing;

    private AccountSession() {
    }

    public HiNowDbAccount getAccount() {
        return account;
    }

    /** Holds the account read from the database, without writing it again. */
    public void setAccount(HiNowDbAccount account) {
        this.account = account;
    }

    /** Holds and stores the account that a login or refresh returned. */
    public void saveAccount(HiNowDbAccount account) {
        this.account = account;
        AccountRepository.getInstance().saveAccount(account);
    }

    public boolean isLoggedIn() {
        return account != null;
    }

    /** The account id as the server's uid; empty when logged out. */
    public String getUserIdString() {
        HiNowDbAccount current = account;
        return current == null ? "" : String.valueOf(current.getId());
    }

    public boolean isSessionLocked() {
        return sessionLocked;
    }

    public void setSessionLocked(boolean sessionLocked) {
        this.sessionLocked = sessionLocked;
    }

    public void setLoginDialogShowing(boolean loginDialogShowing) {
        this.loginDialogShowing = loginDialogShowing;
    }

    /**
     * Full access to a user's album: the user's own profile, a VIP account or a bought album.
     */
    public boolean hasFullAccess(UserDetail userDetail) {
        HiNowDbAccount current = account;
        if (current == null || userDetail == null) return false;
        return getUserIdString().equals(userDetail.getUserId()) || current.isNewVip() || userDetail.isHasBought();
    }

    public IMBasicUser toIMBasicUser() {
        IMBasicUser user = new IMBasicUser();
        HiNowDbAccount current = account;
        if (current != null) {
            copyBasic(current, user);
            user.setVip(current.isNewVip());
        }
        return user;
    }

    public BasicUser toBasicUser() {
        BasicUser user = new BasicUser();
        HiNowDbAccount current = account;
        if (current != null) copyBasic(current, user);
        return user;
    }

    public Anchor toAnchor() {
        Anchor anchor = new Anchor();
        HiNowDbAccount current = account;
        if (current != null) {
            copyBasic(current, anchor);
            anchor.setSerial(current.getSerial());
            anchor.setBiography(current.getBiography());
            anchor.setCountryFlag(current.getCountryFlag());
            anchor.setCountryCode(current.getCountryCode());
            anchor.setVip(current.isNewVip());
            anchor.setVipExpiryTime(current.getNewVipExpiryTime());
            anchor.setNewVip(current.isNewVip());
            anchor.setOnlineStatus(true);
        }
        return anchor;
    }

    private void copyBasic(HiNowDbAccount from, BasicUser to) {
        to.setUserId(String.valueOf(from.getId()));
        to.setAvatar(from.getAvatar());
        to.setUsername(from.getUsername());
        to.setGender(from.getGender());
        to.setAge(from.getAge());
        to.setCountryName(from.getCountryName());
    }

    public void updateDiamond(int diamond) {
        updateDiamond(String.valueOf(diamond));
    }

    public void updateDiamond(String diamond) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setDiamond(diamond);
        AccountRepository.getInstance().updateDiamonds(current.getId(), diamond);
    }

    public void updateUnconvertiblePoint(int point) {
        updateUnconvertiblePoint(String.valueOf(point));
    }

    public void updateUnconvertiblePoint(String point) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setUnconvertiblePoint(point);
        AccountRepository.getInstance().updatePoints(current.getId(), point);
    }

    public void updateVip(boolean newVip, boolean newVipLifetime, long newVipExpiryTime) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setNewVip(newVip);
        current.setNewVipLifetime(newVipLifetime);
        current.setNewVipExpiryTime(newVipExpiryTime);
        AccountRepository.getInstance().updateVip(current.getId(), newVip, newVipLifetime, newVipExpiryTime);
    }

    public void updateAvatar(String avatar) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setAvatar(avatar);
        AccountRepository.getInstance().updateAvatar(current.getId(), avatar);
    }

    public void updateBiography(String biography) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setBiography(biography);
        AccountRepository.getInstance().updateBiography(current.getId(), biography);
    }

    public void updateBirthday(String birthday) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setBirthday(birthday);
        AccountRepository.getInstance().updateBirthday(current.getId(), birthday);
    }

    /** The gender can be changed once: the stored row is marked unchangeable. */
    public void updateGender(int gender) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setGender(gender);
        current.setGenderChangeable(false);
        AccountRepository.getInstance().updateGender(current.getId(), gender);
    }

    public void updateUsername(String username) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setUsername(username);
        AccountRepository.getInstance().updateNickname(current.getId(), username);
    }

    public void updateHidden(boolean hidden) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setHidden(hidden);
        AccountRepository.getInstance().updateEnableHidden(current.getId(), hidden);
    }

    public void updateReminder(boolean reminder, int frequency) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setReminder(reminder);
        current.setReminderFrequency(frequency);
        AccountRepository.getInstance().updateOnlineNotification(current.getId(), reminder, frequency);
    }

    public void updateFollowedCount(int count) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setFollowedCount(String.valueOf(count));
        AccountRepository.getInstance().updateFansNumber(current.getId(), String.valueOf(count));
    }

    public void updateFollowingCount(int count) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setFollowingCount(String.valueOf(count));
        AccountRepository.getInstance().updateFollowsNumber(current.getId(), String.valueOf(count));
    }

    public void updateFriendCount(int count) {
        HiNowDbAccount current = account;
        if (current == null) return;
        current.setFriendCount(String.valueOf(count));
        AccountRepository.getInstance().updateFriendNumber(current.getId(), String.valueOf(count));
    }

    public void incrementFollowingCount() {
        HiNowDbAccount current = account;
        if (current != null) updateFollowingCount(parseCount(current.getFollowingCount()) + 1);
    }

    public void decrementFollowingCount() {
        HiNowDbAccount current = account;
        if (current != null) updateFollowingCount(Math.max(0, parseCount(current.getFollowingCount()) - 1));
    }

    public void incrementFriendCount() {
        HiNowDbAccount current = account;
        if (current != null) updateFriendCount(parseCount(current.getFriendCount()) + 1);
    }

    public void decrementFriendCount() {
        HiNowDbAccount current = account;
        if (current != null) updateFriendCount(Math.max(0, parseCount(current.getFriendCount()) - 1));
    }

    private static int parseCount(String count) {
        if (TextUtils.isEmpty(count)) return 0;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The choices of the online-notification frequency dialog, in REMINDER_FREQUENCIES order. */
    public CharSequence[] getReminderOptions(Context context) {
        CharSequence[] options = new CharSequence[REMINDER_FREQUENCIES.length];
        for (int i = 0; i < options.length; i++) {
            options[i] = reminderText(context, REMINDER_FREQUENCIES[i]);
        }
        return options;
    }

    /** The text of the account's current reminder frequency. */
    public String getReminderText(Context context) {
        HiNowDbAccount current = account;
        return reminderText(context, current == null ? 0 : current.getReminderFrequency());
    }

    private static String reminderText(Context context, int frequency) {
        if (frequency <= 0) return context.getString(R.string.settings_frequency_every_time);
        return frequency + " " + context.getString(frequency > 1 ? R.string.common_hours : R.string.common_hour);
    }

    /**
     * Logs out on this device: the IM connection, the held account and every stored table go,
     * so the next login starts clean and loads its chat users again.
     */
    public void clearSessionData() {
        Logger.i(TAG, "clearSessionData");
        IMSender.logout();
        account = null;
        sessionLocked = false;
        DatabaseManager.getInstance().clearDatabase();
        PreferenceManager.getInstance().put("need_load_chat_user", true);
        // The next account uploads the push token again (PushInit skips a token equal to this).
        PreferenceManager.getInstance().put("fcm_push_token", null);
    }

    /**
     * The server refused the account's token. The session is cleared once and the main screen
     * is opened anew with the login dialog; a successful login resets the flag.
     */
    public void showLoginExpiredDialog() {
        synchronized (this) {
            if (loginDialogShowing) return;
            loginDialogShowing = true;
        }
        Logger.w(TAG, "showLoginExpiredDialog");
        new Handler(Looper.getMainLooper()).post(() -> {
            clearSessionData();
            EventBus.getDefault().post(new LoginExpiredEvent());
            WeakReference<Activity> top = ActivityUtil.getInstance().getTopActivity();
            Activity activity = top == null ? null : top.get();
            // With no screen open, the next start shows the login as usual.
            if (activity == null) return;
            ActivityUtil.getInstance().removeAllActivityExcept(top);
            AppNavigator.openMain(activity, true);
            activity.finish();
        });
    }
}
