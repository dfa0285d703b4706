/*
 * Holds a bank's display name and short code as plain strings, unvalidated; AppUtils.allbanklist
 * keeps a shared list of these.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A bank of the beneficiary form's bank list.
 */
public class BankBean {

    private String bankName;
    private String shortCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
