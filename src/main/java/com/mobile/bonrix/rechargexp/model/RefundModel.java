/*
 * Holds one refund record as twenty-one String fields, each with a getter and setter that store
 * and return the value unchanged and unchecked. Money values, dates and status all arrive as text,
 * so any arithmetic or comparison has to parse them first. Any field never set reads as null.
 */
package com.mobile.bonrix.rechargexp.model;

public class RefundModel {

    private String I;
    private String RechargeId;
    private String ServiceName;
    private String MobileNo ;
    private String Amount ;
    private String Status ;
    private String Circle ;
    /**
     * OpeningBal and ClosingBal are independent Strings, and nothing here derives one from the
     * other. A caller checking them must parse both: "100.00" and "90.00" differ by 10 only after
     * conversion.
     */
    private String OpeningBal ;
    private String ClosingBal ;
    private String IPAddress ;
    private String OperatorId ;
    private String CreatedDate ;
    /**
     * Surcharge, PersonalSurcharge, Commission and Incentive are each separate text values with no
     * total kept, so callers must parse them before summing.
     */
    private String Surcharge ;
    private String PersonalSurcharge ;
    private String Commission ;
    private String Incentive ;
    private String Source ;
    private String Reason ;
    private String RechargeType ;
    private String GateWayName ;
    /**
     * sStatus is a separate field from Status and the two are never synced. Its accessors,
     * getsStatus and setsStatus, keep the lowercase s as written.
     */
    private String sStatus ;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    /**
     * The parameter is ipAddress while the field is IPAddress, so this assignment needs no this.
     */
    public void setIPAddress(String ipAddress) {
        IPAddress = ipAddress;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(String surcharge) {
        Surcharge = surcharge;
    }

    public String getPersonalSurcharge() {
        return PersonalSurcharge;
    }

    public void setPersonalSurcharge(String personalSurcharge) {
        PersonalSurcharge = personalSurcharge;
    }

    public String getIncentive() {
        return Incentive;
    }

    public void setIncentive(String incentive) {
        Incentive = incentive;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String rechargeType) {
        RechargeType = rechargeType;
    }

    public String getGateWayName() {
        return GateWayName;
    }

    public void setGateWayName(String gateWayName) {
        GateWayName = gateWayName;
    }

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

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getsStatus() {
        return sStatus;
    }

    /**
     * The parameter has the same name as the field, so this is required. Without it the parameter
     * would be assigned to itself and sStatus would stay null.
     */
    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }

}
