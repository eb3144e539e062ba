/*
 * Shows a check-in dialog built from a CheckInInfo that the caller passes in through
 * setCheckInInfo before the views are built. initDialogViews fills two tickers, one for the run of
 * signed days and one for the remaining expiry days, and a four-column grid of sign entries from
 * that info. It also wires the check-in button to the view model. When the view model publishes a
 * result, the observer updates the same CheckInInfo in place, moves both tickers, stores the new
 * point balance and the check-in date, and then opens a confirm dialog showing the points earned.
 */
package com.evtebex.hinow.main.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.fragment.BaseDialogFragment;
import com.evtebex.hinow.base.util.NumberFormatter;
import com.evtebex.hinow.base.util.TimeFormatUtil;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.activity.base.FragmentContainer;
import com.evtebex.hinow.main.bean.money.CheckInInfo;
import com.evtebex.hinow.main.databinding.DialogCheckInBinding;
import com.evtebex.hinow.main.manager.AccountManager;
import com.evtebex.hinow.main.viewModel.CheckInViewModel;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import tv.hinow.mobile.R;

public class CheckInDialog extends BaseDialogFragment {

    private TickerView mContinuousDaysTicker, mRestDaysTicker;

    private BaseAdapter<CheckInInfo.CheckIn> mAdapter;
    /**
     * Shared by the first render and the result observer. It must be non-null when initDialogViews
     * runs, because it is read there without a null check.
     */
    private CheckInInfo mCheckInInfo;

    @Override
    public void initDialogViews() {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        // Scoped to this dialog, so the click below and the observer registered later use the same
        // instance.
        CheckInViewModel viewModel = ViewModelProviders.of(this).get(CheckInViewModel.class);
        DialogCheckInBinding binding = (DialogCheckInBinding) getViewDataBinding();
        binding.setCheckInInfo(null);
        binding.setLoading(false);

        binding.closeIcon.setOnClickListener(view -> dismiss());
        binding.submitButton.setOnClickListener(view -> dismiss());
        binding.checkInButton.setOnClickListener(view -> viewModel.checkIn(getChildFragmentManager()));
        binding.bonusButton.setOnClickListener(view -> FragmentContainer.launchPath("/me/diamonds"));

        mContinuousDaysTicker = binding.pointsTicker;
        mRestDaysTicker = binding.daysTicker;
        mContinuousDaysTicker.setCharacterLists(TickerUtils.b());
        mRestDaysTicker.setCharacterLists(TickerUtils.b());

        // Registered before the first values are drawn. A result arrives only after checkIn has
        // been triggered from the button.
        viewModel.getCheckInResult().observe(this, result -> {
            binding.setLoading(true);

            // 目前是连续签到天数+1
            final int currContinuousDays = Integer.parseInt(mContinuousDaysTicker.getText()) + 1;
            // The current count is read back from the ticker text, so a ticker showing 3 is set to
            // 4. That text must parse as a plain integer.
            mContinuousDaysTicker.setText(NumberFormatter.trim(String.valueOf(currContinuousDays)));

            // The sign day is used directly as a list index, so sign day 3 marks the entry at
            // index 3.
            int currentDay = Integer.parseInt(mCheckInInfo.getSignDay());
            // a sign day of 7 maps to the first entry of the list
            if (currentDay == 7) {
                currentDay = 0;
            }
            // Marks the entry as done and gives it the point value from the returned record.
            mCheckInInfo.getSignList().get(currentDay).setRan(true).setPoint(result.getRecord().getPoint());

            if (!TextUtils.isEmpty(mCheckInInfo.getExpiryDay())) {
                // One day is taken off and the result is clamped at zero: "5" shows 4, while "1"
                // or "0" shows 0.
                int expiryDay = Integer.parseInt(mCheckInInfo.getExpiryDay()) - 1;
                if (expiryDay <= 0) {
                    expiryDay = 0;
                }

                mRestDaysTicker.setText(NumberFormatter.trim(String.valueOf(expiryDay)));

                // The balance and the saved check-in date change only inside this branch. A result
                // arriving while the expiry day is empty leaves both untouched.
                if (!TextUtils.isEmpty(result.getCurrentUnconvertiblePoint())) {
                    AccountManager.getInstance().setUnconvertiblePoint(result.getCurrentUnconvertiblePoint());
                }

                AppSettings.saveCheckInDate(TimeFormatUtil.currentDate());
            }

            // The dialog text is formatted with the point value of this check-in.
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                    .setContent(getString(R.string.check_in_result, result.getRecord().getPoint()))
                    .setPositiveText(getString(R.string.common_get_it)));
        });
        binding.setCheckInInfo(mCheckInInfo);

        // Finished entries are counted before any reset below, so the run ticker reflects them
        // even when the grid is then cleared.
        int days = 0;
        for (CheckInInfo.CheckIn t : mCheckInInfo.getSignList()) {
            if (t.isRan()){
                days++;
            }
        }

        // A sign day of 7 clears every entry's ran flag after counting, so the grid starts blank
        // while the ticker can still show 7.
        if(Integer.parseInt(mCheckInInfo.getSignDay()) == 7){
            for (CheckInInfo.CheckIn t : mCheckInInfo.getSignList()) {
                t.setRan(false);
            }
        }

        // An empty or null expiry day is passed to the formatter as an empty string.
        mRestDaysTicker.setText(NumberFormatter.trim(TextUtils.isEmpty(mCheckInInfo.getExpiryDay()) ? "" : mCheckInInfo.getExpiryDay()));
        mContinuousDaysTicker.setText(NumberFormatter.trim(String.valueOf(days)));

        final RecyclerView rv = binding.recyclerView;
        mAdapter = new BaseAdapter<>(R.layout.item_check_in_info);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // With seven entries in four columns, positions 0 to 3 fill the first row. Positions 4 and
        // 5 plus the double-width 6 fill the second (1 + 1 + 2 = 4 spans).
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 6) {
                    return 2;
                }
                return 1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(mAdapter);
        mAdapter.setItems(mCheckInInfo.getSignList());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must be called before the views are initialised. The object is stored as given and later
     * changed in place.
     */
    public void setCheckInInfo(CheckInInfo checkInInfo) {
        mCheckInInfo = checkInInfo;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_check_in;
    }
}
