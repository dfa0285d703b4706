/*
 * Carries one payment record as seventeen String fields, each with a getter and setter that store
 * and return values unchanged and unchecked. It holds every field of MyTopUpModel plus ClientId,
 * DebitType and DebitTypeName, so copying a record into a MyTopUpModel drops those three. Any
 * field not set reads as null.
 */
package com.mobile.bonrix.rechargexp.model;

public class MydownLinePaymentModel {

    private String RechargeId;
    private String ClientId;
    private String PaymentTypeName;
    /**
     * CreditTypeName and DebitTypeName are separate fields with no link between them. Nothing
     * stops both, or neither, from being set on one record.
     */
    private String CreditTypeName;
    private String DebitTypeName;
    private String UserName;
    private String PayTrfId;
    /**
     * Amount and CurrentAmount are text, so parse them before any arithmetic or ordering. Compared
     * as Strings, "200" sorts before "50".
     */
    private String Amount;
    private String CurrentAmount;
    private String CreatedDate;
    private String Remark;
    private String PaymentTypeId;
    /**
     * CreditType and DebitType are held apart from their Name fields. The setters never update a
     * matching Name, so change both when editing one.
     */
    private String CreditType;
    private String DebitType;
    private String I;
    /**
     * InvoiceUrl and InvoiceName start null and are set independently of each other.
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

    public String getCreditType() {
        return CreditType;
    }

    public void setCreditType(String creditType) {
        CreditType = creditType;
    }

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String creditTypeName) {
        CreditTypeName = creditTypeName;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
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

    public String getDebitTypeName() {
        return DebitTypeName;
    }

    public void setDebitTypeName(String debitTypeName) {
        DebitTypeName = debitTypeName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        PaymentTypeName = paymentTypeName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getDebitType() {
        return DebitType;
    }

    public void setDebitType(String debitType) {
        DebitType = debitType;
    }
}
