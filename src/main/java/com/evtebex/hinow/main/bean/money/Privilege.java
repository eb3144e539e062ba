/*
 * Holds one set of membership entitlements as plain fields: boolean switches that turn features on
 * or off, and integer counts or ratios tied to a day or a month. Each field is read and written
 * only through its own getter and setter, and no setter checks its argument, so zero, negative or
 * very large values are stored as given. The one derived value is getCheckInDesc, which turns the
 * daily sign-in ratio into a string resource name and resolves it through the application context.
 * The class is Serializable, so instances can be written and restored with Java serialization.
 */
package com.evtebex.hinow.main.bean.money;

import com.evtebex.hinow.base.util.AppContextHolder;
import com.evtebex.hinow.main.utils.ResourceIdUtil;

import java.io.Serializable;
import java.util.Locale;

public class Privilege implements Serializable {

    private boolean shouldVipFlagToCalledSubscriber;

    private int     subscribeBonusCountMonthly;

    private int     unconvertiblePointBonusCountMonthly;

    /**
     * Used as a number inside a resource name by getCheckInDesc, so only ratios that have a
     * matching "common_points_x_N" string resource give a description.
     */
    private int     signinPointBonusRatioDaily;

    private boolean shouldRemoveAds;

    private boolean canJoinVipParty;

    private boolean shouldEntranceEffectsInParty;

    private boolean shouldProfileCardDecoration;

    private boolean should1V1ListDecoration;

    private boolean shouldRandomWindowDecoration;

    /**
     * A count kept apart from the ratio above; getCheckInDesc does not read it.
     */
    private int     signinPointBonusCountDaily;

    /**
     * Stored on its own and not tied by any code here to the monthly count below; a caller must
     * read both if it needs both.
     */
    private boolean shouldFreeSendMessage;

    private int     freeSendMessageBonusCountMonthly;

    /**
     * Builds the resource name from the daily ratio and looks up that string in the application
     * context. For example, a ratio of 2 gives "common_points_x_2", which ResourceIdUtil maps to
     * an id that Context.getString then resolves. Locale.ENGLISH keeps the digits ASCII, because
     * some device locales would format the number with other digits and the name would then not
     * match. The context is fetched from AppContextHolder on each call, not cached here.
     */
    public String getCheckInDesc(){
        return AppContextHolder.getInstance().getContext().getString(ResourceIdUtil.getResourceId(String.format(Locale.ENGLISH, "common_points_x_%1$d", getSigninPointBonusRatioDaily())));
    }

    public int getFreeSendMessageBonusCountMonthly() {
        return freeSendMessageBonusCountMonthly;
    }

    public int getSigninPointBonusCountDaily() {
        return signinPointBonusCountDaily;
    }

    public int getSigninPointBonusRatioDaily() {
        return signinPointBonusRatioDaily;
    }

    public int getSubscribeBonusCountMonthly() {
        return subscribeBonusCountMonthly;
    }

    public int getUnconvertiblePointBonusCountMonthly() {
        return unconvertiblePointBonusCountMonthly;
    }

    public boolean isCanJoinVipParty() {
        return canJoinVipParty;
    }

    public boolean isShould1V1ListDecoration() {
        return should1V1ListDecoration;
    }

    public boolean isShouldEntranceEffectsInParty() {
        return shouldEntranceEffectsInParty;
    }

    public boolean isShouldFreeSendMessage() {
        return shouldFreeSendMessage;
    }

    public boolean isShouldProfileCardDecoration() {
        return shouldProfileCardDecoration;
    }

    public boolean isShouldRandomWindowDecoration() {
        return shouldRandomWindowDecoration;
    }

    public boolean isShouldRemoveAds() {
        return shouldRemoveAds;
    }

    public boolean isShouldVipFlagToCalledSubscriber() {
        return shouldVipFlagToCalledSubscriber;
    }

    public void setCanJoinVipParty(boolean canJoinVipParty) {
        this.canJoinVipParty = canJoinVipParty;
    }

    public void setFreeSendMessageBonusCountMonthly(int freeSendMessageBonusCountMonthly) {
        this.freeSendMessageBonusCountMonthly = freeSendMessageBonusCountMonthly;
    }

    public void setShould1V1ListDecoration(boolean should1V1ListDecoration) {
        this.should1V1ListDecoration = should1V1ListDecoration;
    }

    public void setShouldEntranceEffectsInParty(boolean shouldEntranceEffectsInParty) {
        this.shouldEntranceEffectsInParty = shouldEntranceEffectsInParty;
    }

    public void setShouldFreeSendMessage(boolean shouldFreeSendMessage) {
        this.shouldFreeSendMessage = shouldFreeSendMessage;
    }

    public void setShouldProfileCardDecoration(boolean shouldProfileCardDecoration) {
        this.shouldProfileCardDecoration = shouldProfileCardDecoration;
    }

    public void setShouldRandomWindowDecoration(boolean shouldRandomWindowDecoration) {
        this.shouldRandomWindowDecoration = shouldRandomWindowDecoration;
    }

    public void setShouldRemoveAds(boolean shouldRemoveAds) {
        this.shouldRemoveAds = shouldRemoveAds;
    }

    public void setShouldVipFlagToCalledSubscriber(boolean shouldVipFlagToCalledSubscriber) {
        this.shouldVipFlagToCalledSubscriber = shouldVipFlagToCalledSubscriber;
    }

    public void setSigninPointBonusCountDaily(int signinPointBonusCountDaily) {
        this.signinPointBonusCountDaily = signinPointBonusCountDaily;
    }

    public void setSigninPointBonusRatioDaily(int signinPointBonusRatioDaily) {
        this.signinPointBonusRatioDaily = signinPointBonusRatioDaily;
    }

    public void setSubscribeBonusCountMonthly(int subscribeBonusCountMonthly) {
        this.subscribeBonusCountMonthly = subscribeBonusCountMonthly;
    }

    public void setUnconvertiblePointBonusCountMonthly(int unconvertiblePointBonusCountMonthly) {
        this.unconvertiblePointBonusCountMonthly = unconvertiblePointBonusCountMonthly;
    }

    /**
     * Prints all thirteen fields, but in a different order from their declarations, so do not read
     * the output by position.
     */
    @Override
    public String toString() {
        return "Privilege{"
                + "subscribeBonusCountMonthly="
                + subscribeBonusCountMonthly
                + ", canJoinVipParty="
                + canJoinVipParty
                + ", shouldRandomWindowDecoration="
                + shouldRandomWindowDecoration
                + ", unconvertiblePointBonusCountMonthly="
                + unconvertiblePointBonusCountMonthly
                + ", signinPointBonusCountDaily="
                + signinPointBonusCountDaily
                + ", shouldEntranceEffectsInParty="
                + shouldEntranceEffectsInParty
                + ", shouldProfileCardDecoration="
                + shouldProfileCardDecoration
                + ", shouldVipFlagToCalledSubscriber="
                + shouldVipFlagToCalledSubscriber
                + ", shouldRemoveAds="
                + shouldRemoveAds
                + ", should1V1ListDecoration="
                + should1V1ListDecoration
                + ", signinPointBonusRatioDaily="
                + signinPointBonusRatioDaily
                + ", shouldFreeSendMessage="
                + shouldFreeSendMessage
                + ", freeSendMessageBonusCountMonthly="
                + freeSendMessageBonusCountMonthly
                + '}';
    }
}
