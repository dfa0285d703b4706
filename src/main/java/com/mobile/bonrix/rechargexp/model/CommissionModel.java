/*
 * Carries one service's commission row as raw strings: service name, recharge type, commission,
 * its type and the surcharge. Nothing is parsed, so callers compare or format the text themselves.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * The commission and surcharge of one service.
 */
public class CommissionModel {

    private String serviceName;
    private String rechargeType;
    private String commission;
    private String commissionType;
    /**
     * Kept apart from commission, so a single service can carry both values at once.
     */
    private String surCharge;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getSurCharge() {
        return surCharge;
    }

    public void setSurCharge(String surCharge) {
        this.surCharge = surCharge;
    }
}
