/*
 * Collects string keys that name payment channels, plus integer codes for countries and payment
 * types used when buying diamonds. Because this is an interface, every field is implicitly public
 * static final and can be referenced as PaymentConstants.NAME. The string keys and the int codes
 * are separate groups, and nothing here links a channel key to a payment type or country.
 */
package com.evtebex.hinow.main.bean.money;

/**
 * Description:金币购买payment常量类
 */
public interface PaymentConstants {

    // ####################### 购买金币 #######################
    String PAYMENT_CHANNEL_GOOGLE = "google"; // google渠道

    String PAYMENT_CHANNEL_DOKY_DOKU = "dokypay_doku"; // doku渠道

    /**
     * Shares the dokypay_ prefix with the previous key and differs only in the part after it.
     */
    String PAYMENT_CHANNEL_DOKY_XENDIT = "dokypay_xendit";

    String PAYMENT_CHANNEL_CODA_PAYTM_WALLET = "codapay_paytm_wallet"; // coda印度wallet

    String PAYMENT_CHANNEL_CODA_INDONESIA_BANK_TRANSFER = "codapay_indonesia_bank_transfer"; // coda印尼银行转账

    String PAYMENT_CHANNEL_PAYSSION_MALAYSIAN_EBANKING = "malaysian_ebanking"; // Paysssion马来西亚网关

    String PAYMENT_CHANNEL_CODA_INDOMARET = "codapay_indomaret"; // indomart

    String PAYMENT_CHANNEL_CODA_ALFAMART = "codapay_alfamart"; // alfamart

    String PAYMENT_CHANNEL_CODA_INDONESIA_GO_PAY = "codapay_indonesia_go_pay"; // coda印尼支付

    String PAYMENT_CHANNEL_CODA_INDIA_BANK_TRANSFER = "codapay_india_bank_transfer"; // coda印度银行转账

    String PAYMENT_CHANNEL_CODA_LINKAJA = "codapay_linkaja"; // Codapay印尼linkAja

    String PAYMENT_CHANNEL_CODA_MALASIAN_CARRIER_BILLING = "codapay_malaysian_carrier_billing"; // codapay马来西亚carrierTelco

    String PAYMENT_CHANNEL_CODA_DIGI_PREPAID_RELOAD_CARD = "codapay_digi_prepaid_reload_card"; // 马来西亚电信

    String PAYMENT_CHANNEL_CODA_PAYTM_UPI = "codapay_paytm_upi"; // codepay Paytm-UPI

    String PAYMENT_CHANNEL_XENDER_PAYTM_WALLET = "xender_pay_paytm_wallet"; // Xender印度paytm钱包支付

    int COUNTRY_CODE_INDONESIA = 360; // 印尼Indonesia 360

    /**
     * Named for net banking rather than for a country, unlike the other COUNTRY_CODE_ values.
     */
    int COUNTRY_CODE_NET_BANKING = 356; // 网银支付的国家码

    int COUNTRY_CODE_MALAYSIA = 458; // 马来西亚 458

    int PAYMENT_TYPE_NET_BANKING = 392; // 392 网银paymentType

    /**
     * At 1, this code sits far below the other payment-type codes, which run from 220 to 392. A
     * range check written over those codes would therefore miss it.
     */
    int PAYMENT_TYPE_MAXIS_CELCOM_DIGI = 1; // Maxis Celcom Digi

    /**
     * The codes do not follow declaration order: wallet is 390, UPI is 391 and net banking is 392.
     */
    int PAYMENT_TYPE_PAYTM_UPI = 391; // 391 代表 UPI 支付方式

    int PAYMENT_TYPE_PAYTM_WALLET = 390; // 代表 paytm wallet支付方式

    int PAYMENT_TYPE_BANK_TRANSFER = 220; // 220代表银行转账

    int PAYMENT_TYPE_ALFAMART = 221; // alfamart

    int PAYMENT_TYPE_GOPAY = 227; // go-pay

    int PAYMENT_TYPE_INDOMARET = 226; // 印尼indomart

    int PAYMENT_TYPE_LINKAJA = 234; // 印尼linkaja

    int PAYMENT_TYPE_DIGI_RELOAD = 235;// digi prepaid
}
