/*
 * Holds one recharge report row, mixing String fields with boxed Double and Integer fields, all
 * behind plain getters and setters. OpeningBal, Amount, Incentive, Surcharge, ClosingBal, Status
 * and Id are wrapper types, so they start null. Assigning one of their getter results to a
 * primitive double or int throws NullPointerException when the value was never set. Commission and
 * PSurcharge stay Strings while Surcharge is a Double, so combining them in arithmetic needs
 * parsing first.
 */
package com.mobile.bonrix.rechargexp.model;

public class ModelClassRechargeReport {

    private String ServiceName,MobileNo,Commission, PSurcharge,RechargeType,RequestDate,TransactionId,
            ClientTxid,Source,Circle;

    /**
     * Wrapper types let a missing value be told apart from zero: getAmount() returns null before
     * setAmount is called, where a primitive double would read 0.0.
     */
    private Double OpeningBal,Incentive, Surcharge, Amount,ClosingBal;
    /**
     * Status is an Integer here, and the class sets no meaning or range for its values.
     */
    private Integer Status,Id;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double openingBal) {
        OpeningBal = openingBal;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(Double closingBal) {
        ClosingBal = closingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(Double surcharge) {
        Surcharge = surcharge;
    }

    public String getPSurcharge() {
        return PSurcharge;
    }

    /**
     * JavaBean naming maps getPSurcharge to property PSurcharge, kept capitalized because its
     * first two letters are capitals, unlike getSurcharge, which maps to surcharge.
     */
    public void setPSurcharge(String PSurcharge) {
        this.PSurcharge = PSurcharge;
    }

    public Double getIncentive() {
        return Incentive;
    }

    public void setIncentive(Double incentive) {
        Incentive = incentive;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String requestDate) {
        RequestDate = requestDate;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getClientTxid() {
        return ClientTxid;
    }

    public void setClientTxid(String clientTxid) {
        ClientTxid = clientTxid;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    /**
     * Unboxing, as in int s = getStatus(), throws NullPointerException if setStatus was never
     * called or was passed null.
     */
    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer status) {
        Status = status;
    }

}
