/*
 * Shows the current user's album as a paged three-column grid and lets the user upload and
 * batch-delete pictures. refresh and loadMore ask AlbumViewModel for a page, and its album list,
 * deleted ids and error state feed results back into the base class's item list. Uploads go from
 * the crop result to OssManager and are added at the top. Deletes go from the selected ids through
 * a confirm dialog to the view model, and the ids it reports back are then removed locally. The
 * adapter's edit mode switches the title, the delete menu and pull-to-refresh.
 */
package com.evtebex.main.ui.fragment.me.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.main.bean.AlbumList;
import com.evtebex.main.databinding.FragmentAlbumBinding;
import com.evtebex.main.ui.activity.photo.NormalPictureViewerActivity;
import com.evtebex.main.ui.adapter.AlbumAdapter;
import com.evtebex.main.ui.fragment.base.RefreshMediaFragment;
import com.evtebex.main.viewmodel.AlbumViewModel;

import analytics.OssManager;

import java.util.ArrayList;
import java.util.List;

import app.util3.FileUtil;

import tv.hinow.mobile.R;

import app.account.AccountSession;

public class AlbumFragment extends RefreshMediaFragment<AlbumList.Album> {

    private AlbumViewModel viewModel;
    private AlbumAdapter adapter;
    private FragmentAlbumBinding binding;

    private void observeViewModel() {
        // Observed with the view lifecycle owner, so observers end when the view is destroyed.
        viewModel = new ViewModelProvider(this).get(AlbumViewModel.class);
        viewModel.getAlbumList().observe(getViewLifecycleOwner(), this::onDataLoaded);
        viewModel.getDeletedPictures().observe(getViewLifecycleOwner(), this::onAlbumsDeleted);
        // On error, handleData gets no items, the message, and whether the state code equals 1.
        viewModel.getErrorState().observe(getViewLifecycleOwner(), state -> handleData(null, state.getState() == 1, state.getMsg()));
    }

    /**
     * Each id is found by a linear search over the current items; ids with no match are skipped,
     * so a repeated id deletes only once.
     */
    private void onAlbumsDeleted(List<String> ids) {

        // delete local data
        for (String id : ids) {
            AlbumList.Album target = null;
            for (AlbumList.Album album : getItems()) {
                if (id.equals(album.getId())) {
                    target = album;
                    break;
                }
            }
            if (target != null) {
                deleteItem(target);
            }
        }

        // When the last picture is gone, edit mode is left and the empty view shown; otherwise
        // only the deleted ids leave the selection and the rest stay selected.
        if (isEmpty()) {

            adapter.setEditMode(false);

            showEmpty();
        } else {
            adapter.removeSelectedIds(ids);
        }
    }

    private void onPictureClick(AlbumList.Album album, int pos) {
        // launch picture viewer
        List<String> urls = new ArrayList<>();
        // Every item's URL is passed so the viewer can page through the whole album, with pos
        // choosing the starting picture.
        for (AlbumList.Album item : adapter.getItems()) {
            urls.add(item.getUrl());
        }
        NormalPictureViewerActivity.launchAtPosition(getContext(), urls, pos);
    }

    private void onDeleteMenuClick(View v) {
        // Deleting needs at least one selected picture.
        if (adapter.getSelectedIds().isEmpty()) {
            toast(R.string.album_delete_choose_picture_tip);
        } else {
            showDeleteConfirmDialog();
        }
    }

    private void onEditMenuClick(View v) {
        // The floating button adds a picture only outside edit mode; in edit mode it shows a tip
        // instead.
        if (adapter.isEditMode()) {
            toast(R.string.album_edit_mode_tip);
        } else {
            showPhotoSourceDialog();
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        // Only sends the request; local items change when getDeletedPictures emits the deleted
        // ids.
        viewModel.deletePictures(getContext(), adapter.getSelectedIds());
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.common_tips);
        builder.setMessage(R.string.album_delete_confirm);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> dismissDialog(dialog, which));
        builder.setPositiveButton(R.string.common_delete, (dialog, which) -> confirmDelete(dialog, which));
        builder.show();
    }

    @Override
    public void handleCropResult(Uri uri) {
        super.handleCropResult(uri);

        // The cropped Uri is turned into a file path before upload.
        OssManager.getInstance().uploadFile(getBaseActivity(), 20, 22, FileUtil.getRealPathFromUri(getContext(), uri), "", "", new OssManager.UploadCallback() {
            @Override
            public void onAlbumUploaded(AlbumList.Album album) {

                // A new upload goes to the top of the grid and hides the empty view.
                addToStart(album);
                if (!isEmpty()) {
                    hideEmpty();
                }
            }

            @Override
            public void onUploadFailed(String error) {
                toast(error);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_album;
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.album_empty);
    }

    @Override
    public void initRecyclerView() {
        adapter = new AlbumAdapter();
        adapter.setOnItemClickListener(this::onPictureClick);
        adapter.setListener(new AlbumAdapter.AlbumSelectionListener() {
            @Override
            public void onSelectionCountChanged(int total) {
                if (adapter.isEditMode()) {
                    // The title shows a count only in edit mode: 0 gives the plain batch-delete
                    // title, 3 gives the numbered title formatted with 3.
                    setMainTitle(getString(total == 0 ? R.string.album_batch_delete :
                            R.string.album_batch_delete_number, total));
                }
            }

            @Override
            public void onEditModeChanged(boolean enable) {
                // Pull-to-refresh is off and the delete menu visible only while editing.
                setRefreshEnabled(!enable);
                setMainTitle(enable ? R.string.album_batch_delete : R.string.me_album);
                setMenuVisible(enable);
            }
        });
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(adapter);
        // The layout manager and adapter are set before the base call.
        super.initRecyclerView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // The view model is created before super.onViewCreated so it is set before any refresh or
        // loadMore reaches it.
        observeViewModel();

        super.onViewCreated(view, savedInstanceState);

        binding = (FragmentAlbumBinding) getViewDataBinding();

        setMainTitle(R.string.edit_profile_album);
        setMenu(R.drawable.selector_topbar_delete, this::onDeleteMenuClick);
        // The delete menu stays hidden until edit mode turns it on.
        setMenuVisible(false);
        binding.floatingActionButton.setOnClickListener(this::onEditMenuClick);
    }

    @NonNull
    @Override
    public String tag() {
        return "AlbumFragment";
    }

    @Override
    public void loadMore(int offset, int pageSize) {
        super.loadMore(offset, pageSize);
        // refresh and loadMore make the same request for the signed-in user; only the offset they
        // pass differs.
        viewModel.loadAlbumList(AccountSession.getInstance().getUserIdString(), offset, pageSize);
    }

    @Override
    public void refresh(int offset, int pageSize) {
        super.refresh(offset, pageSize);
        viewModel.loadAlbumList(AccountSession.getInstance().getUserIdString(), offset, pageSize);
    }
}
