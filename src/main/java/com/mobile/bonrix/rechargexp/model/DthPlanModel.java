/*
 * Holds one plan entry as six String fields with plain getters and setters. SchemeAmount stays
 * text, so sorting or comparing plans by amount needs parsing, and every field is null until set.
 */
package com.mobile.bonrix.rechargexp.model;

public class DthPlanModel {
    /**
     * DthServiceId and DthServiceName are stored separately; nothing ties the name to the id.
     */
    private String Id,DthServiceId,DthServiceName,SchemeType,SchemeAmount,Remark;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDthServiceId() {
        return DthServiceId;
    }

    public void setDthServiceId(String dthServiceId) {
        DthServiceId = dthServiceId;
    }

    public String getDthServiceName() {
        return DthServiceName;
    }

    public void setDthServiceName(String dthServiceName) {
        DthServiceName = dthServiceName;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public void setSchemeType(String schemeType) {
        SchemeType = schemeType;
    }

    public String getSchemeAmount() {
        return SchemeAmount;
    }

    public void setSchemeAmount(String schemeAmount) {
        SchemeAmount = schemeAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

}
