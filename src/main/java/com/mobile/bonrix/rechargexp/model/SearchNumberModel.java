/*
 * Holds one record as fourteen String fields, each with a plain getter and setter that store and
 * return values as given. RefundModel has every one of these fields with the same type and
 * accessor names, so a RefundModel can fill one field by field. Circle, IPAddress and the five
 * other RefundModel-only fields have no place here.
 */
package com.mobile.bonrix.rechargexp.model;

public class SearchNumberModel {
    private String I;
    private String RechargeId;
    private String ServiceName;
    /**
     * MobileNo is a String, so leading zeros and a leading plus sign are kept exactly as set.
     */
    private String MobileNo ;
    private String Status ;
    private String Amount ;
    private String Commission ;
    /**
     * OpeningBal, Amount and ClosingBal are separate text values, and nothing recomputes one from
     * the others. Parse all three before checking them against each other.
     */
    private String OpeningBal ;
    private String ClosingBal ;
    private String CreatedDate ;
    private String Surcharge ;
    private String PersonalSurcharge ;
    private String Incentive ;
    /**
     * sStatus is distinct from Status and never synced with it. Its setter needs this because the
     * parameter has the same name as the field.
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String openingBal) {
        OpeningBal = openingBal;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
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

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }
}
