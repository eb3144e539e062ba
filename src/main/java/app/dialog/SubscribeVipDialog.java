/*
 * Offers VIP subscription SKUs in a three-column selectable grid beneath a swipeable banner of
 * seven privileges, whose background color follows the swipe. setData supplies the SKUs and the
 * listener before initViews runs; initViews wires the close and subscribe buttons, then builds the
 * banner and the grid. Subscribe either warns an account that is already VIP and leaves the dialog
 * open, or dismisses the dialog and passes the selected SKU to the listener.
 */
package app.dialog;

import android.animation.ArgbEvaluator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.vip.SubscriptionSku;
import com.evtebex.main.bean.vip.VipPrivilegeBrief;
import com.evtebex.main.databinding.DialogSubscribeVipBinding;
import com.evtebex.main.ui.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountSession;
import app.util3.DensityUtils;
import app.util3.OnSingleClickListener;

import tv.hinow.mobile.R;

/**
 * Dialog that presents the available VIP subscription SKUs (as a selectable grid)
 * together with a paged banner of VIP privileges, and handles the "subscribe"
 * action for the chosen SKU.
 */
public class SubscribeVipDialog extends BaseDialog {

    /**
     * Called with the SKU selected in the grid, after the dialog has been dismissed.
     */
    public interface OnSubscribeListener {
        void onSubscribe(SubscriptionSku sku);
    }

    private List<SubscriptionSku> skus;
    private DialogSubscribeVipBinding binding;
    private SelectableAdapter<SubscriptionSku> adapter;
    private OnSubscribeListener listener;

    public SubscribeVipDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the static list of VIP privileges shown in the privilege banner.
     */
    private List<VipPrivilegeBrief> buildPrivileges() {
        // The order here is the banner's page order. Each entry pairs an icon, a localized label
        // and the resource id of the header color used as the banner background.
        List<VipPrivilegeBrief> privileges = new ArrayList<>();
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_exclusive_vip_flag_white_border, getString(R.string.vip_exclusive_vip_flag), R.color.color_exclusive_vip_flag_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_free_view_album_white_border, getString(R.string.vip_free_view_albums), R.color.color_free_view_album_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_hd_video_chat_white_border, getString(R.string.vip_hd_video_chat), R.color.color_hd_video_chat_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_message_recall_white_border, getString(R.string.vip_message_recall), R.color.color_message_recall_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_private_customer_service_white_border, getString(R.string.vip_private_customer_service), R.color.color_private_customer_service_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_unlock_photo_video_white_border, getString(R.string.vip_unlock_photo_video), R.color.color_unlock_photo_video_header));
        privileges.add(new VipPrivilegeBrief(R.drawable.ic_unlimited_change_nickname_white_border, getString(R.string.vip_unlimited_change_nickname), R.color.color_unlimited_change_nickname_header));
        return privileges;
    }

    /**
     * Initializes the privilege banner (paged with per-page background color blending
     * driven by the scroll offset between cards) and its page indicator.
     */
    private void setupPrivilegeBanner() {
        final BaseAdapter<VipPrivilegeBrief> privilegeAdapter = new BaseAdapter<>(R.layout.item_vip_privilege_brief_2);
        binding.privilegeViewPager.setAdapter(privilegeAdapter);
        binding.privilegeViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blending needs a next page, so scrolling on the last privilege leaves the
                // background as it was.
                if ((position + 1) < privilegeAdapter.getItemCount()) {
                    // Blend the background color between the current and the next privilege
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    int colorLeft = ContextCompat.getColor(getContext(), privilegeAdapter.getItem(position).getBackgroundColor());
                    int colorRight = ContextCompat.getColor(getContext(), privilegeAdapter.getItem(position + 1).getBackgroundColor());
                    // positionOffset runs from 0 to 1 across the swipe, so 0.5 gives the color
                    // halfway between the two pages' colors.
                    int newColor = (int) evaluator.evaluate(positionOffset, colorLeft, colorRight);
                    binding.backgroundView.setBackgroundColor(newColor);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the page indicator in step with the settled page.
                binding.indicatorLayout.selected(position);
            }
        });

        // Initialize the list of privileges and background color
        List<VipPrivilegeBrief> privileges = buildPrivileges();
        privilegeAdapter.updateList(privileges);
        // onPageScrolled has not fired yet, so the first privilege's color is applied directly to
        // match the starting page.
        binding.backgroundView.setBackgroundColor(ContextCompat.getColor(getContext(), privileges.get(0).getBackgroundColor()));
        // One indicator dot per privilege, seven here, using the gray drawable for normal dots and
        // the selected drawable for the current page.
        binding.indicatorLayout.init(privileges.size(), R.drawable.shape_indicator_normal_gray, R.drawable.shape_indicator_selected);
    }

    /**
     * Initializes the SKU grid, selects the second entry by default and binds
     * the given SKU list to the adapter.
     */
    private void setupSkuGrid() {
        adapter = new SelectableAdapter<>(R.layout.item_subscribe_vip);
        // Position 1 is the second SKU; the selection is set before the list arrives, so the first
        // draw shows it selected.
        adapter.setSelectedPosition(1);
        binding.skuRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.skuRv.setAdapter(adapter);
        adapter.updateList(skus);
    }

    public void setData(List<SubscriptionSku> skus, OnSubscribeListener listener) {
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dialog_subscribe_vip;
    }

    @Override
    public int getWidth() {
        // A width of 320dp, converted to pixels for the current density.
        return DensityUtils.dpToPx(getContext(), 320f);
    }

    @Override
    public void initViews() {
        // The base setup runs before the binding is fetched and used.
        super.initViews();

        binding = (DialogSubscribeVipBinding) getViewDataBinding();

        // Close and subscribe button handlers
        binding.closeIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        binding.subscribeTv.setOnClickListener(new OnSingleClickListener() {

            // Closes only the alert; the subscribe dialog behind it stays open.
            private static void dismissAlert(DialogInterface dialog, int which){
                dialog.dismiss();
            }

            @Override
            public void onSingleClick(View v) {
                // An account already flagged as a new VIP gets an alert, and the method returns,
                // so no SKU is passed on and the dialog is not dismissed.
                if (AccountSession.getInstance().getAccount().isNewVip()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
                    alert.setTitle(R.string.common_tips);
                    alert.setMessage("You are already VIP now.");
                    alert.setPositiveButton(R.string.common_get_it, (dialog, which) -> dismissAlert(dialog, which));
                    alert.show();
                    return;
                }
                // Without a listener, nothing happens. With one, the dialog is dismissed first,
                // and the listener then gets the SKU at the adapter's selected position.
                if (SubscribeVipDialog.this.listener != null) {
                    dismiss();
                    SubscribeVipDialog.this.listener.onSubscribe(adapter.getItem(adapter.getSelectedPosition()));
                }
            }
        });

        // Set up the privilege banner with its background color and data
        setupPrivilegeBanner();

        // Makes a list of subscription SKUs
        setupSkuGrid();
    }

    @NonNull
    @Override
    public String tag() {
        return "SubscribeVIPDialog";
    }
}
