/*
 * Adds two wallet balances to the MyProfileBean fields, kept as strings so nothing is parsed or
 * rounded here; both are null until set.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A downline user with the balances of both wallets.
 */
public class ChildListModel extends MyProfileBean {

    private String balance;
    private String dmrBalance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getDmrBalance() {
        return dmrBalance;
    }

    public void setDmrBalance(String dmrBalance) {
        this.dmrBalance = dmrBalance;
    }
}
