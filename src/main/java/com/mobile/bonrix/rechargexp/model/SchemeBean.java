/*
 * Holds sname, samount and soffer as Strings with plain accessors, using the same three fields and
 * accessor names as PlanListBean. The two are still distinct types, so one cannot be assigned
 * where the other is expected.
 */
package com.mobile.bonrix.rechargexp.model;

public class SchemeBean {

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
