/*
 * Shows one user's profile details from a UserDetail: a grid of info chips, at most six impression
 * tags, and a list of evaluations. The UserDetail is handed in through setUserDetail before the
 * view exists, or read back from the saved bundle. onViewCreated then builds the three sections in
 * turn. showProfileItems and showUserTags both rebuild their containers in code as horizontal
 * LinearLayout rows: two chips per row for profile items and three per row for tags. Tapping a
 * profile chip asks the FaqViewModel to load the FAQ entry for that field, and tapping the tag
 * area opens the full impression list through AppNavigator.
 */
package com.evtebex.main.ui.fragment.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.fragment.BaseFragment;
import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.user.ProfileItem;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.bean.user.UserEvaluation;
import com.evtebex.main.databinding.FragmentProfileDetailBinding;
import com.evtebex.main.ui.adapter.UserEvaluationAdapter;
import com.evtebex.main.viewmodel.FaqViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util2.AppNavigator;
import app.util2.ViewUtil;

import app.util3.DensityUtils;
import app.util3.NumberUtil;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class ProfileDetailFragment extends BaseFragment {

	private FragmentProfileDetailBinding binding;

	/**
	 * Every section reads this object. It must be non-null by the end of onViewCreated, where its
	 * getters are called directly.
	 */
	private UserDetail userDetail;

	private FaqViewModel faqViewModel;

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_profile_detail;
	}

	public void setUserDetail(UserDetail userDetail) {
		this.userDetail = userDetail;
	}

	/**
	 * With a null or empty list the title and list keep whatever visibility the layout gives them.
	 * Otherwise both are revealed and a new adapter is attached on each call.
	 */
	private void showEvaluations(List<UserEvaluation> list) {
		if (list == null || list.isEmpty())
			return;
		binding.evaluationTitle.setVisibility(View.VISIBLE);
		binding.evaluationList.setVisibility(View.VISIBLE);
		BaseAdapter<UserEvaluation> userEvaluationAdapter = new UserEvaluationAdapter();
		binding.evaluationList.setLayoutManager(new LinearLayoutManager(getContext()));
		binding.evaluationList.setAdapter(userEvaluationAdapter);
		userEvaluationAdapter.updateList(list);
	}

	private void initFaqViewModel() {
		// 获取viewmodel：
		faqViewModel = new ViewModelProvider(this).get(FaqViewModel.class);
	}

	/**
	 * Each ProfileItem carries the full chip text, a keyword inside it to highlight, and an
	 * optional click listener (null for country). The items are built first and then placed two
	 * per row.
	 */
	private void showProfileItems() {
		List<ProfileItem> profileItems = new ArrayList<>();
		profileItems.add(new ProfileItem(getString(R.string.profile_country, userDetail.getCountryName()), userDetail.getCountryName(), null));
		// The online-time chip is added only for background users, so the list holds four or five
		// items.
		if (userDetail.isBackground()) {
			OnSingleClickListener clickListener = new OnSingleClickListener() {
				@Override
				public void onSingleClick(View view) {
					faqViewModel.loadFaq(getContext(), getString(R.string.faq_online_time_id));
				}
			};
			// Equal start and end times are shown as the all-day string rather than as a range.
			if (userDetail.getOnlineStartTime().equals(userDetail.getOnlineEndTime())) {
				profileItems.add(new ProfileItem(getString(R.string.profile_online_time, getString(R.string.profile_all_day)),
						getString(R.string.profile_all_day), clickListener));
			} else {
				String timeValue = getString(R.string.profile_online_time_value, userDetail.getOnlineStartTime(), userDetail.getOnlineEndTime());
				profileItems.add(new ProfileItem(getString(R.string.profile_online_time, timeValue), timeValue, clickListener));
			}
		}
		// The rate is formatted into the chip text, while the highlighted keyword is the same
		// number followed by "%".
		profileItems.add(new ProfileItem(getString(R.string.profile_answer_rate, userDetail.getConnectionProbability()),
				userDetail.getConnectionProbability() + "%", new OnSingleClickListener() {
					@Override
					public void onSingleClick(View view) {
						faqViewModel.loadFaq(getContext(), getString(R.string.faq_connect_probability_id));
					}
				}));
		// Keeps only the text after the first space. If there is no space, indexOf returns -1,
		// substring(0) applies, and the whole string is kept.
		String showTime = userDetail.getUserLocalDate().substring(userDetail.getUserLocalDate().indexOf(" ") + 1);
		profileItems.add(new ProfileItem(getString(R.string.profile_local_time, showTime), showTime, new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				faqViewModel.loadFaq(getContext(), getString(R.string.faq_local_time_id));
			}
		}));
		profileItems.add(new ProfileItem(getString(R.string.profile_grand_total, userDetail.getGrandTotal()),
				userDetail.getGrandTotal() + " minutes", new OnSingleClickListener() {
					@Override
					public void onSingleClick(View view) {
						faqViewModel.loadFaq(getContext(), getString(R.string.faq_grand_total_id));
					}
				}));

		// Example: with 5 items, row is 3 and remainder is 1, so rows 0 and 1 hold two chips and
		// row 2 holds one. With 4 items, row is also 3 but remainder is 0, so the last row gets
		// itemCount 0 and is skipped.
		final int row = profileItems.size() / 2 + 1;
		final int remainder = profileItems.size() % 2;
		final int row_margin_top = DensityUtils.dpToPx(getContext(), 16.0F);
		final int row_item_start = DensityUtils.dpToPx(getContext(), 12.0F);
		final int row_item_vertical = DensityUtils.dpToPx(getContext(), 8.0F);
		final int row_item_horizontal = DensityUtils.dpToPx(getContext(), 12.0F);

		// Clears rows from any earlier build so that repeated calls don't append duplicates.
		binding.profileItemContainer.removeAllViews();
		for (int i = 0; i < row; i++) {
			int itemCount = i < row - 1 ? 2 : (remainder != 0 ? remainder : 0);
			if (itemCount != 0) {
				LinearLayout rowItems = new LinearLayout(getContext());
				rowItems.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.topMargin = row_margin_top;
				rowItems.setLayoutParams(llp);

				// Uses the same count as itemCount, and i * 2 + j walks the item list in order
				// across the rows.
				for (int j = 0; j < ((i == row - 1) ? remainder : 2); j++) {
					ProfileItem profileItem = profileItems.get(i * 2 + j);
					// 添加一个text：
					TextView tagText = new TextView(getContext());
					tagText.setBackgroundResource(R.drawable.bg_profile_item);
					tagText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray));
					tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					// Only the first chip of a row is limited to one line with a trailing
					// ellipsis; the second chip may wrap.
					if (j == 0) {
						tagText.setSingleLine(true);
						tagText.setEllipsize(TextUtils.TruncateAt.END);
					}
					tagText.setPaddingRelative(row_item_horizontal, row_item_vertical, row_item_horizontal, row_item_vertical);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMarginStart(row_item_start);
					tagText.setLayoutParams(lp);
					rowItems.addView(tagText);

					// Draws the chip's content in the gray set above, with its keyword recolored
					// black.
					ViewUtil.highlightText(tagText, profileItem.getContent(), new String[]{profileItem.getKeyWord()},
							ContextCompat.getColor(getContext(), R.color.color_black), null);
					if (profileItem.getClickListener() != null) {
						tagText.setOnClickListener(profileItem.getClickListener());
					}
				}
				binding.profileItemContainer.addView(rowItems);
			}
		}
	}

	/**
	 * Removes every tag whose type isn't 10 from the passed list in place. The caller's list, here
	 * userDetail's tag list, is therefore left filtered.
	 */
	private void showUserTags(List<AnchorTag> list) {
		if (list == null || list.isEmpty())
			return;
		Iterator<AnchorTag> iterator = list.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getType() != 10) {
				iterator.remove();
			}
		}
		// at most 6 tags are shown here; the full list opens on click
		List<AnchorTag> shownTags = list;
		if (list.size() >= 6) {
			// subList is a view backed by the filtered list, so shownTags needs no copy.
			shownTags = list.subList(0, 6);
		}
		if (shownTags.isEmpty())
			return;
		binding.impressionTitle.setVisibility(View.VISIBLE);
		binding.impressionContainer.setVisibility(View.VISIBLE);
		binding.impressionMore.setVisibility(View.VISIBLE);
		// Both the title and the tag area open the same whole filtered list, not just the visible
		// six.
		binding.impressionTitle.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				AppNavigator.showUserImpression(getContext(), list);
			}
		});
		binding.impressionContainer.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				AppNavigator.showUserImpression(getContext(), list);
			}
		});


		binding.impressionContainer.removeAllViews();
		// Example: 4 tags give row 2 and remainder 1, which makes one row of three and one of one.
		// 6 tags give row 3 and remainder 0, which makes two full rows, and the third row is
		// skipped.
		final int row = shownTags.size() / 3 + 1;
		final int remainder = shownTags.size() % 3;
		final int row_item_vertical = DensityUtils.dpToPx(getContext(), 6.0F);
		final int row_item_horizontal = DensityUtils.dpToPx(getContext(), 12.0F);
		final int row_margin_top = DensityUtils.dpToPx(getContext(), 12.0F);
		final int row_item_start = DensityUtils.dpToPx(getContext(), 12.0F);
		int[] bg_resIds = new int[]{
				R.drawable.shape_tag_1, R.drawable.shape_tag_2,
				R.drawable.shape_tag_3, R.drawable.shape_tag_4
		};
		int[] textcolor_resIds = new int[]{
				R.color.color_tag_text_color_1, R.color.color_tag_text_color_2,
				R.color.color_tag_text_color_3, R.color.color_tag_text_color_4,
		};
		for (int i = 0; i < row; i++) {
			int itemCount = i < row - 1 ? 3 : (remainder != 0 ? remainder : 0);
			if (itemCount != 0) {
				LinearLayout rowItems = new LinearLayout(getContext());
				rowItems.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				llp.topMargin = row_margin_top;
				rowItems.setLayoutParams(llp);

				// 每一行3个标签签：
				for (int j = 0; j < ((i == row - 1) ? remainder : 3); j++) {
					// One random index picks both the background and the text color, so each tag's
					// pair stays matched.
					int tagbg_index = NumberUtil.randomInt(4);
					// 添加一个text：
					TextView tagText = new TextView(getContext());
					tagText.setText(shownTags.get(i * 3 + j).getName());
					tagText.setBackgroundResource(bg_resIds[tagbg_index]);
					tagText.setTextColor(ContextCompat.getColor(getContext(), textcolor_resIds[tagbg_index]));
					tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					tagText.setPaddingRelative(row_item_horizontal, row_item_vertical, row_item_horizontal, row_item_vertical);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMarginStart(row_item_start);
					tagText.setLayoutParams(lp);
					rowItems.addView(tagText);
				}
				binding.impressionContainer.addView(rowItems);
			}
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// The detail is stored only when present, so a restore finds nothing if it was never set.
		if (userDetail != null) {
			outState.putSerializable("user_detail", userDetail);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A detail already supplied through setUserDetail takes precedence over the saved copy.
		if (userDetail == null && savedInstanceState != null) {
			userDetail = (UserDetail) savedInstanceState.getSerializable("user_detail");
		}
		binding = (FragmentProfileDetailBinding) getViewDataBinding();
		// The FAQ listeners read faqViewModel only when tapped, and by then initFaqViewModel,
		// which runs after the sections are built, has assigned it.
		showProfileItems();
		// This call filters the detail's tag list in place, as described in showUserTags.
		showUserTags(userDetail.getUserTagList());
		showEvaluations(userDetail.getScoreList());
		initFaqViewModel();
	}

	@NonNull
	@Override
	public String tag() {
		return "ProfileDetailFragment";
	}
}
