/*
 * Shows a rating dialog for an anchor in which the star rating picks which tag set is offered:
 * ratings of 3 or more show the positive tags, and lower ratings show the negative tags. setData
 * supplies the anchor, its id and both tag lists, and must run before initViews, which binds the
 * anchor, renders the positive tags and wires the listeners. Tapping a tag toggles its id in the
 * selection list of the current mode, and a mode switch clears both lists and redraws the tags.
 * Submit sends the whole-number rating and the selected ids as a JSON string, then closes the
 * dialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.base.ui.ratingbar.MaterialRatingBar;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.DialogAnchorEvaluationBinding;

import java.util.ArrayList;
import java.util.List;

import app.network.RxSchedulers;
import app.util3.DensityUtils;
import app.util3.GsonUtil;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

public class AnchorEvaluationDialog extends BaseDialog {

    private DialogAnchorEvaluationBinding binding;
    /**
     * Starts true because initViews first renders the positive tags; onRatingChanged flips it only
     * when the rating crosses the 3-star boundary.
     */
    private boolean positiveMode = true;

    private String anchorId;
    private UserDetail anchor;
    private List<AnchorTag> positiveTags, negativeTags;
    /**
     * These hold tag ids, not AnchorTag objects; only the list matching positiveMode gets filled,
     * because every mode switch clears both.
     */
    private List<String> selectedPositiveTags = new ArrayList<>(), selectedNegativeTags = new ArrayList<>();

    public AnchorEvaluationDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Rebuilds the tag area from scratch as horizontal rows of up to three tag views, reading each
     * tag at index i * 3 + j.
     */
    private void renderTags(List<AnchorTag> tags) {
        binding.tagsLayout.removeAllViews();

        // Tags are laid out three per row
        int rows = tags.size() / 3 + 1;
        int remains = tags.size() % 3;

        int verticalPadding = DensityUtils.dpToPx(getContext(), 6f);
        int horizontalPadding = DensityUtils.dpToPx(getContext(), 10f);
        int rowMargin = DensityUtils.dpToPx(getContext(), 12f);
        int columnMargin = DensityUtils.dpToPx(getContext(), 10f);

        for (int i = 0; i < rows; i++) {
            // The last row holds the remainder. For 7 tags, rows is 3 and remains is 1, so the
            // rows get 3, 3 and 1 tags. For 6 tags, rows is 3 and remains is 0, so the empty third
            // row is skipped. For no tags, nothing is added.
            int count = i < rows - 1 ? 3 : (remains != 0 ? remains : 0);
            if (count == 0)
                continue;

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.topMargin = rowMargin;
            row.setLayoutParams(rowLp);

            for (int j = 0; j < (i == rows - 1 ? remains : 3); j++) {
                AnchorTag tag = tags.get(i * 3 + j);

                TextView tagView = new TextView(getContext());
                tagView.setSingleLine(true);
                tagView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A limit of -1 repeats the marquee without end, and setSelected(true) lets a
                // single-line TextView run its marquee without focus, so long names scroll instead
                // of staying cut off.
                tagView.setMarqueeRepeatLimit(-1);
                tagView.setSelected(true);
                // A tag named Funny with a total of 12 reads "Funny 12"; a total of 0 shows the
                // name alone.
                tagView.setText(tag.getTotalCount() > 0 ? tag.getName() + " " + tag.getTotalCount() : tag.getName());
                tagView.setBackgroundResource(R.drawable.bg_evaluation_normal);
                tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                tagView.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tagView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (positiveMode) {
                            boolean selected = selectedPositiveTags.contains(tag.getTagId());
                            if (selected)
                                selectedPositiveTags.remove(tag.getTagId());
                            else
                                selectedPositiveTags.add(tag.getTagId());
                            // selected is the state before the toggle, so a tag that was selected
                            // goes back to the normal look, and one that was not gets the
                            // highlighted look.
                            tagView.setBackgroundResource(selected ? R.drawable.bg_evaluation_normal : R.drawable.bg_evaluation_selected);
                            tagView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_gray : R.color.color_text_anchor_evaluation_selected));
                        }
                        else{
                            boolean selected = selectedNegativeTags.contains(tag.getTagId());
                            if (selected)
                                selectedNegativeTags.remove(tag.getTagId());
                            else
                                selectedNegativeTags.add(tag.getTagId());
                            tagView.setBackgroundResource(selected ? R.drawable.bg_evaluation_normal : R.drawable.bg_evaluation_selected);
                            tagView.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.color_gray : R.color.color_text_anchor_evaluation_selected));
                        }
                    }
                });

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMarginStart(columnMargin);
                tagView.setLayoutParams(lp);

                row.addView(tagView);
            }

            binding.tagsLayout.addView(row);
        }
    }

    private void bindRatingListener() {
        binding.ratingBar.setOnRatingChangeListener((ratingBar, rating) -> onRatingChanged(ratingBar, rating));
    }

    private void bindSubmitListener() {
        binding.submitText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An empty string is sent when nothing is selected; otherwise Gson turns the id
                // list into a JSON array string.
                String tags = "";
                if (positiveMode) {
                    if (!selectedPositiveTags.isEmpty())
                        tags = GsonUtil.getInstance().getGson().toJson(selectedPositiveTags);
                }
                else {
                    if (!selectedNegativeTags.isEmpty())
                        tags = GsonUtil.getInstance().getGson().toJson(selectedNegativeTags);
                }
                // The cast truncates the float rating, so 3.5 would be sent as 3.
                submitEvaluation(anchorId, (int) binding.ratingBar.getRating(), tags);
                // The dialog closes right away; the request runs on its own, and its outcome is
                // not reported back here.
                dismiss();
            }
        });
    }

    /**
     * Acts only when the rating moves across the 3-star line. Going from 4 to 5 returns early,
     * while going from 3 to 2 switches to negative mode, clears both selections and re-renders
     * with negativeTags.
     */
    private void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        List<AnchorTag> data;
        if (rating >= 3f) {
            if (positiveMode)
                return;
            positiveMode = true;
            selectedPositiveTags.clear();
            selectedNegativeTags.clear();
            data = positiveTags;
        }
        else {
            if (!positiveMode)
                return;
            positiveMode = false;
            selectedPositiveTags.clear();
            selectedNegativeTags.clear();
            data = negativeTags;
        }
        renderTags(data);
    }

    private void submitEvaluation(String anchorId, int rating, String tags){
        // The result transformer and then the scheduler transformer are applied, and both the
        // success and error handlers are empty, so the outcome is discarded.
        ApiClient.apiService
                .submitEvaluation(anchorId, rating, tags)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(data -> { }, throwable -> { });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_anchor_evaluation;
    }

    @Override
    public int getWidth() {
        return DensityUtils.dpToPx(getContext(), 300f);
    }

    @Override
    public void initViews() {
        binding = (DialogAnchorEvaluationBinding) getViewDataBinding();

        binding.setContext(getContext());
        binding.setUserDetail(anchor);

        binding.closeIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // The rating listener is bound before the first render, and the positive tags are drawn
        // first to match positiveMode starting as true.
        bindRatingListener();
        renderTags(positiveTags);
        bindSubmitListener();
    }

    public void setData(String id, UserDetail anchor, List<AnchorTag> positiveTags, List<AnchorTag> negativeTags) {
        this.anchorId = id;
        this.anchor = anchor;
        this.positiveTags = positiveTags;
        this.negativeTags = negativeTags;
    }

    @NonNull
    @Override
    public String tag() {
        return "AnchorEvaluationDialog";
    }
}
