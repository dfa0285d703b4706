/*
 * Holds one transaction's details with the same eighteen String fields as DMTTransBeanNew, plus
 * failreason, recipient_id_type and a boolean Printyesno flag. The two classes share no supertype,
 * so moving a record from one to the other means copying each field through its getter and setter.
 * The three extra values have no counterpart in DMTTransBeanNew. All String fields start null and
 * Printyesno starts false, and the accessors only store and return values, with no checks.
 */
package com.mobile.bonrix.rechargexp.model;

public class DMTTransBeanNewAll {

    /**
     * Same field list as DMTTransBeanNew with failreason appended; each setter stores whatever it
     * receives, including null or empty text.
     */
    private String Id, MobileNo, RecipientId, recipient_mobile, recipient_name, accountno, bankName, ifsc, Amount, ServiceName, MDSName
            , DistName, CreateByUserName, CreatedDate, RechargeId, TransactionId, BankRefrenceNo, TransactionStatus,failreason;

    /**
     * Explicitly false, which is also the default for a boolean field, so a fresh record reads
     * false from isPrintyesno until setPrintyesno(true) is called.
     */
    private boolean Printyesno = false;

    /**
     * failreason is independent of TransactionStatus; nothing here clears one when the other
     * changes.
     */
    public String getFailreason() {
        return failreason;
    }

    public void setFailreason(String failreason) {
        this.failreason = failreason;
    }

    /**
     * Declared apart from the other Strings but behaves the same way: it is null until
     * setRecipient_id_type runs.
     */
    private String recipient_id_type;

    /**
     * The boolean getter uses the is prefix, so JavaBean naming exposes it as property printyesno,
     * lower-cased, while the field itself is Printyesno.
     */
    public boolean isPrintyesno() {
        return Printyesno;
    }

    public void setPrintyesno(boolean printyesno) {
        Printyesno = printyesno;
    }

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

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    public String getRecipient_id_type() {
        return recipient_id_type;
    }

    public void setRecipient_id_type(String recipient_id_type) {
        this.recipient_id_type = recipient_id_type;
    }

}
