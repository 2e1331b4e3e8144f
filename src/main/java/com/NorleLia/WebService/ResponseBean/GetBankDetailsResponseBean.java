/*
 * One element of the JSON array returned by APIService.getBankDetails: a bank account record with
 * IDs, MsrNo, two status strings, bank name, branch, account type and number, IFSC code and
 * description, three flags and three date strings. Gson fills it by reflection from the annotated
 * keys. It implements Serializable so an instance can go through Java serialization, for example
 * in an Android Intent extra or Bundle. Every field is a String, int or boolean, so it serializes
 * without extra handling.
 */
package com.NorleLia.WebService.ResponseBean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing a
 * field makes earlier serialized copies unreadable.
 */
public class GetBankDetailsResponseBean implements Serializable {

    @SerializedName("MemberBankerID")
    private int MemberBankerID;
    @SerializedName("MsrNo")
    private int MsrNo;
    /**
     * Status and Status1 are separate keys and hold separate strings, and one is never derived
     * from the other.
     */
    @SerializedName("Status")
    private String Status;
    @SerializedName("Status1")
    private String Status1;
    @SerializedName("BankerMasterID")
    private int BankerMasterID;
    @SerializedName("BankName")
    private String BankName;
    @SerializedName("BankBranch")
    private String BankBranch;
    @SerializedName("AccountType")
    private String AccountType;
    /**
     * The account number is a String, so leading zeros are kept; "0012" stays "0012", where a
     * numeric type would give 12.
     */
    @SerializedName("AccountNumber")
    private String AccountNumber;
    @SerializedName("IFSCCode")
    private String IFSCCode;
    @SerializedName("BankDesc")
    private String BankDesc;
    /**
     * As in GetAllBankResponseBean, these three flags need JSON true or false, or a "true"/"false"
     * string. A number fails the parse.
     */
    @SerializedName("IsDelete")
    private boolean IsDelete;
    @SerializedName("IsActive")
    private boolean IsActive;
    @SerializedName("IsApprove")
    private boolean IsApprove;
    /**
     * The add, approve and last-update dates are kept as raw server strings.
     */
    @SerializedName("AddDate")
    private String AddDate;
    @SerializedName("ApproveDate")
    private String ApproveDate;
    @SerializedName("LastUpdate")
    private String LastUpdate;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public int getMemberBankerID() {
        return MemberBankerID;
    }

    public void setMemberBankerID(int memberBankerID) {
        MemberBankerID = memberBankerID;
    }

    public int getBankerMasterID() {
        return BankerMasterID;
    }

    public void setBankerMasterID(int BankerMasterID) {
        this.BankerMasterID = BankerMasterID;
    }

    public String getBankBranch() {
        return BankBranch;
    }

    public void setBankBranch(String BankBranch) {
        this.BankBranch = BankBranch;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String AccountType) {
        this.AccountType = AccountType;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public String getBankDesc() {
        return BankDesc;
    }

    public void setBankDesc(String BankDesc) {
        this.BankDesc = BankDesc;
    }

    public int getMsrNo() {
        return MsrNo;
    }

    public void setMsrNo(int MsrNo) {
        this.MsrNo = MsrNo;
    }

    public String getApproveDate() {
        return ApproveDate;
    }

    public void setApproveDate(String ApproveDate) {
        this.ApproveDate = ApproveDate;
    }

    public String getStatus1() {
        return Status1;
    }

    public void setStatus1(String Status1) {
        this.Status1 = Status1;
    }

    public boolean isIsApprove() {
        return IsApprove;
    }

    public void setIsApprove(boolean IsApprove) {
        this.IsApprove = IsApprove;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean IsActive) {
        this.IsActive = IsActive;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(String LastUpdate) {
        this.LastUpdate = LastUpdate;
    }


    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }
}
