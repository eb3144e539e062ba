/*
 * Extends the basic user record with presence, call availability and balance fields, and supplies
 * a data-binding adapter that loads an avatar URL center-cropped into an ImageView for a fragment.
 * Only the online and available status setters notify data binding, so views bound to those two
 * properties refresh. isFree combines both of them. Views bound to the other fields do not refresh
 * when those fields change. Diamond and point balances are kept as strings.
 */
package com.evtebex.hinow.main.bean.user;

import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

/**
 * 完整信息的用户
 */
public class HiNowUser extends HiNowBasicInformation {
    private boolean onlineStatus; // 是否上线
    private int availableStatus; // 占线状态
    private boolean isCanBeCalled; // 我能否拨给他
    private int cannotBeCalledSeconds; // 多少秒后能呼叫
    private String diamond; // 目前钻石
    private String unconvertiblePoint; // 目前积分（不可转赚）

    /**
     * Unlike the album adapters, it sets no size, cross-fade or blur options, so the
     * ImageLoadOptions defaults apply.
     */
    @BindingAdapter({"userAvatar", "fragment"})
    public static void loadUserAvatar(ImageView view, String url, Fragment fragment) {
        ImageLoader loader = ImageLoader.getInstance();
        ImageLoadOptions options = new ImageLoadOptions();
        options.setUrl(url);
        options.setCenterCrop(true);
        loader.load(fragment, view, options);
    }

    @Bindable
    public int getAvailableStatus() {
        return availableStatus;
    }

    public int getCannotBeCalledSeconds() {
        return cannotBeCalledSeconds;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getUnconvertiblePoint() {
        return unconvertiblePoint;
    }

    public boolean isCanBeCalled() {
        return isCanBeCalled;
    }

    /**
     * True only when the user is online and availableStatus equals exactly 10. Example: online
     * with status 11 gives false, and offline with status 10 also gives false.
     */
    public boolean isFree() {
        return isOnlineStatus() && availableStatus == 10;
    }

    @Bindable
    public boolean isOnlineStatus() {
        return onlineStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
        // 数据绑定生成的 availableStatus 属性 id
        notifyPropertyChanged(54);
    }

    /**
     * These setters, like the other setters without notifyPropertyChanged, update the field
     * without telling bound views.
     */
    public void setCanBeCalled(boolean canBeCalled) {
        isCanBeCalled = canBeCalled;
    }

    public void setCannotBeCalledSeconds(int cannotBeCalledSeconds) {
        this.cannotBeCalledSeconds = cannotBeCalledSeconds;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setOnlineStatus(boolean onlineStatus) {
        this.onlineStatus = onlineStatus;
        // 数据绑定生成的 onlineStatus 属性 id
        notifyPropertyChanged(7);
    }

    public void setUnconvertiblePoint(String unconvertiblePoint) {
        this.unconvertiblePoint = unconvertiblePoint;
    }

    @Override
    public String toString() {
        return "HiNowUser{" +
                ", onlineStatus=" + onlineStatus +
                ", availableStatus=" + availableStatus +
                ", isCanBeCalled=" + isCanBeCalled +
                ", cannotBeCalledSeconds=" + cannotBeCalledSeconds +
                ", diamond='" + diamond + '\'' +
                ", unconvertiblePoint='" + unconvertiblePoint + '\'' +
                "} " + super.toString();
    }

}
