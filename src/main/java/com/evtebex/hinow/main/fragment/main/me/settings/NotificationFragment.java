/*
 * Notification settings screen. The sound and vibrate switches write straight to AppSettings,
 * while background mode, its start and end times, and online notifications with their frequency go
 * through NotificationViewModel, whose LiveData values drive the rows' visibility and text. One
 * ChooseTimeDialog serves both time rows; the editingStartTime flag, set by whichever row was
 * tapped, decides which time the picker starts from and which one it replaces. Before enabling
 * background mode the code checks the battery optimization exemption. If the app is not exempt, it
 * shows instructions and reverts the switch, using ignoreNextSwitch to skip the callback that the
 * revert itself causes.
 */
package com.evtebex.hinow.main.fragment.main.me.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.hinow.base.util.DensityUtil;
import com.evtebex.hinow.base.view.dialog.ChooseTimeDialog;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.databinding.FragmentNotificationBinding;
import com.evtebex.hinow.main.fragment.base.SwipeExitFragment;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.viewModel.settings.NotificationViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import tv.hinow.mobile.R;

@Route(path = "/settings/notification")
public class NotificationFragment extends SwipeExitFragment {

    private FragmentNotificationBinding binding;
    private NotificationViewModel viewModel;
    /**
     * Created at the end of initViews; the time rows check it for null before showing it.
     */
    private ChooseTimeDialog timeDialog;
    // Set when the switch is reverted programmatically, so the resulting callback is skipped
    private boolean ignoreNextSwitch = false;
    /**
     * Set by the start or end row just before the shared dialog is shown; both dialog callbacks
     * read it.
     */
    private boolean editingStartTime;

