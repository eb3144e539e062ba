/*
 * Shows user evaluations, each with a row of tag chips. On bind, the item's tags string is parsed
 * with Gson as a JSON string array, and addTagViews rebuilds the row's container with one styled
 * TextView per tag. Each chip's style is picked at random from four background and text-colour
 * pairs.
 */
package com.evtebex.main.ui.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.main.bean.user.UserEvaluation;
import com.evtebex.main.databinding.ItemUserEvaluationBinding;

import app.util3.DensityUtils;
import app.util3.GsonUtil;
import app.util3.NumberUtil;

import tv.hinow.mobile.R;

public class UserEvaluationAdapter extends BaseAdapter<UserEvaluation> {

    public UserEvaluationAdapter() {
        super(R.layout.item_user_evaluation);
    }

    @NonNull
    @Override
    public BaseAdapter<UserEvaluation>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutRes(), parent, false);
        return new UserEvaluationViewHolder(binding);
    }

    public class UserEvaluationViewHolder extends ViewHolder {

        public UserEvaluationViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void setItem(int pos, UserEvaluation item) {
            super.setItem(pos, item);
            // Expects tags as a JSON array of strings, for example ["kind","funny"], which yields
            // two chips.
            String[] tags = GsonUtil.getInstance().getGson().fromJson(item.getTags(), String[].class);
            addTagViews(tags, ((ItemUserEvaluationBinding) getViewDataBinding()).container);
        }
    }

    private void addTagViews(String[] tags, LinearLayout rowLayout) {
        // Cleared first because a recycled row still holds the chips of the item it showed before.
        rowLayout.removeAllViews();
        int tvPaddingH = DensityUtils.dpToPx(rowLayout.getContext(), 6);
        int tvPaddingW = DensityUtils.dpToPx(rowLayout.getContext(), 12);
        // 标签之间的间隔
        int tvMarginRight = DensityUtils.dpToPx(rowLayout.getContext(), 12);
        int[] tagBgArray = {R.drawable.shape_tag_1, R.drawable.shape_tag_2,
                R.drawable.shape_tag_3, R.drawable.shape_tag_4};
        int[] tagTextColorArray = {R.color.color_tag_text_color_1, R.color.color_tag_text_color_2,
                R.color.color_tag_text_color_3, R.color.color_tag_text_color_4};
        for (int i = 0; i < tags.length; i++) {
            // One index selects both the background and the text colour, so each chip gets a
            // matching pair. It is drawn again on every bind, so a tag's colour can change when
            // the row scrolls back into view.
            int randomIdx = NumberUtil.randomInt(4);
            // 循环创建TextView
            TextView tv = new TextView(rowLayout.getContext());
            tv.setText(tags[i]);
            tv.setBackgroundResource(tagBgArray[randomIdx]);
            tv.setTextColor(ContextCompat.getColor(rowLayout.getContext(), tagTextColorArray[randomIdx]));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // tvPaddingW (12dp) goes on start and end and tvPaddingH (6dp) on top and bottom.
            tv.setPaddingRelative(tvPaddingW, tvPaddingH, tvPaddingW, tvPaddingH);

            // 为TextView添加layout params
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every chip, including the last, gets the 12dp end margin; the container lays the
            // chips out in one row and does not wrap them.
            params.setMarginEnd(tvMarginRight);
            tv.setLayoutParams(params);

            rowLayout.addView(tv);
        }
    }
}
