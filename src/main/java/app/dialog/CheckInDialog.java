/*
 * Displays the daily check-in card for a CheckInInfo and performs the check-in through an
 * activity-scoped CheckInViewModel. setCheckInData must supply the activity and the info before
 * initViews runs. initViews binds the info, wires the buttons, registers the result observer and
 * fills a 4-column grid from the sign list. When a result arrives, the session's unconvertible
 * points and the stored check-in date are updated, this dialog closes and a PointRewardDialog
 * shows the reward.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.checkin.CheckInInfo;
import com.evtebex.main.bean.checkin.CheckInResult;
import com.evtebex.main.bean.checkin.NextCheckIn;
import com.evtebex.main.databinding.DialogCheckInBinding;
import com.evtebex.main.viewmodel.CheckInViewModel;
import com.evtebex.main.viewmodel.FaqViewModel;

import java.lang.ref.WeakReference;

import app.account.AccountSession;
import app.util2.AppNavigator;
import app.util2.TimeFormatter;
import app.util3.OnSingleClickListener;

import prefs.PreferenceManager;

import tv.hinow.mobile.R;

public class CheckInDialog extends BaseDialog {

    private DialogCheckInBinding binding;

    private FaqViewModel faqViewModel;
    private CheckInViewModel checkInViewModel;

    private CheckInInfo checkInInfo;
    /**
     * Weak reference to the host activity, which serves as ViewModel owner, LiveData lifecycle
     * owner and context for the reward dialog.
     */
    private WeakReference<BaseActivity> activityRef;

    public CheckInDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The grid has four columns and position 6 spans two. Positions 0–3 fill the first row, 4 and
     * 5 take one column each, and 6 takes the last two, so a seven-entry list forms two full rows.
     */
    private void setupCheckInGrid() {
        BaseAdapter adapter = new BaseAdapter<>(R.layout.item_check_in);
        // grid layout
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        // makes 7th item span 2 columns
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 6 ? 2 : 1;
            }
        });

        binding.checkInList.setLayoutManager(manager);
        binding.checkInList.setAdapter(adapter);
        // Requires checkInInfo to have been set through setCheckInData; its sign list goes to the
        // adapter as is.
        adapter.updateList(checkInInfo.getSignList());
    }

    private void observeCheckInViewModel() {
        // Scoped to the activity, so every caller using that activity gets the same ViewModel
        // instance and the same result LiveData.
        checkInViewModel = new ViewModelProvider(activityRef.get())
                .get(CheckInViewModel.class);
        // checkin result observer
        checkInViewModel.getCheckInResult().observe(activityRef.get(), this::onCheckInSuccess);
    }

    private void initFaqViewModel() {
        faqViewModel = new ViewModelProvider(activityRef.get()).get(FaqViewModel.class);
    }

    private void onCheckInSuccess(CheckInResult result) {
        // updates unconvertible point
        if (!TextUtils.isEmpty(result.getCurrentUnconvertiblePoint())) {
            // Skipped when the field is empty; otherwise the string is parsed as an int and stored
            // in the session, e.g. "150" becomes 150.
            AccountSession.getInstance().updateUnconvertiblePoint(Integer.parseInt(result.getCurrentUnconvertiblePoint()));
        }
        // remember the check-in date
        PreferenceManager.getInstance().put("check_in_date", TimeFormatter.getCurrentDate());

        // This dialog closes first, and the reward dialog is then created on the activity, so the
        // reward appears on its own.
        dismiss();
        // show result dialog
        showResultDialog(result.getRecord());
    }

    private void showResultDialog(NextCheckIn nextCheckIn) {
        PointRewardDialog dialog = new PointRewardDialog(activityRef.get());

        String desc;
        // A positive remaining-day count picks the longer text with point, next total and next
        // days. Zero or less picks the short text with just the point.
        if (nextCheckIn.getRemindSignDay() > 0) {
            desc = getContext().getString(R.string.check_in_result_1, nextCheckIn.getPoint(),
                    nextCheckIn.getNextTotalPoint(), nextCheckIn.getNextDays());
        } else {
            desc = getContext().getString(R.string.check_in_result_2, nextCheckIn.getPoint());
        }

        // The middle text is the point with a plus sign in front, e.g. a point of 20 shows "+20".
        dialog.setContent(getString(R.string.check_in_title), "+" + nextCheckIn.getPoint(), desc);
        dialog.show();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_check_in;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Touches outside do not close the card; only the close button or a completed check-in
        // does.
        setCanceledOnTouchOutside(false);

        binding = (DialogCheckInBinding) getViewDataBinding();
        // closes dialog
        binding.closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        binding.checkInButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // allowCheckIn decides the button's role: check in when allowed, otherwise open
                // the diamond page instead.
                if (checkInInfo.allowCheckIn()) {
                    // calls check in
                    checkInViewModel.checkIn(getContext());
                } else {
                    // jump to diamond
                    AppNavigator.openPage(getContext(), "diamond");
                }
            }
        });
        binding.mallEntry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppNavigator.openMallAtIndex(getContext(), 1);
            }
        });

        binding.setCheckInInfo(checkInInfo);

        binding.faqButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                faqViewModel.loadFaq(getContext(), getString(R.string.faq_check_in));
            }
        });

        // Must follow the binding setup, and setCheckInData must already have run, since both
        // ViewModels use activityRef and the grid reads checkInInfo.
        observeCheckInViewModel();
        initFaqViewModel();
        setupCheckInGrid();
    }

    public void setCheckInData(BaseActivity activity, CheckInInfo info) {
        this.activityRef = new WeakReference<>(activity);
        this.checkInInfo = info;
    }

    @Override
    public @NonNull
    String tag() {
        return "CheckInDialog";
    }
}
