/*
 * Holds one recharge report row as ten String fields, read and written through plain accessors
 * with no checks. Every value, including Amount, is text, so totalling needs parsing first, and
 * any field never set reads as null.
 */
package com.mobile.bonrix.rechargexp.model;

public class RechargeReportModel {

    private String User;
    /**
     * Date is a String, so sorting rows by it orders them by character. That matches time order
     * only if every value uses the same zero-padded layout with the largest unit first.
     */
    private  String Date;
    private  String Mobile;
    private  String Amount;
    /**
     * Status is text, so compare it with equals, not ==.
     */
    private  String Status;
    private  String Service;
    private  String Message;
    /**
     * OperatorID and Txid are stored exactly as given and stay null if never set.
     */
    private  String OperatorID;
    private  String Txid;
    private  String Type;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getTxid() {
        return Txid;
    }

    public void setTxid(String txid) {
        Txid = txid;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getOperatorID() {
        return OperatorID;
    }

    public void setOperatorID(String operatorID) {
        OperatorID = operatorID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

}
