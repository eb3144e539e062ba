/*
 * Shows the payment channels for one diamond SKU and returns the one the user confirms. setData
 * must run before initViews, which builds the list, preselects the first channel and posts it on
 * the default EventBus. Every later selection from the adapter is bound to the layout and posted
 * the same way. Confirm hands the channel at the adapter's selected position to the listener, then
 * dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.base.ui.adapter.BaseAdapter;
import com.evtebex.base.ui.dialog.BaseDialog;
import com.evtebex.main.bean.money.DiamondSku;
import com.evtebex.main.bean.money.PaymentChannel;
import com.evtebex.main.databinding.DialogPaymentChannelBinding;
import com.evtebex.main.ui.adapter.PaymentChannelAdapter;

import java.util.List;

import app.util3.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import tv.hinow.mobile.R;

/**
 * Bottom-sheet style dialog that lists the available payment channels for the
 * chosen DiamondSku and lets the user pick one before confirming payment.
 */
public class PaymentChannelDialog extends BaseDialog {

    private DiamondSku diamondSku;
    private DialogPaymentChannelBinding binding;
    private PaymentChannelAdapter adapter;
    private List<PaymentChannel> channels;
    private BaseAdapter.OnItemClickListener<PaymentChannel> itemClickListener;

    public PaymentChannelDialog(@NonNull Context context) {
        // Uses the bottom-animation style; getLocation returns BOTTOM and getWidth returns
        // MATCH_PARENT for the same bottom, full-width placement.
        super(context, R.style.BaseDialog_BottomAnimation);
    }

    /**
     * Initializes the channel adapter with the provided channels and selects the first one.
     */
    private void setupChannelList() {
        adapter = new PaymentChannelAdapter();
        adapter.setRecyclerView(binding.recyclerView);
        adapter.setChannelSelectedListener(this::onChannelSelected);

        binding.setDiamondSku(diamondSku);
        // channels.get(0) is read here and below, so the list must not be empty.
        binding.setSelectedChannel(channels.get(0));
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);

        // Limit the list height when there are many channels
        if (channels.size() > 5)
            binding.recyclerView.getLayoutParams().height = DensityUtils.dpToPx(getContext(), 286f);
        // The first channel is marked selected in both the model and the adapter before the list
        // is submitted, so the first draw already shows it highlighted.
        channels.get(0).setSelected(true);
        adapter.setSelectedPosition(0);
        adapter.updateList(channels);

        // Posting the default channel lets subscribers learn the initial choice even if the user
        // never taps a channel.
        EventBus.getDefault().post(channels.get(0));
    }

    private void onChannelSelected(PaymentChannel channel) {
        binding.setSelectedChannel(channel);
        EventBus.getDefault().post(channel);
    }

    private void onConfirmClick(View v) {
        if (itemClickListener != null) {
            PaymentChannel channel = adapter.getItem(adapter.getSelectedPosition());
            // The listener receives -1 as the position, because the channel comes from the
            // adapter's selection rather than from a tapped row.
            itemClickListener.onItemClick(channel, -1);
        }
        // Dismisses even when no listener is set.
        dismiss();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.dialog_payment_channel;
    }

    @Override
    public int getLocation() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        binding = (DialogPaymentChannelBinding) getViewDataBinding();
        binding.setDiamondSku(diamondSku);
        setupChannelList();
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
    }

    public void setData(DiamondSku sku, List<PaymentChannel> channels, BaseAdapter.OnItemClickListener<PaymentChannel> itemClickListener) {
        this.diamondSku = sku;
        this.channels = channels;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public String tag() {
        return "PaymentChannelDialog";
    }

}
