/*
 * Shows the diamond packages sold through one external payment channel, reached by the
 * "/me/third_party_sku" route, and starts a purchase when one is tapped. The injected channel key
 * drives three choices: which SkuViewModel loader fills the list on refresh, which currency labels
 * each price, and which purchase call a tap makes. initViewModel wires LiveData observers that
 * turn loaded SKU lists into DiamondSku rows for onDataLoaded and answer purchase outcomes with a
 * web view or dialogs. The refresh, click and observer code all depend on the view model and the
 * injected fields being set.
 */
package com.evtebex.hinow.main.fragment.main.me.money;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.hinow.base.adapter.BaseAdapter;
import com.evtebex.hinow.base.util.NumberFormatter;
import com.evtebex.hinow.base.view.dialog.DialogDisplay;
import com.evtebex.hinow.base.view.dialog.DialogUtil;
import com.evtebex.hinow.main.AppSettings;
import com.evtebex.hinow.main.adapter.DiamondSkuAdapter;
import com.evtebex.hinow.main.bean.money.CommonSku;
import com.evtebex.hinow.main.bean.money.DiamondSku;
import com.evtebex.hinow.main.bean.money.ThirdPartySkuList;
import com.evtebex.hinow.main.fragment.base.RefreshFragment;
import com.evtebex.hinow.main.fragment.base.WebviewFragment;
import com.evtebex.hinow.main.view.dialog.AutoDebitDialog;
import com.evtebex.hinow.main.viewModel.me.SkuViewModel;

import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

@Route(path = "/me/third_party_sku")
public class ThirdPartySkuFragment extends RefreshFragment<DiamondSku> {

    @Autowired(name = "payment_channel")
    public String paymentChannel;
    @Autowired(name = "payment_channel_name")
    public String paymentChannelName;
    @Autowired(name = "third_party_sku_list")
    public ThirdPartySkuList skuList;
    private SkuViewModel skuViewModel;

