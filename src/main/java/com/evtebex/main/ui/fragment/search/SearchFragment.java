/*
 * Search entry screen with a keyword box, a history button and, for logged-in users, recommended
 * tags and anchors. Typing shows or hides the clear and search icons. A search starts from the
 * icon or the keyboard search action and opens the results page for the trimmed keyword.
 * Recommendations come from SearchViewModel: tags are built into rows of three text buttons, and
 * anchors fill a three-column grid. Tapping a tag searches by that tag, and tapping an anchor
 * opens its profile.
 */
package com.evtebex.main.ui.fragment.search;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.search.SearchRecommend;
import com.evtebex.main.bean.user.Anchor;
import com.evtebex.main.databinding.FragmentSearchBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.SearchViewModel;

import java.util.List;

import app.account.AccountSession;
import app.util2.AppNavigator;

import text.SimpleTextWatcher;

import app.util3.DensityUtils;
import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class SearchFragment extends PreferenceSlideBackFragment {

    private FragmentSearchBinding binding;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = (FragmentSearchBinding) getViewDataBinding();

        setMainTitle(R.string.search_title);
        // The top bar menu button opens the search history page.
        setMenu(R.drawable.selector_topbar_record_black, new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "search_record");
            }
        });

        setupListeners();

        // Recommendations are requested only for logged-in users. The recommend layout is made
        // visible only when data arrives.
        if (AccountSession.getInstance().isLoggedIn()) {
            observeRecommendations();
        }
    }

    private void setupListeners() {
        binding.keywordEdt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visible = View.GONE;
                // Both icons depend on the trimmed text, so text that is only whitespace keeps
                // them hidden.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    visible = View.VISIBLE;
                }
                binding.clearIv.setVisibility(visible);
                binding.searchIv.setVisibility(visible);
            }
        });
        binding.keywordEdt.setMaxLines(1);
        binding.keywordEdt.setHorizontallyScrolling(false);
        // The editor action handler runs the search on the keyboard's search action.
        binding.keywordEdt.setOnEditorActionListener(this::onSearchAction);
        binding.keywordEdt.setFocusable(true);
        binding.keywordEdt.setFocusableInTouchMode(true);
        // The keyword box takes focus as soon as the screen opens.
        binding.keywordEdt.requestFocus();

        binding.searchIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                String keyWord = binding.keywordEdt.getEditableText().toString().trim();
                // A blank or whitespace-only keyword does nothing.
                if (!TextUtils.isEmpty(keyWord)) {
                    AppNavigator.openSearchResult(getContext(), keyWord, true);
                }
            }
        });
        binding.clearIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clearing the text fires the watcher above, which hides both icons again.
                binding.keywordEdt.setText("");
            }
        });
    }

    private void showRecommendedAnchors(List<Anchor> anchors) {
        if (anchors == null || anchors.isEmpty()) {
            return;
        }
        // Three columns. Each item gets a start offset of twice the 2dp inset, so 4dp, and no
        // other padding.
        binding.recommendHostsRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int inset = DensityUtils.dpToPx(getContext(), 2);
        binding.recommendHostsRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(inset * 2, 0, 0, 0);
            }
        });
        BaseAdapter<Anchor> recommendAdapter = new BaseAdapter<Anchor>(R.layout.item_recommend_anchor);
        recommendAdapter.setOnItemClickListener(this::onAnchorClicked);
        recommendAdapter.setFragmentRef(this);
        binding.recommendHostsRv.setAdapter(recommendAdapter);
        recommendAdapter.updateList(anchors);
    }

    private void showTagButtons(List<AnchorTag> tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // lineCount is one more than the number of full rows, and its last row holds the
        // remainder. For example, 7 tags give lineCount 3 and remainder 1, so the rows hold 3, 3
        // and 1. With 6 tags, remainder is 0, and that empty last row is skipped below.
        int lineCount = tags.size() / 3 + 1;
        int remainder = tags.size() % 3;
        int margin = DensityUtils.dpToPx(getContext(), 12);

        int btnPadding = DensityUtils.dpToPx(this.getContext(), 6);
        int btnPaddingHorizontal = DensityUtils.dpToPx(this.getContext(), 16);

        // Background and text color are picked by the same random index, so the two arrays must
        // stay the same length and in matching order. The bound of 4 passed below matches their
        // length.
        int[] tagBg = new int[]{
                R.drawable.shape_tag_1,
                R.drawable.shape_tag_2,
                R.drawable.shape_tag_3,
                R.drawable.shape_tag_4,
        };

        int[] tagTextColor = new int[]{
                R.color.color_tag_text_color_1,
                R.color.color_tag_text_color_2,
                R.color.color_tag_text_color_3,
                R.color.color_tag_text_color_4,
        };
        for (int i = 0; i < lineCount; i++) {
            // Only the final row uses the remainder; every earlier row is full.
            int colCount = i == lineCount - 1 ? remainder : 3;
            if (colCount == 0) continue;
            LinearLayout lineLayout = new LinearLayout(getContext());
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lineLayoutParams.topMargin = margin;
            lineLayout.setLayoutParams(lineLayoutParams);

            for (int j = 0; j < colCount; j++) {
                int bgId = NumberUtil.randomInt(4);
                // tag index
                int index = i * 3 + j;
                TextView tv = new TextView(getContext());
                tv.setText(tags.get(index).getName());
                tv.setBackgroundResource(tagBg[bgId]);
                tv.setTextColor(ContextCompat.getColor(getContext(), tagTextColor[bgId]));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setPaddingRelative(btnPaddingHorizontal, btnPadding, btnPaddingHorizontal, btnPadding);
                tv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The index is checked again when the tag is clicked, before the tag is
                        // read.
                        if (index < tags.size()) {
                            AnchorTag tag = tags.get(index);
                            AppNavigator.openSearchResultByTag(getContext(), tag.getId(), tag.getName(), true);
                        }
                    }
                });

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The same 12dp value is used as each row's top margin and each tag's start
                // margin.
                params.setMarginStart(margin);
                tv.setLayoutParams(params);
                lineLayout.addView(tv);
            }
            // Rows are appended to tagsLayout without clearing it, so each call adds a new set of
            // rows.
            binding.tagsLayout.addView(lineLayout);
        }
    }

    private void observeRecommendations() {
        SearchViewModel viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // The view is the lifecycle owner here, and the load is requested only after the observer
        // is attached.
        viewModel.getRecommend().observe(getViewLifecycleOwner(), data -> {
            onRecommendLoaded(data);
        });
        viewModel.loadRecommend();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyWord = binding.keywordEdt.getEditableText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                AppNavigator.openSearchResult(getContext(), keyWord, true);
            }
        }
        // The handler returns true for every editor action, so all of them are consumed, but only
        // the search action starts a search.
        return true;
    }

    private void onAnchorClicked(Anchor data, int index) {
        AppNavigator.openUserProfile(getContext(), data.getUserId());
    }

    private void onRecommendLoaded(SearchRecommend data) {
        binding.recommendLayout.setVisibility(View.VISIBLE);
        // Tags are laid out before anchors. Each helper returns early on a null or empty list,
        // leaving its section empty.
        showTagButtons(data.getTagList());
        showRecommendedAnchors(data.getHotUserList());
    }


    @NonNull
    @Override
    public String tag() {
        return "SearchFragment";
    }
}
