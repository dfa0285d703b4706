/*
 * Holds one statement entry between a parent and a child user as twenty String fields with plain
 * getters and setters. Amount, OpeningBal and ClosingBal are stored as the given text and never
 * computed from each other. CrDr is free text with no fixed set of values. The class keeps both
 * DateTime and CreatedDate, and both PayTrnsId and PaysReqId, without linking them.
 */
package com.mobile.bonrix.rechargexp.model;

public class ModelClassOutstandingStatement {

    /**
     * The parent side has a single parentBankDetails string, while the child side keeps
     * ChildBankName and ChildAccountNo as separate fields.
     */
    private String Id,ParentId,ParentUsername,ChildId,ChildUsername,CrDr,BalanceTrnsType,Amount,OpeningBal,ClosingBal,DateTime,
    PayTrnsId,PaysReqId,Remark,parentBankDetails,ChildBankName,ChildAccountNo,TransferId,PaymentType,CreatedDate;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getParentUsername() {
        return ParentUsername;
    }

    public void setParentUsername(String parentUsername) {
        ParentUsername = parentUsername;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getChildUsername() {
        return ChildUsername;
    }

    public void setChildUsername(String childUsername) {
        ChildUsername = childUsername;
    }

    /**
     * CrDr is stored as received; the class does not relate it to Amount or to the gap between
     * OpeningBal and ClosingBal.
     */
    public String getCrDr() {
        return CrDr;
    }

    public void setCrDr(String crDr) {
        CrDr = crDr;
    }

    public String getBalanceTrnsType() {
        return BalanceTrnsType;
    }

    public void setBalanceTrnsType(String balanceTrnsType) {
        BalanceTrnsType = balanceTrnsType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * OpeningBal and ClosingBal are not checked against Amount. With OpeningBal "500", Amount
     * "200" and ClosingBal "300", the object simply holds the three strings.
     */
    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String closingBal) {
        ClosingBal = closingBal;
    }

    /**
     * DateTime and CreatedDate are independent; setting one does not fill the other.
     */
    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getPayTrnsId() {
        return PayTrnsId;
    }

    public void setPayTrnsId(String payTrnsId) {
        PayTrnsId = payTrnsId;
    }

    public String getPaysReqId() {
        return PaysReqId;
    }

    public void setPaysReqId(String paysReqId) {
        PaysReqId = paysReqId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * The field starts lower-case while the rest are capitalized, but JavaBean naming still gives
     * the property parentBankDetails, the same name a capitalized field would produce.
     */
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

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

}
