/*
 * Inherits every MyTopUpModel field and adds only the name of the user on the debit side.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A fund credit: a top-up record with the user it came from.
 */
public class CreditListModel extends MyTopUpModel {

    private String debitUserName;

    public String getDebitUserName() {
        return debitUserName;
    }

    public void setDebitUserName(String debitUserName) {
        this.debitUserName = debitUserName;
    }
}
