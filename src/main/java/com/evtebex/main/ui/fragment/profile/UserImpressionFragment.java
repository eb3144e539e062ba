/*
 * Shows a user's full list of impression tags on its own page, titled with the impressions string.
 * The tags arrive as a JSON string under the "impression" argument, or from the saved bundle, and
 * are parsed with Gson into AnchorTag objects. Only tags of type 10 are kept, and they are laid
 * out three per row with a random matched color pair, each labeled with its name and total count.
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

import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.databinding.FragmentUserImpressionBinding;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;

import java.util.Iterator;
import java.util.List;

import app.json.ListTypeToken;

import app.util3.DensityUtils;
import app.util3.GsonUtil;
import app.util3.NumberUtil;

import tv.hinow.mobile.R;

public class UserImpressionFragment extends PreferenceSlideBackFragment {

	/**
	 * Holds the raw JSON text of the tag list, and is kept in that form so it can be saved and
	 * restored as a plain string.
	 */
	public String impression;

	private FragmentUserImpressionBinding binding;

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_user_impression;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// An empty or null value is not saved.
		if (!TextUtils.isEmpty(impression)) {
			outState.putString("impression", impression);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setMainTitle(getString(R.string.profile_user_impressions));
		// A value from the arguments takes precedence, and the saved state is consulted only when
		// the arguments gave nothing.
		if (getArguments() != null) {
			impression = getArguments().getString("impression");
		}
		if (TextUtils.isEmpty(impression) && savedInstanceState != null) {
			impression = savedInstanceState.getString("impression");
		}
		binding = (FragmentUserImpressionBinding) getViewDataBinding();
		// Gson returns null for a null JSON string, and showImpressionTags returns early on null.
		List<AnchorTag> anchorTags = GsonUtil.getInstance().getGson().fromJson(impression, new ListTypeToken(AnchorTag.class));
		showImpressionTags(anchorTags);
	}

	/**
	 * Filters the parsed list in place down to type 10 tags, then builds rows of three. Nothing is
	 * drawn if no tags remain.
	 */
	private void showImpressionTags(List<AnchorTag> list) {
		if (list == null || list.isEmpty()) return;
		Iterator<AnchorTag> iterator = list.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getType() != 10) {
				iterator.remove();
			}
		}
		if (list.isEmpty()) return;
		binding.container.removeAllViews();
		// Example: 7 tags give row 3 and remainder 1, which makes two rows of three and a last row
		// of one. 3 tags give row 2 and remainder 0, so the second row is skipped.
		final int row = list.size() / 3 + 1;
		final int remainder = list.size() % 3;
		final int row_item_vertical = DensityUtils.dpToPx(getContext(), 6.0F);
		final int row_item_horizontal = DensityUtils.dpToPx(getContext(), 12.0F);
		final int row_margin_top = DensityUtils.dpToPx(getContext(), 12.0F);
		final int row_item_start = DensityUtils.dpToPx(getContext(), 12.0F);
		int[] bg_resIds = new int[]{
				R.drawable.shape_tag_1, R.drawable.shape_tag_2,
				R.drawable.shape_tag_3, R.drawable.shape_tag_4};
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
					// The same random index selects both the background and the text color, so the
					// pair always matches.
					int tagbg_index = NumberUtil.randomInt(4);
					int tag_index = i * 3 + j;
					// 添加一个text：
					TextView tagText = new TextView(getContext());
					// Example: a tag named "Kind" with a total count of 3 reads "Kind 3".
					tagText.setText(list.get(tag_index).getName() + " " + list.get(tag_index).getTotalCount());
					tagText.setBackgroundResource(bg_resIds[tagbg_index]);
					tagText.setTextColor(ContextCompat.getColor(getContext(), textcolor_resIds[tagbg_index]));
					tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
					tagText.setPaddingRelative(row_item_horizontal, row_item_vertical, row_item_horizontal, row_item_vertical);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMarginStart(row_item_start);
					tagText.setLayoutParams(lp);
					rowItems.addView(tagText);
				}
				binding.container.addView(rowItems);
			}
		}
	}

	@NonNull
	@Override
	public String tag() {
		return "UserImpressionFragment";
	}
}
