/*
 * Holds one transaction's details as eighteen private String fields, each read and written only
 * through its own getter and setter pair, with no validation, conversion or derived values. Every
 * field starts null and stays null until its setter runs, so code reading a record must handle
 * null for any value the producer did not set. Amounts, dates and status are all kept as text, so
 * comparing or summing Amount means parsing it first.
 */
package com.mobile.bonrix.rechargexp.model;

public class DMTTransBeanNew {

    /**
     * Field names mix capitalized, lower-case and underscored styles, and each accessor follows
     * its field as written. Under JavaBean naming, the property behind getRecipient_mobile is
     * recipient_mobile. The one behind getMDSName stays MDSName, because a name whose first two
     * letters are capitals is not lower-cased.
     */
    private String Id, MobileNo, RecipientId, recipient_mobile, recipient_name, accountno, bankName, ifsc, Amount, ServiceName, MDSName
            , DistName, CreateByUserName, CreatedDate, RechargeId, TransactionId, BankRefrenceNo, TransactionStatus;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getRecipientId() {
        return RecipientId;
    }

    public void setRecipientId(String recipientId) {
        RecipientId = recipientId;
    }

    public String getRecipient_mobile() {
        return recipient_mobile;
    }

    public void setRecipient_mobile(String recipient_mobile) {
        this.recipient_mobile = recipient_mobile;
    }

    public String getRecipient_name() {
        return recipient_name;
    }

    public void setRecipient_name(String recipient_name) {
        this.recipient_name = recipient_name;
    }

    public String getAccountno() {
        return accountno;
    }

    public void setAccountno(String accountno) {
        this.accountno = accountno;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAmount() {
        return Amount;
    }

    /**
     * Amount is stored as the given text, so "100.50" and "100.5" compare unequal as Strings even
     * though they parse to the same number.
     */
    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String serviceName) {
        ServiceName = serviceName;
    }

    public String getMDSName() {
        return MDSName;
    }

    public void setMDSName(String MDSName) {
        this.MDSName = MDSName;
    }

    public String getDistName() {
        return DistName;
    }

    public void setDistName(String distName) {
        DistName = distName;
    }

    public String getCreateByUserName() {
        return CreateByUserName;
    }

    public void setCreateByUserName(String createByUserName) {
        CreateByUserName = createByUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    /**
     * CreatedDate is kept as an unparsed string. Sorting the raw text orders it character by
     * character, which matches time order only when the format puts the year first with
     * fixed-width parts.
     */
    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getBankRefrenceNo() {
        return BankRefrenceNo;
    }

    public void setBankRefrenceNo(String bankRefrenceNo) {
        BankRefrenceNo = bankRefrenceNo;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    /**
     * TransactionStatus is free text; the class does not restrict it to any set of values.
     */
    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }
}
