/*
 * Groups the SKUs offered for one payment type in one country by pairing two int codes with a list
 * of CommonSku entries.
 */
package com.evtebex.hinow.main.bean.money;

import java.util.List;

/**
 * Description:提供给Coda等渠道的sku列表bean
 */
public class CodaPaySkuList {
    /**
     * Holds a payment-type code in the same int form as the PAYMENT_TYPE_ constants in
     * PaymentConstants. It reads 0 until set.
     */
    private int paymentType;

    /**
     * Holds a numeric country code in the same form as the COUNTRY_CODE_ constants. It reads 0
     * until set.
     */
    private int countryCode;

    /**
     * The getter returns the stored list reference as it is. It stays null until setSkuList is
     * called.
     */
    private List<CommonSku> skuList;

    public int getPaymentType() {
        return paymentType;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public List<CommonSku> getSkuList() {
        return skuList;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setSkuList(List<CommonSku> skuList) {
        this.skuList = skuList;
    }

    @Override
    public String toString() {
        return "CodaPaySkuList{" +
                "paymentType=" + paymentType +
                ", countryCode=" + countryCode +
                ", skuList=" + skuList +
                '}';
    }
}
