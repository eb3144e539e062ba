/*
 * Shows the signed-in user's profile as rows for nickname, gender, birthday, biography and
 * homepage, plus an avatar, and lets the user edit them. setupViews fills the rows once from
 * AccountManager's user. Edits go through dialogs that call ProfileViewModel. The view model's
 * LiveData then feeds new values back into the rows through observeUpdate, which also shows a
 * success toast. Avatar changes come back from the base class's crop flow into handleCropResult,
 * which uploads the image and passes the resulting URL to the view model.
 */
package com.evtebex.hinow.main.fragment.main.me;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.FileSizeUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.activity.PersonalInfoActivity;
import com.evtebex.hinow.main.databinding.FragmentProfileBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.manager.UploadManager;
import com.evtebex.hinow.main.fragment.base.MediaFragment;
import com.evtebex.hinow.main.impl.UploadFileListener;
import com.evtebex.hinow.main.viewModel.me.ProfileViewModel;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/profile")
public class ProfileFragment extends MediaFragment {
	private FragmentProfileBinding binding;
	private ProfileViewModel viewModel;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setToolbarTitleRes(R.string.profile_title);
		// The binding is assigned before initViewModel because every loader registered there
		// writes into a binding row.
		binding = (FragmentProfileBinding) getViewDataBinding();
		initViewModel();
		setupViews();
	}

	@Override
	public int getLayoutResource() {
		return R.layout.fragment_profile;
	}

	private void initViewModel() {
		// Scoped to this fragment, so the same ProfileViewModel instance is returned while the
		// fragment's view model store lives.
		viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
		// Every callback registered here also shows the update-success toast whenever a new value is
		// delivered; a value already stored when the view is created is applied without a toast.
		observeUpdate(viewModel.getNickname(), this::loadNickname);
		observeUpdate(viewModel.getGender(), this::loadSex);
		observeUpdate(viewModel.getBio(), this::loadBio);
		observeUpdate(viewModel.getBirthday(), this::loadBirthday);
	}

	/**
	 * The one-element array lets the lambda clear the flag, since captured locals must be
	 * effectively final. Example: if getNickname already holds "Ann" at registration, the first
	 * delivery of "Ann" only loads the row and clears the flag, while a later "Bob" loads and
	 * toasts. A null value at registration sets no flag, so the first delivery already toasts.
	 */
	private <T> void observeUpdate(LiveData<T> data, Observer<T> loader) {
		boolean[] stored = {data.getValue() != null};
		// Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
		// registered again with the next view.
		data.observe(getViewLifecycleOwner(), value -> {
			if (stored[0]) {
				stored[0] = false;
			} else {
				toast(R.string.profile_update_success);
			}
			loader.onChanged(value);
		});
	}

	private void setupViews() {
		// Gives the layout's bindings access to this fragment and to the current user.
		binding.setFragment(this);
		binding.setUser(AccountManager.getInstance().getUser());
		binding.avatarView.setOnClickListener(
			view -> showPictureSelector()
		);

		//name
		binding.logoutItem.setKey(getString(R.string.profile_nickname))
						  .setValue(AccountManager.getInstance().getUser().getUsername())
						  .setPressEffectEnable(true)
						  .showArrow()
						  .setClickListener(view -> showNicknameDialog());

		// Gender is shown from isMale; the row is clickable and shows an arrow only when
		// isGenderChangeable is true.
		binding.notificationItem.setKey(getString(R.string.profile_gender))
								.setValue(getString(AccountManager.getInstance().getUser().isMale() ? R.string.common_male :
										R.string.common_female));
		if (AccountManager.getInstance().getUser().isGenderChangeable()) {
			binding.notificationItem.setPressEffectEnable(true)
									.setClickListener(view -> showGenderDialog());
		}

		if (AccountManager.getInstance().getUser().isGenderChangeable()) {
			binding.notificationItem.showArrow();
		}

		// The birthday text from the user is shown as is; showBirthdayPicker later parses this
		// same string.
		binding.privacyItem.setKey(getString(R.string.profile_birthday))
						   .setValue(AccountManager.getInstance().getUser().getBirthday())
						   .setPressEffectEnable(true)
						   .showArrow()
						   .setClickListener(view -> showBirthdayPicker());

		//bio
		binding.accountItem.setKey(getString(R.string.profile_biography))
						   .setValue(TextUtils.isEmpty(AccountManager.getInstance().getUser().getBiography()) ?
								   getString(R.string.personal_info_empty_bio) :
								   AccountManager.getInstance().getUser().getBiography())
						   .setPressEffectEnable(true)
						   .showArrow()
						   .setClickListener(view -> showBiographyDialog());

		binding.aboutItem.setKey(getString(R.string.profile_homepage))
						 .setPressEffectEnable(true)
						 .showArrow()
						 .setClickListener(view -> PersonalInfoActivity.open(AccountManager.getInstance().getUserId()));

	}

	private void showBiographyDialog() {
		DialogUtil.showInputDialog(
				getFragmentManager(),
				new DialogDisplay().setTitle(getString(R.string.profile_biography))
								   .setContent(TextUtils.isEmpty(AccountManager.getInstance().getUser().getBiography()) ?
										   "" :
										   AccountManager.getInstance().getUser().getBiography())
								   .setNegativeText(getString(R.string.common_cancel))
								   .setPositiveText(getString(R.string.common_confirm))
								   .setInputListener(bio -> {
									   // Empty input is rejected with a tip, and input equal to
									   // the current biography sends no request.
									   if (TextUtils.isEmpty(bio)) {
										   toast(getString(R.string.profile_biography_empty_tip));
									   } else if (!bio.equals(AccountManager.getInstance().getUser().getBiography())) {
										   viewModel.updateBio(getFragmentManager(), bio);
									   }
								   })
		);
	}

	private void showGenderDialog() {
		List<String> items = new ArrayList<>();
		items.add(getString(R.string.common_male));
		items.add(getString(R.string.common_female));

		DialogUtil.showListDialog(getFragmentManager(),
				new DialogDisplay().setTitle(getString(R.string.profile_gender))
								   .setItems(items)
								   .setItemClickListener((BaseAdapter.OnItemClickListener<String>) (s, position) -> {
									   // Position 0 is male and 1 is female, matching the order
									   // the items were added; picking the current gender returns
									   // without asking for confirmation.
									   if ((position == 0 && AccountManager.getInstance().getUser().isMale()) ||
											   (position == 1 && !AccountManager.getInstance().getUser().isMale())) {
										   return;
									   }
									   DialogUtil.showConfirmDialog(getFragmentManager(),
											   new DialogDisplay().setContent(getString(R.string
															   .profile_change_gender_tip,
													   getString(position == 0 ?
															   R.string.common_male : R.string.common_female)))
																  .setNegativeText(getString(R.string.common_cancel))
																  .setPositiveText(getString(R.string.common_confirm))
																  .setPositiveListener(view -> viewModel
																		  .updateGender(getFragmentManager(),
																				  position == 0 ? 10 : 20))
									   );
								   })
		);
	}

	private void showNicknameDialog() {
		DialogUtil.showInputDialog(getFragmentManager(),
				new DialogDisplay().setTitle(getString(R.string.profile_nickname))
								   .setContent(AccountManager.getInstance().getUser().getUsername())
								   .setNegativeText(getString(R.string.common_cancel))
								   .setPositiveText(getString(R.string.common_confirm))
								   .setInputListener(name -> {
									   // An empty name shows the length error, and a name equal to
									   // the current one sends no request.
									   if (TextUtils.isEmpty(name)) {
										   toast(getString(R.string.profile_nickname_length_error));
									   } else if (!name.equals(AccountManager.getInstance().getUser().getUsername())) {
										   viewModel.updateNickname(getFragmentManager(), name);
									   }
								   })
		);
	}

	private void showBirthdayPicker() {
		// DatePickerDialog months are zero-based, so one is added, and both month and day are
		// zero-padded. Example: year 1995, monthOfYear 2 and dayOfMonth 7 give "1995-03-07".
		DatePickerDialog.OnDateSetListener onDateSetListener = (view1, year, monthOfYear, dayOfMonth) -> {
			logInfo("year -> " + year + ";monthOfYear -> " + monthOfYear + ";dayOfMonth ->" + dayOfMonth);
			String month = (monthOfYear + 1) < 10 ? ("-0" + (monthOfYear + 1)) : ("-" + (monthOfYear + 1));
			String day = dayOfMonth >= 10 ? ("-" + dayOfMonth) : ("-0" + dayOfMonth);
			viewModel.updateBirthday(getFragmentManager(), year + month + day);
		};
		String birthday = AccountManager.getInstance().getUser().getBirthday();
		// The stored birthday must be three dash-separated integers in year-month-day order, or
		// parsing throws. The month is decremented into the picker's zero-based form.
		String[] dates = birthday.split("-");
		DatePickerDialog dialog = new DatePickerDialog(getContext(), onDateSetListener, Integer.parseInt(dates[0]),
				Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
		dialog.show();
	}

	private void loadNickname(String nickname) {
		binding.logoutItem.setValue(nickname);
	}

	private void loadSex(Integer gender) {
		// Any code other than 10 shows female. The arrow is hidden whenever a gender value is
		// delivered, including a value already stored when the view is created.
		binding.notificationItem.setValue(getString(gender == 10 ? R.string.common_male : R.string.common_female));
		binding.notificationItem.hideArrow();
	}

	private void loadBio(String bio) {
		binding.accountItem.setValue(bio);
	}

	private void loadBirthday(String birthday) {
		binding.privacyItem.setValue(birthday);
	}

	@Override
	public void handleCropResult(Uri resultUri) {
		super.handleCropResult(resultUri);

		// The file path is resolved from the cropped Uri. On success the returned URL goes to
		// updateAvatar; on failure the message is shown as a toast.
		UploadManager.getInstance().uploadFile(2,
				21,
				getBaseActivity(),
				FileSizeUtil.getPath(getContext(), resultUri),
				"",
				"",
				new UploadFileListener() {
					@Override
					public void uploadFailed(String res) {
						toast(res);
					}

					@Override
					public void uploadSuccess(String fileUrl) {
						viewModel.updateAvatar(fileUrl);
					}
				});
	}
}
