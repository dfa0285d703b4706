/*
 * Holds an offer's ofrtext, logdesc, commissionAmount and price as Strings with plain accessors.
 * price and commissionAmount must be parsed before any arithmetic.
 */
package com.mobile.bonrix.rechargexp.model;

public class RofferBean {


    private String ofrtext;
    private String logdesc;
    private String commissionAmount;
    private String price;

    public String getPrice() {
        return price;
    }

    /**
     * Each setter here uses this because its parameter has the same name as the field. Without
     * this, the field would stay null.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getOfrtext() {
        return ofrtext;
    }

    public void setOfrtext(String ofrtext) {
        this.ofrtext = ofrtext;
    }

    public String getLogdesc() {
        return logdesc;
    }

    public void setLogdesc(String logdesc) {
        this.logdesc = logdesc;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }
}
