/*
 * Shows a user's profile in a bottom sheet through data binding. setUserData stores the id, detail
 * and ContactsViewModel, and initViews hands them to the layout. refreshUser swaps in a new detail
 * after the dialog is showing, rebinding it and rebuilding the tag chips. markAsFriend only
 * changes flags on the held detail.
 */
package app.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.search.AnchorTag;
import com.evtebex.main.bean.user.UserDetail;
import com.evtebex.main.databinding.DialogUserInfoBinding;
import com.evtebex.main.viewmodel.ContactsViewModel;

import app.util3.NumberUtil;
import app.util3.DensityUtils;

import tv.hinow.mobile.R;

public class UserInfoDialog extends BaseDialog {

    // userId
    private String userId;
    private UserDetail userDetail;

    private DialogUserInfoBinding binding;
    private ContactsViewModel contactsViewModel;

    public UserInfoDialog(@NonNull Context context) {
        super(context, R.style.BaseDialog_BottomAnimation);
    }

    /**
     * Clears old chips first so repeated refreshes do not stack duplicates. A null or empty tag
     * list hides the scroll row; otherwise one TextView per tag is added, each with a 12dp start
     * margin.
     */
    private void addUserTags() {
        binding.tagsLayout.removeAllViews();
        if (userDetail.getUserTagList() == null || userDetail.getUserTagList().isEmpty()) {
            binding.tagsScroll.setVisibility(View.GONE);
            return;
        }
        binding.tagsScroll.setVisibility(View.VISIBLE);
        int paddingVertical = DensityUtils.dp2px(getContext(), 6.0F);
        int paddingHorizontal = DensityUtils.dp2px(getContext(), 16.0F);
        int marginStart = DensityUtils.dp2px(getContext(), 12.0F);
        int[] backgrounds = {R.drawable.shape_tag_1, R.drawable.shape_tag_2, R.drawable.shape_tag_3, R.drawable.shape_tag_4};
        int[] textColors = {R.color.color_tag_text_color_1, R.color.color_tag_text_color_2,
                R.color.color_tag_text_color_3, R.color.color_tag_text_color_4};

        int size = userDetail.getUserTagList().size();
        for (int i = 0; i < size; ++i) {
            // One random index picks both the background and the text color, so each chip uses a
            // matching pair from the two arrays.
            int randomNum = NumberUtil.randomInt(4);
            AnchorTag tag = userDetail.getUserTagList().get(i);
            TextView tv = new TextView(getContext());
            // The label is the tag name and its total count separated by a space, e.g. "Music 12".
            tv.setText(tag.getName() + " " + tag.getTotalCount());
            tv.setBackgroundResource(backgrounds[randomNum]);
            tv.setTextColor(ContextCompat.getColor(getContext(), textColors[randomNum]));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Relative padding: 16dp at start and end, 6dp at top and bottom.
            tv.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginStart(marginStart);
            tv.setLayoutParams(lp);
            binding.tagsLayout.addView(tv);
        }
    }

    /**
     * Does nothing when no detail is held. The flags change on the object only, and no rebinding
     * happens here.
     */
    public void markAsFriend() {
        if (userDetail != null) {
            userDetail.setSendFriendRequest(false);
            userDetail.setFriend(true);
        }
    }

    public void setUserData(String userId, UserDetail userDetail, ContactsViewModel contactsViewModel) {
        this.userId = userId;
        this.userDetail = userDetail;
        this.contactsViewModel = contactsViewModel;
    }

    /**
     * Uses binding, so it needs initViews to have run; tag chips are built here and not in
     * initViews.
     */
    public void refreshUser(UserDetail userDetail) {
        this.userDetail = userDetail;
        // update user detail
        binding.setUserDetail(userDetail);
        // add user tag
        addUserTags();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_user_info;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews() {
        binding = (DialogUserInfoBinding) getViewDataBinding();
        binding.setContext(getContext());
        // The user id is what the layout receives as the user name.
        binding.setUserName(userId);
        binding.setUserDetail(userDetail);
        binding.setContactsViewModel(contactsViewModel);
    }

    @Override
    public @NonNull
    String tag() {
        return "UserInfoDialog";
    }
}