    @NonNull
    @Override
    public String myTag() {
        return "ThirdPartySkuFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection comes first because the toolbar title on the next line uses the injected
        // channel name.
        ARouter.getInstance().inject(this);
        setToolbarTitleText(paymentChannelName);
        // Creating the view model before super.onViewCreated makes skuViewModel non-null before
        // any refresh or item click can dereference it.
        initViewModel();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initRecyclerView() {
        BaseAdapter adapter = new DiamondSkuAdapter();
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListener<DiamondSku>) (data, position) -> {
            // Codapay channels are matched by prefix, so any key starting with "codapay" buys
            // through buyDiamondsWithCodaPay, even one that onRefreshRequested has no type mapping
            // for.
            if (paymentChannel.startsWith("codapay")) {
                skuViewModel.buyDiamondsWithCodaPay(getFragmentManager(), data.getId());
            } else if (paymentChannel.equals("xender_pay_paytm_wallet")) {
                // When the setting asks for it, the purchase waits in AutoDebitDialog and runs
                // only from its listener; otherwise the auto-debit purchase starts at once.
                if (AppSettings.shouldShowAutoDebitDialog()) {
                    AutoDebitDialog dialog = new AutoDebitDialog();
                    dialog.setDiamondSku(data);
                    dialog.popup(getChildFragmentManager());
                    dialog.setListener(() -> {
                        skuViewModel.autoDebitBuyDiamonds(getFragmentManager(), data.getId());
                    });
                } else {
                    skuViewModel.autoDebitBuyDiamonds(getFragmentManager(), data.getId());
                }
            } else {
                skuViewModel.buyDiamondsThirdParty(getFragmentManager(), data.getId());
            }
        });
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(adapter);
        super.initRecyclerView();
    }

    @Override
    public void onRefreshRequested(int pageIndex, int pageSize) {
        super.onRefreshRequested(pageIndex, pageSize);
        if (paymentChannel.startsWith("codapay")) {
            // A codapay key without a case keeps type 0 and sub-type -1. Cases that set only the
            // type, such as "codapay_paytm_upi" giving 391, also leave the sub-type at -1.
            int paymentType = 0;
            int subPaymentType = -1;
            switch (paymentChannel) {
                case "codapay_india_bank_transfer":
                    paymentType = 392;
                    subPaymentType = 356;
                    break;
                case "codapay_indonesia_bank_transfer":
                    paymentType = 220;
                    subPaymentType = 360;
                    break;
                // For example, "codapay_alfamart" sends type 221 and sub-type 360 to
                // loadCodaPaySkus.
                case "codapay_alfamart":
                    paymentType = 221;
                    subPaymentType = 360;
                    break;
                case "codapay_paytm_wallet":
                    paymentType = 390;
                    break;
                case "codapay_paytm_upi":
                    paymentType = 391;
                    break;
                case "codapay_indonesia_go_pay":
                    paymentType = 227;
                    subPaymentType = 360;
                    break;
                case "codapay_linkaja":
                    paymentType = 234;
                    subPaymentType = 360;
                    break;
                case "codapay_indomaret":
                    paymentType = 226;
                    subPaymentType = 360;
                    break;
                case "codapay_malaysian_carrier_billing":
                    paymentType = 1;
                    subPaymentType = 458;
                    break;
                case "codapay_digi_prepaid_reload_card":
                    paymentType = 235;
                    subPaymentType = 458;
                    break;
            }
            skuViewModel.loadCodaPaySkus(paymentType, subPaymentType, paymentChannel);
        } else {
            // A list passed in through the arguments is reused only when it belongs to the Paytm
            // wallet channel. It is posted straight into getThirdPartySkus, so its observer builds
            // the rows without calling loadThirdPartySkus. Any other list, or a missing one, is
            // loaded by channel.
            if (skuList != null) {
                if ("xender_pay_paytm_wallet".equals(skuList.getChannel())) {
                    skuViewModel.getThirdPartySkus().setValue(skuList);
                } else {
                    skuViewModel.loadThirdPartySkus(paymentChannel);
                }
            } else {
                skuViewModel.loadThirdPartySkus(paymentChannel);
            }
        }
    }

    private void initViewModel() {
        skuViewModel = ViewModelProviders.of(this).get(SkuViewModel.class);

        // The lambda parameter skuList shadows the field, so here and in the next observer it is
        // the emitted list. Only SKUs flagged as shown become rows, so a list with none shown
        // still reaches onDataLoaded, as an empty list.
        skuViewModel.getCodaPaySkus().observe(this, skuList -> {
            List<DiamondSku> skus = new ArrayList<>();
            for (CommonSku commonSku : skuList.getSkuList()) {
                if (commonSku.isShowed()) {
                    DiamondSku sku = new DiamondSku();
                    sku.setId(commonSku.getId());
                    sku.setDiamond(commonSku.getDiamond());
                    // The currency follows the payment type returned with the list. Types 390 to
                    // 392 are INR and the five listed types are IDR. Anything else, including 1,
                    // 235 and the fallback 0, is MYR.
                    switch (skuList.getPaymentType()) {
                        case 390:
                        case 391:
                        case 392:
                            sku.setPrice(getString(R.string.diamonds_xx_inr, String.valueOf(commonSku.getPrice())));
                            break;
                        case 220:
                        case 221:
                        case 226:
                        case 227:
                        case 234:
                            // The IDR price is cast to int, dropping any fraction, before
                            // NumberFormatter.format; for example 15000.9 is formatted from 15000.
                            sku.setPrice(getString(R.string.diamonds_xx_idr, NumberFormatter.format(String.valueOf((int) commonSku.getPrice()))));
                            break;
                        default:
                            sku.setPrice(getString(R.string.diamonds_xx_myr, String.valueOf(commonSku.getPrice())));
                            break;
                    }
                    sku.setBadge(commonSku.getRewardRemark());
                    sku.setShow(true);
                    skus.add(sku);
                }

            }
            onDataLoaded(skus);
        });

        skuViewModel.getThirdPartySkus().observe(this, skuList -> {
            List<DiamondSku> skus = new ArrayList<>();
            for (CommonSku commonSku : skuList.getSkuList()) {
                if (commonSku.isShowed()) {
                    DiamondSku sku = new DiamondSku();
                    sku.setId(commonSku.getId());
                    sku.setDiamond(commonSku.getDiamond());
                    // Here the currency follows the injected channel instead of a payment type.
                    // "malaysian_ebanking" is MYR, and the two dokypay channels are IDR without
                    // the int cast or formatter used above. Every other channel, the Paytm wallet
                    // included, is INR.
                    switch (paymentChannel) {
                        case "malaysian_ebanking":
                            sku.setPrice(getString(R.string.diamonds_xx_myr, String.valueOf(commonSku.getPrice())));
                            break;
                        case "dokypay_xendit":
                        case "dokypay_doku":
                            sku.setPrice(getString(R.string.diamonds_xx_idr, String.valueOf(commonSku.getPrice())));
                            break;
                        default:
                            sku.setPrice(getString(R.string.diamonds_xx_inr, String.valueOf(commonSku.getPrice())));
                            break;
                    }
                    sku.setBadge(commonSku.getRewardRemark());
                    sku.setShow(true);
                    skus.add(sku);
                }

            }
            onDataLoaded(skus);
        });

        skuViewModel.getBuyDiamondsUrl().observe(this, data -> {
            // A purchase that returns a URL opens it in a web view, except Xender UPI results,
            // which open nothing here.
            if (!data.isXenderUpi()) {
                WebviewFragment.openWebView(data.getUrl());
            }
        });

        // The emitted Boolean is not read, so every emission opens the input dialog. Empty input
        // only shows a toast, while any text is sent to fillInPan.
        skuViewModel.getOrderFailure().observe(this, aBoolean -> {
            DialogUtil.showInputDialog(getFragmentManager(), new DialogDisplay()
                    .setTitle(getString(R.string.diamonds_pan))
                    .setNegativeText(getString(R.string.common_cancel))
                    .setPositiveText(getString(R.string.common_confirm))
                    .setInputListener(data -> {
                        if (TextUtils.isEmpty(data)) {
                            toast(getString(R.string.diamonds_pan_empty_tip));
                        } else {
                            skuViewModel.fillInPan(getFragmentManager(), data);
                        }
                    }));
        });

        skuViewModel.getPaytmBalance().observe(this, data -> {
            // The dialog shows the emitted diamond value, and confirming passes that same value to
            // buyDiamondsWithPaytmWallet.
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                    .setTitle(getString(R.string.common_tips))
                    .setContent(getString(R.string.diamonds_paytm_wallet_insufficient_balance, data.getDiamond()))
                    .setNegativeText(getString(R.string.common_cancel))
                    .setPositiveText(getString(R.string.common_ok))
                    .setPositiveListener(view -> {
                        skuViewModel.buyDiamondsWithPaytmWallet(getFragmentManager(), data.getDiamond());
                    }));
        });

        skuViewModel.getBuyDiamondsResult().observe(this, data -> {
            // The success dialog shows the purchased SKU's diamond count and sets no listener, so
            // closing it triggers nothing further.
            DialogUtil.showConfirmDialog(getFragmentManager(), new DialogDisplay()
                    .setContent(getString(R.string.diamonds_buy_success, data.getSkuDiamond()))
                    .setPositiveText(getString(R.string.common_get_it))
            );
        });
    }

}
