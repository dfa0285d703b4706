/*
 * Holds one search result row as seven String fields with plain accessors that store values
 * unchanged. Amount and Date are text, so totals or date ordering need parsing first, and unset
 * fields read as null.
 */
package com.mobile.bonrix.rechargexp.model;

public class SeaerchModel {

    private String Date;
    private String Mobile;
    private String Operator;
    private String Txid;
    private String OperatorID;
    /**
     * Status is text, so compare it with equals, never with ==. Two equal Strings can be different
     * objects.
     */
    private String Status;
    private String Amount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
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

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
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
