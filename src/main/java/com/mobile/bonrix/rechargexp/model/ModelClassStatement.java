/*
 * Holds one statement line as public fields with matching getters and setters, so callers may read
 * or assign a field directly or through its accessors. CreateDate, Remark and the id and name
 * fields are Strings, while Amount and UserAmount are boxed Doubles that start null.
 */
package com.mobile.bonrix.rechargexp.model;

public class ModelClassStatement {

        /**
         * Because the fields are public, a direct assignment bypasses the setter; both routes
         * write the same storage.
         */
        public String CreateDate;
        public String Remark;
        public String PaymentType;
        /**
         * Boxed Doubles: reading either one into a primitive double throws NullPointerException
         * while it is unset.
         */
        public Double Amount;
        public Double UserAmount;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public Double getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(Double userAmount) {
        UserAmount = userAmount;
    }

        /**
         * Declared after the first accessors, but these behave like the fields above: public, and
         * null until set.
         */
        public String PaymentTypeId;
        public String UserName;
    public String  MobileNo;
    public String  RechargeId;
    public String  PayTrfId;

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        PaymentTypeId = paymentTypeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(String payTrfId) {
        PayTrfId = payTrfId;
    }

}
