/*
 * Holds one downline entry with the five fields of ModelClassOutstanding plus AdvanceCommision,
 * Type, Id and MobileNo, all as Strings with plain getters and setters. The two classes are
 * unrelated types, so converting between them copies fields one by one. The four extra values have
 * no place in ModelClassOutstanding.
 */
package com.mobile.bonrix.rechargexp.model;

public class ModelClassOutstandingDownline {

    /**
     * Every field starts null; Outstatding and AdvanceCommision are text, so any numeric use needs
     * parsing first.
     */
    private String ParentId, ChildId, ParentUsername, ChildUsername, Outstatding, AdvanceCommision,Type,Id,MobileNo;


    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAdvanceCommision() {
        return AdvanceCommision;
    }

    public void setAdvanceCommision(String advanceCommision) {
        AdvanceCommision = advanceCommision;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getChildId() {
        return ChildId;
    }

    public void setChildId(String childId) {
        ChildId = childId;
    }

    public String getParentUsername() {
        return ParentUsername;
    }

    public void setParentUsername(String parentUsername) {
        ParentUsername = parentUsername;
    }

    public String getChildUsername() {
        return ChildUsername;
    }

    public void setChildUsername(String childUsername) {
        ChildUsername = childUsername;
    }

    public String getOutstatding() {
        return Outstatding;
    }

    public void setOutstatding(String outstatding) {
        Outstatding = outstatding;
    }
}
