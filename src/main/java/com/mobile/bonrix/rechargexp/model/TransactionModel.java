/*
 * Holds one transaction row as nine String fields with plain accessors that neither check nor
 * convert values. All values are text, and any field never set reads as null.
 */
package com.mobile.bonrix.rechargexp.model;

public class TransactionModel {

    private String I;
    private String Txid;
    private String Date;
    private String User;
    /**
     * Type is text, so compare it with equals, not ==.
     */
    private String Type;
    private String Remark;
    private String Term;
    /**
     * Amount and Closing are independent Strings: setting Amount leaves Closing unchanged. Parse
     * both before arithmetic, and update both if one is recomputed.
     */
    private String Amount;
    private String Closing;

    public String getI() {
        return I;
    }

    public void setI(String i) {
        I = i;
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

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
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

    public String getClosing() {
        return Closing;
    }

    public void setClosing(String closing) {
        Closing = closing;
    }
}