    private void initTimeDialog() {
        timeDialog = new ChooseTimeDialog();
        timeDialog.setTimeListener(new ChooseTimeDialog.SetTimeListener() {
            @Override
            public Calendar onCreate() {
                // Seeds the picker from the row being edited: a value of "22:30" parses to 22:30
                // on the epoch day, and that Date replaces the calendar's time.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                Date date = null;
                try {
                    if (editingStartTime) {
                        date = sdf.parse(binding.startTimeItem.getValue());
                    } else {
                        date = sdf.parse(binding.endTimeItem.getValue());
                    }
                } catch (ParseException e) {
                    logError(e.getMessage());
                    e.printStackTrace();
                }
                calendar.setTime(date);
                return calendar;
            }

            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Zero-pads both parts, so hour 7 and minute 5 become "07:05".
                String time = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
                // The view model always receives both times; the one not being edited is taken
                // from its row's current text.
                if (editingStartTime) {
                    logDebug("setTime -> startTime : " + time + " , endTime : " + binding.endTimeItem.getValue());
                    viewModel.setBackgroundModeTime(getFragmentManager(), time, binding.endTimeItem.getValue());
                } else {
                    logInfo("setTime -> startTime : " + binding.startTimeItem.getValue() + " , endTime : " + time);
                    viewModel.setBackgroundModeTime(getFragmentManager(), binding.startTimeItem.getValue(), time);
                }
            }
        });
    }

    private void initViews() {
        binding = (FragmentNotificationBinding) getViewDataBinding();

        binding.allowRingtoneItem.setKey(getString(R.string.notification_sound)).setDesc(getString(R.string.notification_sound_desc)).setPressEffectEnable(true).showSwitch(AppSettings.isSoundEnabled()).setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.setSoundEnabled(isChecked));
        binding.allowVibrationItem.setKey(getString(R.string.notification_vibrate)).setDesc(getString(R.string.notification_vibrate_desc)).setPressEffectEnable(true).showSwitch(AppSettings.isVibrateEnabled()).setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.setVibrateEnabled(isChecked));

        viewModel = ViewModelProviders.of(this).get(NotificationViewModel.class);
        // Both time rows appear or disappear together, following the background mode state.
        viewModel.getBackgroundModeEnabled().observe(this, aBoolean -> {
            if (aBoolean) {
                binding.startTimeItem.setVisibility(View.VISIBLE);
                binding.endTimeItem.setVisibility(View.VISIBLE);
            } else {
                binding.startTimeItem.setVisibility(View.GONE);
                binding.endTimeItem.setVisibility(View.GONE);
            }
        });
        // The time rows display whatever start and end values the view model publishes.
        viewModel.getStartTime().observe(this, s -> binding.startTimeItem.setValue(s));
        viewModel.getEndTime().observe(this, s -> binding.endTimeItem.setValue(s));

        // On versions below M there is no battery optimization check, so ignore stays true and
        // enabling goes straight to the view model.
        binding.backgroundRunningItem.setKey(getString(R.string.notification_background_mode)).setDesc(getString(R.string.notification_background_mode_desc)).setPressEffectEnable(true).showSwitch(AccountManager.getInstance().isBackgroundModeEnabled()).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
                boolean ignore = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ignore = Objects.requireNonNull(powerManager).isIgnoringBatteryOptimizations(getContext().getPackageName());
                }
                if (!ignore) {
                    // The positive button opens the system battery optimization settings, and a
                    // failure to start that screen is only logged. Dismissing the dialog sets
                    // ignoreNextSwitch and unchecks the switch. The resulting unchecked callback
                    // then clears the flag instead of disabling background mode.
                    DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay().setTitle(getString(R.string.common_tips)).setContent("We need you to grant us more permissions to keep HiNow runs well. Click Check will goto Battery optimization options. \n" +
                            "\n" +
                            "1.Click 'Not optimized' button on the top of the window.\n" +
                            "2.Select 'All apps'.\n" +
                            "3.Find and click HiNow.\n" +
                            "4.Select \"Don't optimize\" option.\n" +
                            "5.Click DONE.").setNegativeText(getString(R.string.common_cancel)).setPositiveText(getString(R.string.settings_check)).setPositiveListener(v -> {
                        try {
                            Intent intent = new Intent();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            logError("Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS error -> " + e.getMessage());
                        }
                    }).setDismissListener(() -> {
                        ignoreNextSwitch = true;
                        binding.backgroundRunningItem.setSwitchChecked(false);
                    }));
                } else if (!ignoreNextSwitch) {
                    viewModel.enableBackgroundMode(getFragmentManager(), true);
                } else {
                    ignoreNextSwitch = false;
                }
            } else if (!ignoreNextSwitch) {
                viewModel.enableBackgroundMode(getFragmentManager(), false);
            } else {
                ignoreNextSwitch = false;
            }
        });
        // Initial visibility comes from the stored account state; the observer above takes over
        // when the view model publishes changes.
        if (AccountManager.getInstance().isBackgroundModeEnabled()) {
            binding.startTimeItem.setVisibility(View.VISIBLE);
            binding.endTimeItem.setVisibility(View.VISIBLE);
        }
        binding.startTimeItem.setKey(getString(R.string.notification_background_mode_start_time)).setItemPadding(0, -1).setValue(AccountManager.getInstance().getBackgroundModeStartTime()).showArrow().setClickListener(v -> {
            // The flag must be set before the dialog is shown, because the dialog's onCreate uses
            // it to choose which row to parse.
            editingStartTime = true;
            if (timeDialog != null && getFragmentManager() != null) {
                timeDialog.show(getFragmentManager(), myTag());
            }
        });
        binding.endTimeItem.setKey(getString(R.string.notification_background_mode_end_time)).setItemPadding(0, -1).setValue(AccountManager.getInstance().getBackgroundModeEndTime()).showArrow().setClickListener(v -> {
            editingStartTime = false;
            if (timeDialog != null && getFragmentManager() != null) {
                timeDialog.show(getFragmentManager(), myTag());
            }
        });

        // Toggling online notifications sends the stored frequency along with the new on or off
        // state.
        binding.onlineNotificationItem.setKey(getString(R.string.settings_online_notification)).setDesc(getString(R.string.notification_online_notification_desc)).setPressEffectEnable(true).setItemPadding(-1, DensityUtil.dp2px(getContext(), 10.0F)).showSwitch(AccountManager.getInstance().isOnlineNotificationEnabled()).setOnCheckedChangeListener((buttonView, isChecked) -> {
            viewModel.updateOnlineNotification(getFragmentManager(), isChecked, AccountManager.getInstance().getOnlineNotificationTime());
        });
        binding.notificationFrequencyItem.setVisibility(AccountManager.getInstance().isOnlineNotificationEnabled() ? View.VISIBLE : View.GONE);
        binding.notificationFrequencyItem.setKey(getString(R.string.notification_frequency)).setPressEffectEnable(false).setValue(AccountManager.getInstance().getOnlineNotificationFrequencyText(getContext())).showArrow().setItemPadding(0, -1).setClickListener(v -> {
            DialogUtil.showListDialog(getFragmentManager(), new DialogDisplay().setTitle(getString(R.string.notification_frequency)).setItems(AccountManager.getInstance().getOnlineNotificationFrequencyItems(getContext())).setItemClickListener((item, position) -> {
                // List positions map to the values 0, 2, 6 and 12; any other position sends 0.
                // Picking a frequency always sends enabled as true.
                int time = 0;
                switch (position) {
                    case 0:
                        time = 0;
                        break;
                    case 1:
                        time = 2;
                        break;
                    case 2:
                        time = 6;
                        break;
                    case 3:
                        time = 12;
                        break;
                }

                viewModel.updateOnlineNotification(getFragmentManager(), true, time);
            }));
        });
        viewModel.getOnlineNotificationEnabled().observe(this, aBoolean -> binding.notificationFrequencyItem.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        // The emitted integer is not used; the row text is read again from AccountManager on each
        // change.
        viewModel.getOnlineNotificationTime().observe(this, integer -> binding.notificationFrequencyItem.setValue(AccountManager.getInstance().getOnlineNotificationFrequencyText(getContext())));

        // Created last, so a time row tapped before this point does nothing, because of the null
        // check in its click listener.
        initTimeDialog();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notification;
    }

    @NonNull
    @Override
    public String myTag() {
        return "NotificationFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitleRes(R.string.settings_notification);
        initViews();
    }
}
