/*
 * Carries what the server returns for a diamond purchase made through a payment page. That is a
 * numeric type, a URL, an order number, a flag for opening the URL outside the app, and optional
 * PayInfo fields. isXenderUpi reads the type to single out one case. PayInfo holds short-named
 * string fields and has no logic beyond its getters and setters.
 */
package com.evtebex.main.bean.money;


/**
 * Description:购买钻石返回的第三方支付链接bean
 */
public class BuyDiamondsUrl {
    /**
     * A plain int, so it reads 0 until setType is called. isXenderUpi returns true only when it
     * equals 30.
     */
    private int type; // 支付类型
    private String url; // 第三方支付请求url
    private String orderNo; // 订单号
    private boolean externalLink; // true: open url in the external browser, false: in the app's web page
    /**
     * Null until setPayInfo is called, so callers must check it before reading its fields.
     */
    private PayInfo payInfo;

    public static class PayInfo {
        /**
         * Every field is a String, including the amount am, so values are passed on as text and
         * must be parsed before numeric use.
         */
        private String pa; // 支付地址
        private String pn;
        private String tr;
        private String mc;
        private String am; // 支付金额
        private String tn;

        public String getPa() {
            return pa;
        }

        public String getPn() {
            return pn;
        }

        public String getTr() {
            return tr;
        }

        public String getMc() {
            return mc;
        }

        public String getAm() {
            return am;
        }

        public String getTn() {
            return tn;
        }

        public void setPa(String pa) {
            this.pa = pa;
        }

        public void setPn(String pn) {
            this.pn = pn;
        }

        public void setTr(String tr) {
            this.tr = tr;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public void setAm(String am) {
            this.am = am;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }

        @Override
        public String toString() {
            return "PayInfo{" +
                    "pa='" + pa + '\'' +
                    ", pn='" + pn + '\'' +
                    ", tr='" + tr + '\'' +
                    ", mc='" + mc + '\'' +
                    ", am='" + am + '\'' +
                    ", tn='" + tn + '\'' +
                    '}';
        }
    }


    @Override
    public String toString() {
        // payInfo is printed through PayInfo.toString, or as null when it is unset.
        return "BuyDiamondsUrl{" +
                "type=" + type +
                ", url='" + url + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", payInfo=" + payInfo +
                '}';
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isExternalLink() {
        return externalLink;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    /***
     * 是否是xender upi支付
     */
    public boolean isXenderUpi() {
        // Compares the type code with 30 exactly. Any other value, including the default 0, gives
        // false.
        return type == 30;
    }
}
