/*
 * Shows the signed-in account's profile as a list of rows and lets the user edit nickname, gender,
 * birthday, biography and avatar through dialogs, with further rows that open the album, video and
 * home pages. Rows are first filled from AccountSession in setupViews. Each confirmed edit is sent
 * to UserInfoViewModel, and the LiveData observed in observeViewModel writes the returned value
 * back into the matching row. A cropped avatar image is uploaded with OssManager, and its URL is
 * handed to the view model. RefreshAccountEvent rebinds the account, but only after the fragment
 * has lazily loaded.
 */
package com.evtebex.main.ui.fragment.me.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.databinding.FragmentEditProfileBinding;
import com.evtebex.main.event.RefreshAccountEvent;
import com.evtebex.main.ui.fragment.base.MediaFragment;
import com.evtebex.main.viewmodel.UserInfoViewModel;

import analytics.OssManager;

import app.account.AccountSession;
import app.util2.AppNavigator;
import app.util3.DensityUtils;
import app.util3.FileUtil;
import app.util3.OnSingleClickListener;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import tv.hinow.mobile.R;

public class EditProfileFragment extends MediaFragment {

    private FragmentEditProfileBinding binding;
    private UserInfoViewModel viewModel;

    @Override
    @NonNull
    public String tag() {
        return "EditProfileFragment";
    }

