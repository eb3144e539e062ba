/*
 * Searches users by keyword through HiNowApi and shows the results in a list paged 20 at a time.
 * Typing updates keyword and switches the title between search and cancel. The IME search action
 * or a tap on the title starts from page 1, while the refresh layout's a callback requests page +
 * 1. searchUsers clears the list and shows the loading view for page 1, then sets the page status
 * view, adapter items and load-more flag from the response. The page field advances only after a
 * later page succeeds, so a failed load-more retries the same page.
 */
package com.evtebex.hinow.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.impl.EditTextListener;
import com.evtebex.hinow.base.impl.OnClickEvent;
import com.evtebex.hinow.base.view.pageStatus.PageStatusView;
import com.evtebex.hinow.base.view.slideback.SlideBack;
import com.evtebex.hinow.base.view.statusbar.StatusBarCompat;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.HiNowActivity;
import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.SearchUserResult;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.databinding.ActivitySearchUserBinding;
import com.evtebex.hinow.main.manager.image.ImageLoader;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageEmptyView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageErrorView;
import com.evtebex.hinow.main.view.pageStatus.HiNowPageLoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;

import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/search_user")
public class SearchUserActivity extends HiNowActivity {

    private ActivitySearchUserBinding binding4;

    private EditText searchEditText;
    /**
     * Trimmed text of the search field, updated on each change. It is null until the first edit,
     * and while it is empty the title tap finishes the activity.
     */
    private String keyword;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private BaseAdapter<HiNowUserDetail> adapter;
    private PageStatusView pageStatusView;

    /**
     * Last page loaded successfully; reset to 1 on a new search and incremented in onResult only
     * for pages after the first.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppSettings.isSlideBackEnabled()) {
            SlideBack.create().attachToActivity(this);
        }
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_white));
        StatusBarCompat.changeToLightStatusBar(this);
        binding4 = (ActivitySearchUserBinding) getViewDataBinding();

        initSearchInput();
        initResultList();

        // Clearing the field fires the text listener, which hides this icon again and restores the
        // cancel title; the result list is emptied here.
        binding4.backIv.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                searchEditText.setText("");
                page = 1;
                adapter.clearItems();
            }
        });
        // The title acts as both cancel and search: with an empty keyword it closes the page,
        // otherwise it restarts from page 1.
        binding4.titleTv.setOnClickListener(new OnClickEvent() {
            @Override
            public void onSingleClick(View v) {
                if (TextUtils.isEmpty(keyword)) {
                    finish();
                } else {
                    page = 1;
                    searchUsers(keyword, page);
                }
            }
        });

        initPageStatus();
    }

    @NonNull
    @Override
    public String myTag() {
        return "SearchUserActivity";
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_user;
    }

    private void initSearchInput() {
        searchEditText = binding4.searchEt;
        searchEditText.addTextChangedListener(new EditTextListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    binding4.titleTv.setText(getString(R.string.search_user_title));
                    binding4.backIv.setVisibility(View.VISIBLE);
                } else {
                    binding4.titleTv.setText(getString(R.string.common_cancel));
                    binding4.backIv.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setMaxLines(1);
        searchEditText.setHorizontallyScrolling(false);
        // Returns true for every editor action, so each is treated as handled. Only
        // IME_ACTION_SEARCH with a non-empty keyword starts a search.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                logInfo("IME_ACTION_SEARCH");
                searchEditText.clearFocus();
                if (!TextUtils.isEmpty(keyword)) {
                    page = 1;
                    searchUsers(keyword, page);
                }
            }
            return true;
        });
    }

    private void initResultList() {
        recyclerView = binding4.userRv;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);
        adapter = new BaseAdapter<>(R.layout.item_search_user);
        adapter.setActivity(this);
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<HiNowUserDetail>) (item, position) -> {
            PersonalInfoActivity.open(item.getUserId());
        });
        recyclerView.setAdapter(adapter);
        // isScrollPaused keeps pauseRequests from being called again when dragging turns into
        // settling; resumeRequests runs on every idle state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Pause image loading while the list is scrolling
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!isScrollPaused) {
                        isScrollPaused = true;
                        logDebug("pauseRequests()");
                        ImageLoader.with(SearchUserActivity.this).pauseRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollPaused = false;
                    logDebug("resumeRequests()");
                    ImageLoader.with(SearchUserActivity.this).resumeRequests();
                }
            }
        });
        refreshLayout = binding4.refreshLayout;
        BallPulseView ballPulseView = new BallPulseView(this);
        ballPulseView.setAnimatingColor(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setBottomView(ballPulseView);
        refreshLayout.setTargetView(recyclerView);
        // The a callback fetches the next page, while the page field itself is advanced only when
        // that request succeeds.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                searchUsers(keyword, page + 1);
            }
        });

    }

    /**
     * Declared after its first use; only the scroll listener reads and writes it.
     */
    private boolean isScrollPaused = false;

    /**
     * Finds page_status_view in the bound layout and registers loading, empty and error views. The
     * error view's refresh retries page 1 with the current keyword. If registration throws
     * IllegalAccessException, the error is only logged and pageStatusView stays unassigned.
     */
    public void initPageStatus() {
        try {
            pageStatusView = ((PageStatusView) getViewDataBinding().getRoot().findViewById(R.id.page_status_view))
                    .registerLoadingView(new HiNowPageLoadingView(this))
                    .registerEmptyView(new HiNowPageEmptyView(this)
                            .setEmptyTip(getString(R.string.search_user_empty))
                            .setEmptyIcon(getResources().getDrawable(R.drawable.default_contacts_empty))
                    )
                    .registerErrorView(new HiNowPageErrorView(this)
                            .addRefreshListener(() -> searchUsers(keyword, 1)));
        } catch (IllegalAccessException e) {
            logError("registerPageStatusView", e.getMessage());
        }
    }

    /**
     * For page 1, the list is reset and the loading view shown before the request. Each request
     * asks for 20 users, and the same 20 decides whether load-more stays enabled.
     */
    private void searchUsers(String keyword, final int page) {
        if (page == 1) {
            adapter.clearItems();
            pageStatusView.setVisibility(View.VISIBLE);
            pageStatusView.showLoadingView();
        }
        HiNowApi.INSTANCE
                .searchUser(keyword, page, 20)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .a(new ApiObserver<SearchUserResult>() {
                    @Override
                    protected void onResult(SearchUserResult result) {
                        List<HiNowUserDetail> userList = result.getUserPage().getList();

                        // On page 1, an empty list shows the empty view. Otherwise the results
                        // replace the items, and load-more is enabled only for a full page: 20
                        // results allow another request, 19 do not.
                        if (page == 1) {
                            if (userList.isEmpty()) {
                                pageStatusView.setVisibility(View.VISIBLE);
                                pageStatusView.showEmptyView();
                            } else {
                                pageStatusView.setVisibility(View.GONE);
                                adapter.setItems(userList);
                                refreshLayout.setEnableLoadmore(userList.size() == 20);
                            }
                        } else {
                            // Advances the outer page field, not the parameter. A short page of
                            // under 20 results then turns load-more off.
                            ++SearchUserActivity.this.page;
                            refreshLayout.e();
                            adapter.addItems(userList);
                            if (userList.size() < 20) {
                                refreshLayout.setEnableLoadmore(false);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        // A page-1 failure shows the error view with its retry; for a later page,
                        // only e is called on the refresh layout, and page stays unchanged.
                        if (page == 1) {
                            pageStatusView.showErrorView();
                        } else {
                            refreshLayout.e();
                        }
                    }
                });
    }
}
