/*
 * Holds one parent-child entry as five String fields with plain getters and setters: the id and
 * username of each side, plus an Outstatding value kept as text.
 */
package com.mobile.bonrix.rechargexp.model;

public class ModelClassOutstanding {

    /**
     * Ids and usernames are stored separately, so nothing keeps ParentUsername matched to ParentId
     * when only one of them is changed.
     */
    private String ParentId,ChildId,ParentUsername,ChildUsername,Outstatding;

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
