/*
 * Holds one plan as strings: the rs price, validity, description and last_update; ModelClassRoffer
 * reuses these fields unchanged. Values are stored as given, so a price such as "199" is never
 * turned into a number here.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A plan of a mobile operator: price, validity and description.
 */
public class ModelPlanSub {

    private String rs;
    private String validity;
    private String desc;
    private String last_update;

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLast_update() {
        return last_update;
    }

    public void setLast_update(String last_update) {
        this.last_update = last_update;
    }
}
