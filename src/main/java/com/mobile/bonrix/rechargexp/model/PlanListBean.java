/*
 * Holds one plan's sname, samount and soffer as Strings with plain accessors. samount is text, so
 * parse it before any arithmetic.
 */
package com.mobile.bonrix.rechargexp.model;

public class PlanListBean {
    private String sname;
    private String samount;
    private String soffer;


    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSamount() {
        return samount;
    }

    public void setSamount(String samount) {
        this.samount = samount;
    }

    public String getSoffer() {
        return soffer;
    }

    public void setSoffer(String soffer) {
        this.soffer = soffer;
    }
}