    @Override
    public boolean requireEventBus() {
        // receiveAccountEvent is an EventBus @Subscribe method, so it only gets events while this
        // fragment is registered, which this flag asks the base class to do.
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_edit_profile;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.edit_profile);
        // The cast holds because getLayoutResource names fragment_edit_profile, whose generated
        // data-binding class is FragmentEditProfileBinding.
        binding = (FragmentEditProfileBinding) getViewDataBinding();
        binding.setAccount(AccountSession.getInstance().getAccount());
        setupViews();
        observeViewModel();
    }

    private void setupViews() {
        // showPhotoSourceDialog is inherited from MediaFragment; a cropped image is handled in
        // handleCropResult below.
        binding.avatarImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showPhotoSourceDialog();
            }
        });
        binding.nicknameLayout.setKey(R.string.edit_profile_nickname)
                .setValue(AccountSession.getInstance().getAccount().getUsername())
                .showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showNicknameDialog();
                    }
                });
        // The gender label has two values only: "male" when isMale() is true, "female" otherwise.
        binding.genderLayout.setKey(R.string.edit_profile_gender)
                .setValue(getString(AccountSession.getInstance().getAccount().isMale() ?
                        R.string.common_male : R.string.common_female));
        // Gender is only editable while the account allows it.
        if (AccountSession.getInstance().getAccount().isGenderChangeable()){
            binding.genderLayout.showArrow().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    showGenderDialog();
                }
            });
        }
        binding.birthdayLayout.setKey(R.string.edit_profile_birthday)
                .setValue(AccountSession.getInstance().getAccount().getBirthday())
                .showArrow().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showBirthdayPicker();
                    }
                });
        binding.bioLayout.setKey(R.string.edit_profile_biography)
                .setValue(AccountSession.getInstance().getAccount().getBiography())
                .showArrow().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showBiographyDialog();
                    }
                });
        binding.albumLayout.setKey(R.string.me_album).showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "album");
            }
        });
        binding.videoLayout.setKey(R.string.me_video).showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openPage(getContext(), "video");
            }
        });
        binding.homePageLayout.setKey(R.string.me_home_page).showArrow().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openUserProfile(getContext(), AccountSession.getInstance().getUserIdString());
            }
        });

    }

    /**
     * The view model is scoped to this fragment; each LiveData feeds exactly one row updater, so a
     * successful update shows up without re-reading AccountSession.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        viewModel.getNickname().observe(this, this::updateNickname);
        viewModel.getBio().observe(this, this::updateBiography);
        viewModel.getBirthday().observe(this, this::updateBirthday);
        viewModel.getGender().observe(this, this::updateGender);
    }

    private void updateNickname(String nickname) {
        binding.nicknameLayout.setValue(nickname);
    }

    private void updateBiography(String biography) {
        binding.bioLayout.setValue(biography);
    }

    private void updateBirthday(String birthday) {
        binding.birthdayLayout.setValue(birthday);
    }

    /**
     * The codes match changeGender: 10 is shown as male and any other value as female. The arrow
     * is hidden once a new gender has come back.
     */
    private void updateGender(Integer gender) {
        binding.genderLayout.setValue(getString(gender == 10 ? R.string.common_male : R.string.common_female));
        binding.genderLayout.hideArrow();
    }

    /**
     * Builds a vertical container with an EditText prefilled with the current username and a tip
     * line below it. Both share one set of layout params with 20dp start and end margins. The
     * button set depends on isNewVip: non-VIP accounts get cancel plus a buy-VIP button, VIP
     * accounts get only cancel. Confirm always validates.
     */
    private void showNicknameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LinearLayout containerView = new LinearLayout(getContext());
        containerView.setOrientation(LinearLayout.VERTICAL);
        int leftMargin = DensityUtils.dpToPx(getContext(), 20);
        int rightMargin = DensityUtils.dpToPx(getContext(), 20);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMarginStart(leftMargin);
        layoutParams.setMarginEnd(rightMargin);
        final EditText inputEditText = new EditText(getContext());
        inputEditText.setLayoutParams(layoutParams);
        inputEditText.setText(AccountSession.getInstance().getAccount().getUsername());
        // Puts the cursor after the prefilled text so the user can type straight on.
        inputEditText.setSelection(inputEditText.getText().toString().length());
        builder.setTitle(R.string.edit_profile_nickname);
        containerView.addView(inputEditText);
        TextView tipTextView = new TextView(getContext());
        tipTextView.setLayoutParams(layoutParams);
        tipTextView.setPaddingRelative(DensityUtils.dpToPx(getContext(), 5), 0, 0, 0);
        tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // VIP and non-VIP accounts see different tip strings, matching the different buttons added
        // below.
        tipTextView.setText(AccountSession.getInstance().getAccount().isNewVip() ? getString(R.string.edit_profile_update_nickname_tip2) :
                getString(R.string.edit_profile_update_nickname_tip));
        containerView.addView(tipTextView);
        if(!AccountSession.getInstance().getAccount().isNewVip()){
            builder.setNeutralButton(R.string.common_cancel, EditProfileFragment::closeNicknameDialog);
            builder.setNegativeButton(R.string.vip_buy, this::openVipCenter);
        }else{
            builder.setNegativeButton(R.string.common_cancel,EditProfileFragment::closeNicknameTipDialog);
        }
        builder.setView(containerView);
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> {
            String nickname = inputEditText.getText().toString().trim();
            // Length is checked after trimming and must be 6 to 20 characters inclusive; for
            // example "  abc  " trims to 3 characters and only shows the error toast.
            if ((nickname.length() < 6) || (nickname.length() > 20)) {
                toast(getString(R.string.edit_profile_nickname_length_error));
            } else if (!nickname.equals(AccountSession.getInstance().getAccount().getUsername())) {
                viewModel.updateNickname(getContext(), nickname);
            }
        });
        builder.show();
    }

    private static void closeNicknameDialog(DialogInterface dialog,int which){
        dialog.dismiss();
    }

    private static void closeNicknameTipDialog(DialogInterface dialog,int which){
        dialog.dismiss();
    }

    /**
     * Opens the VIP center page. The AlertDialog closes itself after a button click, so no dismiss
     * is needed here.
     */
    private void openVipCenter(DialogInterface dialog,int which){
        AppNavigator.openPage(getContext(),"vip_center");
    }

    /**
     * Item index 0 is male and 1 is female; onGenderSelected and changeGender depend on this
     * order.
     */
    private void showGenderDialog() {
        String[] cases = {getString(R.string.common_male), getString(R.string.common_female)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.edit_profile_gender);
        builder.setItems(cases, this::onGenderSelected);
        builder.show();
    }

    /**
     * Acts only when the pick differs from the current gender. For example, for a male account,
     * picking index 1 opens a confirmation naming "female", while picking index 0 does nothing.
     */
    private void onGenderSelected(DialogInterface dialog, int which) {
        if ((which == 0 && !AccountSession.getInstance().getAccount().isMale())
                || (which == 1 && AccountSession.getInstance().getAccount().isMale())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.common_tips);
            builder.setMessage(getString(R.string.edit_profile_change_gender_tip, getString(which == 0 ? R.string.common_male : R.string.common_female)));
            builder.setNegativeButton(R.string.common_cancel, (confirmDialog, button) -> cancelGenderChange(confirmDialog, button));
            builder.setPositiveButton(R.string.common_confirm, (confirmDialog, button) -> changeGender(which, confirmDialog, button));
            builder.show();
        }
    }

    private static void cancelGenderChange(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Uses the outer list index, not the confirm dialog's button id, to choose the gender code.
     */
    private void changeGender(int which, DialogInterface dialog, int innerWhich) {
        // 10 for male,20 for female.
        viewModel.updateGender(getContext(), which == 0 ? 10 : 20);
    }

    /**
     * Expects the stored birthday as "yyyy-MM-dd". DatePickerDialog takes a 0-based month, so
     * "1995-03-07" opens at year 1995, month 2, day 7.
     */
    private void showBirthdayPicker() {
        DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> saveBirthday(view, year, monthOfYear, dayOfMonth);
        String[] birthdayArray = AccountSession.getInstance().getAccount().getBirthday().split("-");
        new DatePickerDialog(getContext(), onDateSetListener,
                Integer.parseInt(birthdayArray[0]), Integer.parseInt(birthdayArray[1]) - 1, Integer.parseInt(birthdayArray[2])).show();
    }

    private void saveBirthday(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        logInfo("year(" + year + "),monthOfYear(" + monthOfYear + "),dayOfMonth(" + dayOfMonth + ")");
        // Converts back to a 1-based month and zero-pads month and day, so month 2 and day 7
        // become "-03" and "-07", giving "1995-03-07".
        String month = "-" + ((monthOfYear + 1 < 10) ? "0" : "") + (monthOfYear + 1);
        String day = "-" + ((dayOfMonth < 10) ? "0" : "") + dayOfMonth;
        String updateStamp = year + month + day;
        // Picking the stored date again sends no update.
        if (!updateStamp.equals(AccountSession.getInstance().getAccount().getBirthday())) {
            viewModel.updateBirthday(getContext(), year + month + day);
        }
    }

    /**
     * The EditText is the dialog's whole custom view, prefilled with the current biography and
     * with the cursor at the end.
     */
    private void showBiographyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final EditText inputEditText = new EditText(getContext());
        inputEditText.setText(AccountSession.getInstance().getAccount().getBiography());
        inputEditText.setSelection(inputEditText.getText().toString().length());
        builder.setTitle(R.string.edit_profile_biography);
        builder.setView(inputEditText);
        builder.setNegativeButton(R.string.common_cancel, (dialog, which) -> closeBiographyDialog(dialog, which));
        builder.setPositiveButton(R.string.common_confirm, (dialog, which) -> saveBiography(inputEditText, dialog, which));
        builder.show();
        // Margins are set after show() because the dialog places the EditText in its FrameLayout
        // only while showing. Before that getLayoutParams() has no FrameLayout params to cast.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputEditText.getLayoutParams();
        int horizontalMargin = DensityUtils.dpToPx(getContext(), 16);
        layoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        inputEditText.setLayoutParams(layoutParams);
    }

    private static void closeBiographyDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The text is trimmed before comparing, so adding only spaces counts as no change. An empty
     * biography is sent if it differs from the stored one.
     */
    private void saveBiography(EditText inputEditText, DialogInterface dialog, int which) {
        String bio = inputEditText.getText().toString().trim();
        if (!bio.equals(AccountSession.getInstance().getAccount().getBiography())) {
            viewModel.updateBio(getContext(), bio);
        }
    }

    /**
     * Delivered on the main thread. Before lazy loading the event is logged and dropped, leaving
     * the binding untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAccountEvent(RefreshAccountEvent event) {
        if (!hasLazyLoaded()) {
            logError("not lazy load yet, ignore RefreshAccountEvent");
            return;
        }
        binding.setAccount(AccountSession.getInstance().getAccount());
    }

    /**
     * Uploads the file behind the cropped image's URI. On failure the error text is shown as a
     * toast. On success the uploaded file URL goes to the view model as the new avatar.
     */
    @Override
    public void handleCropResult(Uri resultUri) {
        super.handleCropResult(resultUri);
        OssManager.getInstance().uploadFile(getBaseActivity(),
                20, 21,
                FileUtil.getRealPathFromUri(getContext(), resultUri), "", "", new OssManager.UploadCallback() {

                    @Override
                    public void onUploadFailed(String error) {
                        // prompt user
                        toast(error);
                    }

                    @Override
                    public void onUploadSuccess(String fileUrl) {
                        viewModel.updateAvatar(fileUrl);
                    }
                });
    }
}
