/*
 * Carries ten String values with plain getters and setters, including names such as countforloop1
 * and amtint13 that hold text even where the name suggests a number. No method converts or checks
 * a value. A caller storing a count or an amount here must format it as text and parse it back on
 * reading.
 */
package com.mobile.bonrix.rechargexp.model;

public class FinalTransferModel {

    /**
     * Every field starts null, so getAmtint13 on a fresh instance returns null, not "0".
     */
    private String countforloop1,fnlsplitmsg,rid,rmob,bbstr12,bbstr22,bbstr32,bbstr42,
            fnlimpsneft,amtint13;

    /**
     * These accessors sit first but behave like the others, storing and returning the same
     * reference they are given.
     */
    public String getAmtint13() {
        return amtint13;
    }

    public void setAmtint13(String amtint13) {
        this.amtint13 = amtint13;
    }



    public String getCountforloop1() {
        return countforloop1;
    }

    public void setCountforloop1(String countforloop1) {
        this.countforloop1 = countforloop1;
    }

    public String getFnlsplitmsg() {
        return fnlsplitmsg;
    }

    public void setFnlsplitmsg(String fnlsplitmsg) {
        this.fnlsplitmsg = fnlsplitmsg;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRmob() {
        return rmob;
    }

    public void setRmob(String rmob) {
        this.rmob = rmob;
    }

    public String getBbstr12() {
        return bbstr12;
    }

    public void setBbstr12(String bbstr12) {
        this.bbstr12 = bbstr12;
    }

    public String getBbstr22() {
        return bbstr22;
    }

    public void setBbstr22(String bbstr22) {
        this.bbstr22 = bbstr22;
    }

    public String getBbstr32() {
        return bbstr32;
    }

    public void setBbstr32(String bbstr32) {
        this.bbstr32 = bbstr32;
    }

    public String getBbstr42() {
        return bbstr42;
    }

    public void setBbstr42(String bbstr42) {
        this.bbstr42 = bbstr42;
    }

    public String getFnlimpsneft() {
        return fnlimpsneft;
    }

    public void setFnlimpsneft(String fnlimpsneft) {
        this.fnlimpsneft = fnlimpsneft;
    }

}
