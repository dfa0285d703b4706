/*
 * Holds one row of daily statement figures as fourteen String values: a date, an opening and a
 * closing balance, and in/out pairs for several categories, with Bookingin standing alone without
 * an out counterpart. The fields are public, so callers can assign them directly as well as
 * through the setters, and both routes write the same storage. Nothing computes closingbal from
 * the other values, so any relation between them holds only if the producer supplies consistent
 * figures.
 */
package com.mobile.bonrix.rechargexp.model;

public class DailyStatementsModel {
    public String CreatedDate;
    public String openingbal;
    /**
     * Two fields per declaration; each side of an in/out pair is read and set separately, so a row
     * may carry one side without the other.
     */
    public String compayin, compayout;
    /**
     * Bookingin has no matching out field in this class.
     */
    public String Bookingin;
    public String surchargein, surchargeout;
    public String paymentin, paymentout;
    public String revertin, revertout;
    public String refundin, refundout;
    /**
     * closingbal is stored, not derived. With openingbal "100", one in value of "50" and
     * closingbal "120", the object keeps all three exactly as given and never checks them against
     * each other.
     */
    public String closingbal;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getOpeningbal() {
        return openingbal;
    }

    public void setOpeningbal(String openingbal) {
        this.openingbal = openingbal;
    }

    public String getCompayin() {
        return compayin;
    }

    public void setCompayin(String compayin) {
        this.compayin = compayin;
    }

    public String getCompayout() {
        return compayout;
    }

    public void setCompayout(String compayout) {
        this.compayout = compayout;
    }

    public String getBookingin() {
        return Bookingin;
    }

    public void setBookingin(String bookingin) {
        Bookingin = bookingin;
    }

    public String getSurchargein() {
        return surchargein;
    }

    public void setSurchargein(String surchargein) {
        this.surchargein = surchargein;
    }

    public String getSurchargeout() {
        return surchargeout;
    }

    public void setSurchargeout(String surchargeout) {
        this.surchargeout = surchargeout;
    }

    public String getPaymentin() {
        return paymentin;
    }

    public void setPaymentin(String paymentin) {
        this.paymentin = paymentin;
    }

    public String getPaymentout() {
        return paymentout;
    }

    public void setPaymentout(String paymentout) {
        this.paymentout = paymentout;
    }

    public String getRevertin() {
        return revertin;
    }

    public void setRevertin(String revertin) {
        this.revertin = revertin;
    }

    public String getRevertout() {
        return revertout;
    }

    public void setRevertout(String revertout) {
        this.revertout = revertout;
    }

    public String getRefundin() {
        return refundin;
    }

    public void setRefundin(String refundin) {
        this.refundin = refundin;
    }

    public String getRefundout() {
        return refundout;
    }

    public void setRefundout(String refundout) {
        this.refundout = refundout;
    }

    public String getClosingbal() {
        return closingbal;
    }

    public void setClosingbal(String closingbal) {
        this.closingbal = closingbal;
    }

}
