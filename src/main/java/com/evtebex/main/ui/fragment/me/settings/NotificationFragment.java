/*
 * Builds the notification settings page. It has three call ringtone and vibration switches stored
 * as local booleans, an online-notification switch with a frequency picker stored on the account,
 * and start and end time rows for a background mode. Local switches write straight to
 * AppPreferences and update their own row on click. Account-backed settings go through
 * SettingsViewModel, and those rows are refreshed only by the LiveData observers registered in
 * observeViewModel, which use this fragment as lifecycle owner. The time rows are rebuilt from the
 * account whenever either time value emits.
 */
package com.evtebex.main.ui.fragment.me.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.evtebex.main.databinding.FragmentNotificationBinding;
import com.evtebex.main.db.model.HiNowDbAccount;
import com.evtebex.main.ui.fragment.base.PreferenceSlideBackFragment;
import com.evtebex.main.viewmodel.SettingsViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

import prefs.AppPreferences;

import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

import app.account.AccountSession;

/**
 * 操作-通知
 */
public class NotificationFragment extends PreferenceSlideBackFragment {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Assigned in onViewCreated before any observer or listener touches it.
     */
    private FragmentNotificationBinding binding;
    private SettingsViewModel viewModel;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setMainTitle(R.string.settings_notification);
        binding = (FragmentNotificationBinding) getViewDataBinding();
        // Observers are registered first, so viewModel is set before any row listener can call it.
        observeViewModel();
        bindSwitches();
    }

    @NonNull
    @Override
    public String tag() {
        return "NotificationFragment";
    }

    /**
     * Switchers are made non-clickable, so a tap anywhere on a row goes to the row listener, which
     * owns the toggle.
     */
    private void bindSwitches() {
        // incoming call ringtone
        binding.incomingRingtoneLayout.setKey(R.string.settings_incoming_call_ringtone)
                .showSwitcher(AppPreferences.getInstance().getBoolean("incoming_call_ringtone", true))
                .setSwitcherClickable(false).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the stored value (true when unset), inverts it, saves it and mirrors it on
                // the switch. The next two rows follow the same pattern with their own keys.
                boolean enabled = !AppPreferences.getInstance().getBoolean("incoming_call_ringtone", true);
                AppPreferences.getInstance().put("incoming_call_ringtone", enabled);
                binding.incomingRingtoneLayout.setSwitcherChecked(enabled);
            }
        });
        // incoming call vibration
        binding.incomingVibrationLayout.setKey(R.string.settings_incoming_call_vibration)
                .showSwitcher(AppPreferences.getInstance().getBoolean("incoming_call_vibration", true))
                .setSwitcherClickable(false).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean enabled = !AppPreferences.getInstance().getBoolean("incoming_call_vibration", true);
                AppPreferences.getInstance().put("incoming_call_vibration", enabled);
                binding.incomingVibrationLayout.setSwitcherChecked(enabled);
            }
        });
        // outgoing call ringtone
        binding.outgoingRingtoneLayout.setKey(R.string.settings_outgoing_call_ringtone)
                .showSwitcher(AppPreferences.getInstance().getBoolean("outgoing_call_ringtone", true))
                .setSwitcherClickable(false).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean enabled = !AppPreferences.getInstance().getBoolean("outgoing_call_ringtone", true);
                AppPreferences.getInstance().put("outgoing_call_ringtone", enabled);
                binding.outgoingRingtoneLayout.setSwitcherChecked(enabled);
            }
        });
        // online notification
        binding.onlineNotificationLayout.setKey(R.string.settings_online_notification)
                .setDesc(R.string.settings_online_notification_desc)
                .showSwitcher(AccountSession.getInstance().getAccount().isReminder())
                .setSwitcherClickable(false).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Asks the view model to flip the reminder while keeping the current frequency.
                // The switch and the frequency row change only when getOnlineNotificationEnabled
                // emits, in onReminderChanged.
                viewModel.updateOnlineNotification(getContext(),
                        !AccountSession.getInstance().getAccount().isReminder(),
                        AccountSession.getInstance().getAccount().getReminderFrequency());
            }
        });
        // online notification frequency
        binding.onlineNotificationFrequencyLayout.setKey(R.string.settings_frequency)
                .setValue(AccountSession.getInstance().getReminderText(getContext())).showArrow()
                .setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showFrequencyDialog();
                    }
                });
        // Initial visibility follows the account's reminder flag; later changes come from
        // onReminderChanged.
        binding.onlineNotificationFrequencyLayout.setVisibility(
                AccountSession.getInstance().getAccount().isReminder() ? View.VISIBLE : View.GONE);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        viewModel.getToggleFlag().observe(this, enabled -> updateNotificationEnabled(enabled));
        viewModel.getStringState().observe(this, startTime -> onStartTimeChanged(startTime));
        viewModel.getStringHolder().observe(this, endTime -> onEndTimeChanged(endTime));
        viewModel.getOnlineNotificationEnabled().observe(this, enabled -> onReminderChanged(enabled));
        viewModel.getOnlineNotificationValue().observe(this, frequency -> onFrequencyChanged(frequency));
    }

    /**
     * Turns the account's "HH:mm" start and end times into 12-hour labels and decides whether the
     * end falls today or tomorrow. Hours 0–11 keep the hour text as stored and add AM, hour 12
     * becomes "12:mm PM", and hours 13–23 subtract 12 and add PM. For example, "14:30" gives "2:30
     * PM", "09:05" gives "09:05 AM" and "00:15" gives "00:15 AM".
     */
    private void updateTimeSummary() {
        HiNowDbAccount account = AccountSession.getInstance().getAccount();
        String startTime = account.getBackgroundStartTime();
        String endTime = account.getBackgroundEndTime();
        String startTimeText = "";
        String endTimeText = "";
        String[] startTimes = startTime.split(":");
        String[] endTimes = endTime.split(":");
        if (Integer.valueOf(startTimes[0]) >= 0 && Integer.valueOf(startTimes[0]) < 12) {
            startTimeText = startTimes[0] + ":" + startTimes[1] + " AM";
        } else if (Integer.valueOf(startTimes[0]) == 12) {
            startTimeText = "12:" + startTimes[1] + " PM";
        } else {
            startTimeText = (Integer.valueOf(startTimes[0]) - 12) + ":" + startTimes[1] + " PM";
        }
        if (Integer.valueOf(endTimes[0]) >= 0 && Integer.valueOf(endTimes[0]) < 12) {
            endTimeText = endTimes[0] + ":" + endTimes[1] + " AM";
        } else if (Integer.valueOf(endTimes[0]) == 12) {
            endTimeText = "12:" + endTimes[1] + " PM";
        } else {
            endTimeText = (Integer.valueOf(endTimes[0]) - 12) + ":" + endTimes[1] + " PM";
        }
        // Seconds since midnight; only the sign of the difference is used. For example, 08:00 is
        // 28800 and 22:00 is 79200.
        int startSeconds = Integer.valueOf(startTimes[0]) * 60 * 60 + Integer.valueOf(startTimes[1]) * 60;
        int endSeconds = Integer.valueOf(endTimes[0]) * 60 * 60 + Integer.valueOf(endTimes[1]) * 60;

        binding.backgroundModeStartTimeLayout
                .setValue(getString(R.string.settings_today_time, startTimeText));
        // The end is shown as today only when it is later than the start and its hour is not 0.
        // Start 08:00 and end 22:00 gives today. Start 22:00 and end 07:00 gives 79200 − 25200 >
        // 0, so tomorrow. Equal times, or an end of 00:30, also give tomorrow.
        if (startSeconds - endSeconds < 0 && Integer.valueOf(endTimes[0]) != 0) {
            binding.backgroundModeEndTimeLayout.setValue(getString(R.string.settings_today_time, endTimeText));
        } else {
            binding.backgroundModeEndTimeLayout.setValue(getString(R.string.settings_tomorrow_time, endTimeText));
        }
    }

    /**
     * Sets the background-mode switch and shows the two time rows only while it is on.
     */
    private void updateNotificationEnabled(Boolean toggle) {
        binding.backgroundModeLayout.setSwitcherChecked(toggle);
        binding.backgroundModeStartTimeLayout.setVisibility(toggle ? View.VISIBLE : View.GONE);
        binding.backgroundModeEndTimeLayout.setVisibility(toggle ? View.VISIBLE : View.GONE);
    }

    /**
     * The emitted value is ignored, and the summary rereads both times from the account.
     * onEndTimeChanged does the same.
     */
    private void onStartTimeChanged(String startTime) {
        updateTimeSummary();
    }

    private void onEndTimeChanged(String endTime) {
        updateTimeSummary();
    }

    private void onReminderChanged(Boolean enabled) {
        binding.onlineNotificationLayout.setSwitcherChecked(enabled);
        binding.onlineNotificationFrequencyLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * The label comes from the account session, not from the emitted number.
     */
    private void onFrequencyChanged(Integer frequency) {
        binding.onlineNotificationFrequencyLayout.setValue(AccountSession.getInstance().getReminderText(getContext()));
    }

    private void showFrequencyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.settings_frequency);
        builder.setItems(AccountSession.getInstance().getReminderOptions(getContext()),
                (dialog, which) -> onFrequencySelected(dialog, which));
        builder.show();
    }

    /**
     * Maps the picked index to a stored frequency: 1 → 2, 2 → 6, 3 → 12, and 0 or any other index
     * → 0. Picking any option also turns the reminder on, since true is passed.
     */
    private void onFrequencySelected(DialogInterface dialog, int which) {
        int frequency = 0;
        switch (which) {
            case 1:
                frequency = 2;
                break;
            case 2:
                frequency = 6;
                break;
            case 3:
                frequency = 12;
                break;
            default:
                frequency = 0;
                break;
        }
        viewModel.updateOnlineNotification(getContext(), true, frequency);
    }

}
