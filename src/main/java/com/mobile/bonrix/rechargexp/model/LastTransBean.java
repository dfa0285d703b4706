/*
 * Holds one transaction line as strings: reference number, mobile, operator, opbal, amount, clbal,
 * commision, date-time, transaction id and status. Only the mobile number can be read back through
 * this class; every other field has only a setter.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A transaction line of the last-transactions reply.
 */
public class LastTransBean {

    /**
     * Every value stays a string, so no amount is parsed or summed here.
     */
    private String refno;
    private String mobile;
    private String operator;
    private String opbal;
    private String amount;
    private String clbal;
    private String commision;
    private String datetime;
    private String txnid;
    private String status;

    public void setRefno(String refno) {
        this.refno = refno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOpbal(String opbal) {
        this.opbal = opbal;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setClbal(String clbal) {
        this.clbal = clbal;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
