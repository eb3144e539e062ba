/*
 * A gift-picking panel. init() wires the activity, view model and listener, keeps the diamond
 * count in sync with the account, and sets up the page-state view, a four-column gift grid and the
 * view-model observers before starting the first load. Selecting a gift enables the send button
 * and a count popup, whose choice is written into the count text. Send parses that text and passes
 * it with the selected gift to the listener. release() must be called to unhook the account
 * callback.
 */
package com.evtebex.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountSession;
import app.util3.OnSingleClickListener;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.pagestate.PageStateView;
import com.evtebex.base.ui.view.BaseConstrainLayout;
import com.evtebex.main.bean.Gift;
import com.evtebex.main.bean.api.ApiErrorState;
import com.evtebex.main.bean.popup.MenuPopup;
import com.evtebex.main.ui.adapter.GiftAdapter;
import com.evtebex.main.ui.popup.MenuPopupWindow;
import com.evtebex.main.viewmodel.GiftViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import tv.hinow.mobile.R;

public class GiftView extends BaseConstrainLayout {

    private RecyclerView mGiftRV;
    private PageStateView mPageStateView;
    private TextView mDiamondTV;
    private TextView mGiftNumTV;
    private TextView mSendTV;
    private ConstraintLayout mGiftNumLayout;

    private GiftViewModel mGiftViewModel;
    private GiftAdapter mGiftAdapter;
    private WeakReference<BaseActivity> mActRef;
    private OnGiftListener mListener;

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_gift;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mGiftRV = view.findViewById(R.id.gift_rv);
        mPageStateView = view.findViewById(R.id.page_state_view);
        mDiamondTV = view.findViewById(R.id.diamond_tv);
        mGiftNumTV = view.findViewById(R.id.gift_num_tv);
        mSendTV = view.findViewById(R.id.send_button);
        mGiftNumLayout = view.findViewById(R.id.gift_num_layout);
    }

    public void init(BaseActivity activity, GiftViewModel giftViewModel, OnGiftListener listener) {
        mActRef = new WeakReference<>(activity);
        mGiftViewModel = giftViewModel;
        mListener = listener;
        // Each init() call adds this callback again; only release() removes it.
        AccountSession.getInstance().getAccount().addOnPropertyChangedCallback(mCallback);
        mDiamondTV.setText(AccountSession.getInstance().getAccount().getDiamond());

        mSendTV.setOnClickListener(v -> {
            if (mListener != null) {
                // The count comes from parsing the displayed text, which the popup sets to one of
                // its fixed numeric names; the adapter's selected position is passed straight to
                // getItem.
                int num = Integer.parseInt(mGiftNumTV.getText().toString());
                mListener.onGiftSelected(num, mGiftAdapter.getItem(mGiftAdapter.getSelectedPosition()));
            }
        });

        // Order matters: the refresh lambda and the observers use mGiftViewModel, mGiftAdapter and
        // mPageStateView, so these are all set before the load starts in initGiftViewModel.
        initPageStateView();
        initGiftRV();
        initGiftViewModel();
    }

    private void initGiftRV() {
        mGiftAdapter = new GiftAdapter();
        mGiftAdapter.setNotifyOnChange(true);
        // Every selection reinstalls the count-area click listener and reapplies the selected
        // backgrounds and send enabling.
        mGiftAdapter.setOnSelectListener((position, item) -> {
            mGiftNumLayout.setClickable(true);
            mGiftNumLayout.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    showMenuPopupWindow(mSendTV);
                }
            });
            mGiftNumLayout.setBackgroundResource(R.drawable.shape_gift_num_selected);

            mSendTV.setEnabled(true);
            mSendTV.setBackgroundResource(R.drawable.shape_gift_send_selected);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // With the item animator removed, selection changes redraw without change animations.
        mGiftRV.setItemAnimator(null);
        mGiftRV.setLayoutManager(layoutManager);
        mGiftRV.setAdapter(mGiftAdapter);
    }

    private void initGiftViewModel() {
        // The observers are bound to the activity's lifecycle through the weak reference taken in
        // init(). A delivered list replaces the adapter contents and hides the loading state.
        mGiftViewModel.getGiftListLiveData().observe(mActRef.get(), gifts -> {
            mGiftAdapter.updateList(gifts);
            mPageStateView.hideLoading();
        });

        mGiftViewModel.getErrorLiveData().observe(mActRef.get(), apiErrorState -> {
            // A state of 1 shows the network error view with the message; any other state shows
            // the server error view.
            if (apiErrorState.getState() == 1) {
                mPageStateView.showNetworkError(apiErrorState.getMsg());
            } else {
                mPageStateView.showServerError(apiErrorState.getMsg());
            }
        });

        mGiftViewModel.loadGiftList();
    }

    private void initPageStateView() {
        // The empty view is registered, but this class never shows it; the refresh listener
        // retries by calling loadGiftList again.
        mPageStateView.register(new LoadingView(getContext())
                .setLoadingMsg(getContext().getString(R.string.common_loading)))
                .register(new NetworkErrorView(getContext()))
                .register(new ServerErrorView(getContext()))
                .register(new EmptyView(getContext()))
                .setOnRefreshListener(() -> mGiftViewModel.loadGiftList());
        // Loading stays visible until the first list arrives, because only the list observer hides
        // it.
        mPageStateView.showLoading();
    }

    private Observable.OnPropertyChangedCallback mCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // 14 为钻石数属性的 id
            if (propertyId == 14) {
                String diamond = AccountSession.getInstance().getAccount().getDiamond();
                mDiamondTV.setText(diamond);
            }
        }
    };

    private void showMenuPopupWindow(View anchorView) {
        // Fixed count options. Picking "11", for example, puts "11" in the count text, and Send
        // then parses it as 11.
        List<MenuPopup> menuPopups = new ArrayList<>();
        menuPopups.add(new MenuPopup("1"));
        menuPopups.add(new MenuPopup("5"));
        menuPopups.add(new MenuPopup("11"));
        menuPopups.add(new MenuPopup("51"));
        menuPopups.add(new MenuPopup("101"));

        BasePopupWindow popupWindow = new MenuPopupWindow(getContext(), menuPopups, (item, position) -> {
            // The name is looked up by position in the local list rather than taken from the
            // clicked item.
            mGiftNumTV.setText(menuPopups.get(position).getName());
        });

        // TOP gravity places the popup above the send button it is anchored to.
        popupWindow.setPopupGravity(Gravity.TOP);
        popupWindow.showPopupWindow(anchorView);
    }

    public void release() {
        AccountSession.getInstance().getAccount().removeOnPropertyChangedCallback(mCallback);
    }

    public interface OnGiftListener {

        void onGiftSelected(int num, Gift gift);
    }
}
