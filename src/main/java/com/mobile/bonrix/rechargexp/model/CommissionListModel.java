/*
 * Holds an operator name and its discount as strings; the class declares getters but no setters.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * An operator's discount.
 */
public class CommissionListModel {

    private String discount;
    private String operator;

    public String getDiscount() {
        return discount;
    }

    public String getOperator() {
        return operator;
    }
}
