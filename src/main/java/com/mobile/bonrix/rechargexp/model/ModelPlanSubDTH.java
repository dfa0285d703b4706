/*
 * Holds one DTH plan as strings: its name, description, last_update, and four pairs of a period
 * label and a price. Each monthN field goes with its mntNrs field for N of 1, 3, 6 and 12, so a
 * screen showing the 6-month option reads month6 together with mnt6rs.
 */
package com.mobile.bonrix.rechargexp.model;

/**
 * A DTH plan with its price for 1, 3, 6 and 12 months.
 */
public class ModelPlanSubDTH {

    private String planname;
    private String desc;
    private String last_update;
    /**
     * Nothing links a period to its price; setting one field of a pair leaves the other unchanged,
     * so both must be set together.
     */
    private String month1;
    private String mnt1rs;
    private String month3;
    private String mnt3rs;
    private String month6;
    private String mnt6rs;
    private String month12;
    /**
     * Any pair that is never set stays null, and readers must handle that.
     */
    private String mnt12rs;

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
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

    public String getMonth1() {
        return month1;
    }

    public void setMonth1(String month1) {
        this.month1 = month1;
    }

    public String getMnt1rs() {
        return mnt1rs;
    }

    public void setMnt1rs(String mnt1rs) {
        this.mnt1rs = mnt1rs;
    }

    public String getMonth3() {
        return month3;
    }

    public void setMonth3(String month3) {
        this.month3 = month3;
    }

    public String getMnt3rs() {
        return mnt3rs;
    }

    public void setMnt3rs(String mnt3rs) {
        this.mnt3rs = mnt3rs;
    }

    public String getMonth6() {
        return month6;
    }

    public void setMonth6(String month6) {
        this.month6 = month6;
    }

    public String getMnt6rs() {
        return mnt6rs;
    }

    public void setMnt6rs(String mnt6rs) {
        this.mnt6rs = mnt6rs;
    }

    public String getMonth12() {
        return month12;
    }

    public void setMonth12(String month12) {
        this.month12 = month12;
    }

    public String getMnt12rs() {
        return mnt12rs;
    }

    public void setMnt12rs(String mnt12rs) {
        this.mnt12rs = mnt12rs;
    }
}
