/*
 * Bottom sheet for choosing a gift and sending it to one user. init stores the activity, scene,
 * room number and recipient. initDialogViews then builds a four-column gift grid, a drop-down list
 * of quantities, and a view model whose loaded gift list fills the grid. Tapping a gift enables
 * sending and resets the quantity to 1. The send button passes the selected gift, the quantity
 * parsed from emptyTv, the scene and the room number to the view model. emptyTv serves both as the
 * quantity display and as the toggle for the quantity list.
 */
package com.evtebex.hinow.main.view.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.fragment.BottomSheetDialogFragment;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.main.adapter.GiftAdapter;
import com.evtebex.hinow.main.bean.gift.Gift;
import com.evtebex.hinow.main.bean.user.HiNowBasicUser;
import com.evtebex.hinow.main.databinding.DialogGiftBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.viewModel.GiftViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

/**
 * GiftDialog: 礼物选择对话框
 *
 */
public class GiftDialog extends BottomSheetDialogFragment {
    public static final String SCENE_IM = "";
    public static final String SCENE_CHAT = "chat";

    private GiftAdapter mAdapter;
    private DialogGiftBinding mBinding;
    private HiNowBasicUser mBasicUser;
    private GiftViewModel mViewModel;
    /**
     * Holds the activity without keeping it reachable. It is read once, in initGiftRV, so init
     * must run before the views are built.
     */
    private WeakReference<Activity> mActRef;
    private String mScene;
    private String mRoomNumber;

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_gift;
    }

    /**
     * The chosen string is copied into emptyTv, and send later parses it with Integer.parseInt, so
     * every entry must be a plain integer string. Picking a value closes the list again.
     */
    private void initGiftNumRV() {
        RecyclerView rv = mBinding.giftRecyclerView;
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setItemAnimator(null);
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("5");
        list.add("11");
        list.add("51");
        list.add("101");
        final BaseAdapter<String> adapter = new BaseAdapter<>(R.layout.item_gift_num);
        adapter.setOnItemClickListener((item, position) -> {
            this.mBinding.emptyTv.setText(item);
            this.mBinding.giftRecyclerView.setVisibility(View.GONE);
        });
        rv.setAdapter(adapter);
        adapter.setItems(list);
    }

    /**
     * Call before the dialog is shown. initGiftRV reads mActRef, and the send click uses the
     * scene, room number and recipient.
     */
    public void init(Activity activity, String scene, String roomNumber, HiNowBasicUser basicUser) {
        mActRef = new WeakReference<>(activity);
        mScene = scene;
        mRoomNumber = roomNumber;
        mBasicUser = basicUser;
    }

    @NonNull
    @Override
    public String myTag() {
        return "GiftDialog";
    }

    @Override
    public void initDialogViews() {
        mBinding = (DialogGiftBinding) getViewDataBinding();
        mBinding.setUser(AccountManager.getInstance().getUserInfo());

        mBinding.sendButton.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(final View v) {
                // The gift comes from the adapter's selected position. The quantity is whatever
                // emptyTv currently shows, which a gift tap sets to "1" and the quantity list can
                // change.
                mViewModel.sendGift(getFragmentManager(),
                        mBasicUser,
                        (Gift) mAdapter.getItem(mAdapter.getSelectedPosition()),
                        Integer.parseInt(mBinding.emptyTv.getText().toString()),
                        mScene,
                        mRoomNumber);
                // Closes the quantity list after each send.
                mBinding.giftRecyclerView.setVisibility(View.GONE);
            }
        });
        mBinding.emptyTv.setOnClickListener(v -> {
            // The quantity list opens only once a gift is selected (position other than -1). A tap
            // on avatarIv does the same toggle.
            if (mAdapter.getSelectedPosition() != -1) {
                mBinding.giftRecyclerView.setVisibility(mBinding.giftRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mBinding.avatarIv.setOnClickListener(v -> {
            if (mAdapter.getSelectedPosition() != -1) {
                mBinding.giftRecyclerView.setVisibility(mBinding.giftRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Order matters: initGiftRV creates mAdapter before initGiftViewModel registers the
        // observer that fills it. mViewModel is assigned last, but it is only read when send is
        // clicked.
        initGiftRV();
        initGiftNumRV();
        initGiftViewModel();

        // Collapses the quantity list whenever the sheet is dismissed.
        setOnDismissListener(() -> {
            mBinding.giftRecyclerView.setVisibility(View.GONE);
        });
    }

    private void initGiftRV() {
        RecyclerView rv = mBinding.packageRecyclerView;
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setItemAnimator(null);
        mAdapter = new GiftAdapter();
        mAdapter.setNotifyOnChange(true);
        mAdapter.setActivity(mActRef.get());
        rv.setAdapter(mAdapter);
        // A gift tap resets the quantity to "1", enables send and closes the quantity list, so an
        // amount chosen earlier does not carry over.
        mAdapter.setOnGiftClickListener(position -> {
            mBinding.emptyTv.setText("1");
            mBinding.sendButton.setEnabled(true);
            mBinding.giftRecyclerView.setVisibility(View.GONE);
        });
    }

    private void initGiftViewModel() {
        mViewModel = ViewModelProviders.of(this).get(GiftViewModel.class);

        // The loading view is hidden on every emission. The content layout is made visible only
        // for a non-null list, so a null list just hides the loading view.
        mViewModel.getGiftList().observe(this, gifts -> {
            mBinding.loadingView.setVisibility(View.GONE);
            if (gifts != null) {
                mAdapter.setItems(gifts);
                mBinding.rootLayout.setVisibility(View.VISIBLE);
            }
        });

        // The load starts only after the observer is registered.
        mViewModel.loadGiftList();
    }
}
