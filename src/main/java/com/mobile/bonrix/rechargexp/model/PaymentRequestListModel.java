/*
 * Holds one payment request row as eleven String fields, with plain getters and setters that store
 * values unchanged. Each getter and setter follows its field's spelling exactly, so callers must
 * use getPaymetStatus and getParentBankDetails as written.
 */
package com.mobile.bonrix.rechargexp.model;

public class PaymentRequestListModel {

    private String PaymetStatus;
    private String I;
    private String Id;
    /**
     * parentBankDetails is the only field here that starts in lowercase. Its setter parameter has
     * the same name, so the setter needs this to tell the field from the parameter.
     */
    private String parentBankDetails;
    private String TransferId;
    /**
     * Amount is text, so parse it before totalling. String + String joins the values rather than
     * adding them.
     */
    private String Amount;
    private String Remark;
    private String CreatedDate;
    /**
     * ChildBankName and ChildAccountNo are set separately and nothing ties them together, so
     * update both when one changes.
     */
    private String ChildBankName;
    private String ChildAccountNo;
    private String PaymentType;

    public String getPaymetStatus() {
        return PaymetStatus;
    }

    public void setPaymetStatus(String paymetStatus) {
        PaymetStatus = paymetStatus;
    }

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentBankDetails() {
        return parentBankDetails;
    }

    public void setParentBankDetails(String parentBankDetails) {
        this.parentBankDetails = parentBankDetails;
    }

    public String getChildBankName() {
        return ChildBankName;
    }

    public void setChildBankName(String childBankName) {
        ChildBankName = childBankName;
    }

    public String getChildAccountNo() {
        return ChildAccountNo;
    }

    public void setChildAccountNo(String childAccountNo) {
        ChildAccountNo = childAccountNo;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String transferId) {
        TransferId = transferId;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
