/*
 * Shows a three-column photo grid for either the signed-in user or another user, depending on
 * whether basicUser was injected from the route arguments. With no basicUser the album is the
 * user's own: photos are picked, cropped and uploaded through the floating button, and long-press
 * selection mode allows batch deletion after a confirm dialog. Album pages load through
 * AlbumViewModel on refresh and load-more and arrive through its albums LiveData. Deleted IDs come
 * back through a second LiveData that removes the matching items. Tapping any photo opens a viewer
 * over the whole loaded list.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.util.FileSizeUtil;
import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.activity.media.PhotoViewerActivity;
import com.evtebex.hinow.main.adapter.MyAlbumAdapter;
import com.evtebex.hinow.main.bean.user.AlbumList;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.databinding.FragmentMyAlbumBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.UploadManager;
import com.evtebex.hinow.main.fragment.base.RefreshMediaFragment;
import com.evtebex.hinow.main.impl.UploadFileListener;
import com.evtebex.hinow.main.viewModel.me.AlbumViewModel;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/album")
public class MyAlbumFragment extends RefreshMediaFragment<AlbumList.Album> {
    /**
     * Null means the signed-in user's own, editable album; non-null means another user's album,
     * shown read-only.
     */
    @Autowired(name = "basic_user")
    public HiNowBasicUser basicUser;
    private AlbumViewModel viewModel;
    private FragmentMyAlbumBinding binding;
    private MyAlbumAdapter adapter;

    @Override
    public String getEmptyTip() {
        return getString(R.string.my_album_empty);
    }

    @Override
    public void handleCropResult(Uri uri) {
        // After the base handling, the cropped file is uploaded. On success the new photo is
        // placed first in the grid.
        super.handleCropResult(uri);
        UploadManager.getInstance().upload(2, 22, getUploadContext(),
                FileSizeUtil.getPathFromUri(getContext(), uri), "", "", new UploadFileListener() {
                    @Override
                    public void uploadAlbumSuccess(AlbumList.Album album) {
                        insertItemAtTop(album);
                        // The check runs after the insert, so a first upload into an empty album
                        // takes the empty page away.
                        if (!isItemsEmpty()) {
                            hideEmptyPage();
                        }
                    }

                    @Override
                    public void uploadFailed(String error) {
                        toast(error);
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection runs first, so basicUser is set from the route arguments before this method
        // reads it.
        ARouter.getInstance().inject(this);
        super.onViewCreated(view, savedInstanceState);
        if (basicUser == null) {
            setToolbarTitleRes(R.string.me_album);
        } else {
            setToolbarTitleText(getString(R.string.my_album_title, basicUser.getUsername()));
        }

        // Back first leaves selection mode, and only a press made outside selection mode leaves
        // the screen.
        setToolbarNavigationListener(v -> {
            if (adapter.getSelectionMode()) {
                adapter.setSelectionMode(false);
            } else {
                goBack();
            }
        });
        if (basicUser == null) {
            setToolbarRightIcon(R.drawable.ic_batch_delete, (v) -> {
                // Deleting needs at least one selected photo; with none, the user gets a hint
                // instead of the dialog.
                if (adapter.getSelectedIds().isEmpty()) {
                    toast(R.string.my_album_delete_choose_picture);
                } else {
                    DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                            .setContent(getString(R.string.my_album_delete_confirm))
                            .setNegativeText(getString(R.string.common_cancel))
                            .setPositiveText(getString(R.string.common_delete))
                            .setPositiveListener(v1
                                    -> viewModel.deletePictures(getFragmentManager(), adapter.getSelectedIds())));
                }
            });
            // For the own album the toolbar stays hidden until selection mode shows it.
            setToolbarVisible(false);

            binding = (FragmentMyAlbumBinding) getViewDataBinding();
            // In selection mode the add button only shows a warning, so an upload cannot start in
            // the middle of a selection.
            binding.addFab.setOnClickListener((v) -> {
                if (adapter.getSelectionMode()) {
                    toast(R.string.my_album_edit_mode_tip);
                } else {
                    showPictureSelector();
                }
            });
        }
    }

    @Override
    public void initRecyclerView() {
        // The flag tells the adapter whether the album belongs to the signed-in user.
        adapter = new MyAlbumAdapter(basicUser == null);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<AlbumList.Album>)
                (data, position) -> {
                    // The viewer gets every loaded item, with a local path preferred over the
                    // remote URL, so the position lines up with the clicked cell. For example,
                    // clicking the fourth cell opens the viewer at index 3 of the full list.
                    List<String> pictures = new ArrayList<>();
                    for (AlbumList.Album album : getItems()) {
                        pictures.add(!TextUtils.isEmpty(album.getLocalPath()) ? album.getLocalPath() : album.getUrl());
                    }
                    PhotoViewerActivity.startAtPosition(pictures, position);
                });
        if (basicUser == null) {
            // Only the own album gets long-press selection handling.
            adapter.setOnItemLongClickListener(new MyAlbumAdapter.OnSelectionChangedListener() {
                @Override
                public void onSelectionModeChanged(boolean isSelectionMode) {
                    // Pull-to-refresh is turned off while selecting, so a reload cannot replace
                    // the items being selected.
                    setRefreshEnabled(!isSelectionMode);
                    setToolbarTitleRes(isSelectionMode ? R.string.my_album_batch_delete : R.string.me_album);
                    setToolbarVisible(isSelectionMode);
                }

                @Override
                public void onSelectedCountChanged(int count) {
                    if (adapter.getSelectionMode()) {
                        // With zero selected the plain batch-delete title is shown; otherwise the
                        // count fills the title, so 3 selected puts 3 into the title.
                        setToolbarTitleText(getString(count == 0 ? R.string.my_album_batch_delete :
                                R.string.my_album_batch_delete_with_count, count));
                    }
                }
            });
        }
        setAdapter2(adapter);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setItemViewCacheSize(100);
        int spacing = DensityUtil.dp2px(getContext(), 2f);
        boolean isRtl = LayoutDirectionUtil.isRtl();
        setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // In a left-to-right layout the third cell of each row (position % 3 == 2) gets no
                // right gap, so position 5 gets none and position 7 gets the 2 dp gap. In
                // right-to-left the first position of each row sits at the right edge, so position
                // % 3 == 0 is the cell without a gap.
                boolean lastOfRow = parent.getChildLayoutPosition(view) % 3 == (isRtl ? 0 : 2);
                outRect.set(0, 0, lastOfRow ? 0 : spacing, 0);
            }
        });

        // The adapter, layout manager and decoration are all set before the base setup runs.
        super.initRecyclerView();

        viewModel = ViewModelProviders.of(this).get(AlbumViewModel.class);
        viewModel.getAlbums().observe(this, list -> {
            onDataLoaded(list);

            if (basicUser == null) {
                // A null list hides the add button, while any loaded list, even an empty one,
                // shows it.
                binding.addFab.setVisibility(list == null ? View.GONE : View.VISIBLE);
            }
        });
        viewModel.getDeletedPictures().observe(this, ids -> {
            // Each deleted ID is matched by a linear scan of the loaded items, and IDs that are
            // not found are skipped.
            for (String id : ids) {
                AlbumList.Album album = null;
                for (AlbumList.Album item : getItems()) {
                    if (id.equals(item.getId())) {
                        album = item;
                        break;
                    }
                }

                if (album != null) {
                    removeItem(album);
                }
            }

            // Once the album is empty, selection mode is left and the empty page is shown;
            // otherwise only the removed IDs are dropped from the selection.
            if (isItemsEmpty()) {
                adapter.setSelectionMode(false);
                showEmptyPage();
            } else {
                adapter.removeSelectedIds(ids);
            }
        });
    }

    @Override
    public void onRefreshRequested(int refreshTime, int pageNum) {
        super.onRefreshRequested(refreshTime, pageNum);
        // The own album loads by the signed-in user's ID and another album by that user's ID;
        // load-more below makes the same choice.
        viewModel.loadAlbumList(basicUser == null ? AccountManager.getInstance().getCurrentUserId() : basicUser.getUserId(),
                refreshTime, pageNum);
    }

    @Override
    public void onLoadMoreRequested(int refreshTime, int pageNum) {
        super.onLoadMoreRequested(refreshTime, pageNum);
        viewModel.loadAlbumList(basicUser == null ? AccountManager.getInstance().getCurrentUserId() : basicUser.getUserId(),
                refreshTime, pageNum);
    }

    @Override
    public int getEmptyIconRes() {
        return R.drawable.default_upload_empty;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_my_album;
    }

    @NonNull
    @Override
    public String myTag() {
        return "MyAlbumFragment";
    }
}
