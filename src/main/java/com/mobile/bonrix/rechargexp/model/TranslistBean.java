/*
 * Holds one row's two text columns, rr1 and rr2, as plain strings with independent getters and
 * setters and no formatting.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A two-column row (description, date) of a list dialog.
 */
public class TranslistBean {

    private String rr1;
    private String rr2;

    public String getRr1() {
        return rr1;
    }

    public void setRr1(String rr1) {
        this.rr1 = rr1;
    }

    public String getRr2() {
        return rr2;
    }

    public void setRr2(String rr2) {
        this.rr2 = rr2;
    }
}
