/*
 * Carries one top-up record as fourteen String fields, each reached only through a getter and
 * setter that store and return the value as given. Ids, type codes and dates are all text, so
 * callers must parse them before comparing by number or time. Any field never set reads as null.
 */
package com.mobile.bonrix.rechargexp.model;

public class MyTopUpModel {

    private String RechargeId;
    private String PaymentTypeName;
    private String CreditTypeName;
    private String UserName;
    private String PayTrfId;
    /**
     * Amount and CurrentAmount are Strings, and adding them with + joins the text: "10" + "5"
     * gives "105", not 15. Parse them to numbers first.
     */
    private String Amount;
    private String CurrentAmount;
    private String CreatedDate;
    private String Remark;
    private String I;
    /**
     * CreditType sits beside CreditTypeName, and PaymentTypeId beside PaymentTypeName. The setters
     * never keep either pair in step, so when a caller relies on the two matching, it must set
     * both.
     */
    private String CreditType;
    private String PaymentTypeId;
    /**
     * InvoiceUrl and InvoiceName are independent: setting one leaves the other untouched, and
     * either may be null.
     */
    private String InvoiceUrl;
    private String InvoiceName;

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String invoiceUrl) {
        InvoiceUrl = invoiceUrl;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        CurrentAmount = currentAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(String payTrfId) {
        PayTrfId = payTrfId;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
