/*
 * Holds an id and a display name for one list entry; the name can be read back, but the id can
 * only be set.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A payment mode or bank of the payment request form.
 */
public class DthPayBean {

    private String dpid;
    private String dpname;

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }
}
