/*
 * Shows a user's album photos in a three-column grid taken from a UserDetail set through
 * setUserDetail or restored from saved state; nothing is fetched, and paging and refresh are
 * turned off. On its first lazy display it marks every album as locked or unlocked, based on
 * whether the account has full access to that user, and then adds the albums. Taps open the login
 * dialog, the full picture viewer or the blurred viewer. The VIP event unlocks every album, and
 * the purchase event unlocks them only when its uid matches this user.
 */
package com.evtebex.main.ui.fragment.profile;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.account.AccountSession;
import app.util2.AppNavigator;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.event.BecomeVipEvent;
import com.evtebex.main.event.BuyAlbumPrivilegeEvent;
import com.evtebex.main.ui.activity.UserProfileActivity;
import com.evtebex.main.ui.activity.photo.NormalPictureViewerActivity;
import com.evtebex.main.ui.fragment.base.RefreshFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

public class ProfileAlbumFragment extends RefreshFragment<AlbumList.Album> {
    private UserDetail userDetail;
    /**
     * The tap position indexes both the adapter and this URL list, which line up because
     * onFirstUserVisible adds the same album list in the same order.
     */
    private void onAlbumItemClick(AlbumList.Album data, int position) {
        List<String> items = new ArrayList<>();
        if (userDetail.getAlbumList() != null) {
            for (AlbumList.Album album : userDetail.getAlbumList()) {
                items.add(album.getUrl());
            }
        }
        if (!AccountSession.getInstance().isLoggedIn()) {
            // Casts the host to UserProfileActivity, so this fragment must be hosted there.
            AppNavigator.showLoginDialog(getBaseActivity(), ((UserProfileActivity)getBaseActivity()).updateRequestSource());
        } else if (AccountSession.getInstance().hasFullAccess(userDetail)) {
            NormalPictureViewerActivity.launchAtPosition(getContext(), items, position);
        } else {
            AppNavigator.openBlurPictureViewer(getContext(), userDetail, position);
        }
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_profile_album;
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.profile_album_empty);
    }

    @Override
    public void initRecyclerView() {

        BaseAdapter<AlbumList.Album> adapter = new BaseAdapter<>(R.layout.item_profile_album);
        adapter.setOnItemClickListener((data, position) -> onAlbumItemClick(data, position));
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(adapter);

        super.initRecyclerView();
    }

    @Override
    public boolean shouldLoadFirstPage() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean limitImageLoadWhenScroll() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Requires userDetail to be set by this point, either through setUserDetail or through the
        // restore in onViewCreated. The lock flag is computed once and applied to every album.
        if (userDetail.getAlbumList() == null || userDetail.getAlbumList().isEmpty()) {
            showEmpty();
        } else {
            boolean locked = !AccountSession.getInstance().hasFullAccess(userDetail);
            for (AlbumList.Album album : userDetail.getAlbumList()) {
                album.setLocked(locked);
            }
            addItems(userDetail.getAlbumList());
            hideLoading();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userDetail != null) {
            outState.putSerializable("user_detail", userDetail);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A detail passed in through setUserDetail takes precedence over the one saved in the
        // Bundle.
        if (userDetail == null && savedInstanceState != null) {
            userDetail = (UserDetail) savedInstanceState.getSerializable("user_detail");
        }
    }

    @Override
    public boolean requireLazyLoad() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBecomeVipEvent(BecomeVipEvent event) {
        // Only albums that are still locked change, and the grid is redrawn only if at least one
        // of them did.
        if (!isEmpty()) {
            boolean updated = false;
            for (AlbumList.Album album : getItems()) {
                if (album.isLocked()) {
                    updated = true;
                    album.setLocked(false);
                }
            }
            if (updated) {
                notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBuyAlbumPrivilege(BuyAlbumPrivilegeEvent event) {
        // Ignores purchases made for other users. A match also sets hasBought on the detail, so
        // later hasFullAccess checks can reflect the purchase.
        if (event.getUid().equals(userDetail.getUserId())) {
            userDetail.setHasBought(true);
            if (!isEmpty()) {
                boolean updated = false;
                for (AlbumList.Album album : getItems()) {
                    if (album.isLocked()) {
                        album.setLocked(false);
                        updated = true;
                    }
                }
                if (updated) {
                    notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public boolean requireEventBus() {
        return true;
    }

    @NonNull
    @Override
    public String tag() {
        return "ProfileAlbumFragment";
    }
}
