/*
 * Holds one debit list entry as fourteen private String fields, read and written through plain
 * getter and setter pairs. No value is parsed or checked, so Amount and CurrentAmount stay as
 * text, and every field is null until set.
 */
package com.mobile.bonrix.rechargexp.model;

public class DebitlistModel {

    /**
     * Amount and CurrentAmount are separate strings; nothing here derives one from the other.
     */
    private String ClientId,PaymentTypeId,Amount,CurrentAmount,Remark,UserName,RechargeId,PayTrfId;
    /**
     * DebitType and DebitTypeName, like PaymentTypeId and PaymentTypeName, are separate fields, so
     * setting one leaves the other unchanged.
     */
    private String DebitTypeName,PaymentTypeName,CreatedDate,DebitType;
    private String CreditUserName;
    private String I;

    public String getCreditUserName() {
        return CreditUserName;
    }

    public void setCreditUserName(String creditUserName) {
        CreditUserName = creditUserName;
    }

    /**
     * JavaBean naming maps getI and setI to a property called i, lower-cased, while the field is
     * I.
     */
    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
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
