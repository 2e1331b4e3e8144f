/*
 * Plain holder for one member's bank account fields, with a getter and a setter for each. It has
 * no @SerializedName annotations, so if Gson fills it, the JSON keys must match the field names
 * exactly, including the capital letters.
 */
package com.NorleLia.WebService.ResponseBean;

public class BankDetailsResponseBean {
    /**
     * All four fields stay null until they are set or parsed.
     */
    String MemberName, BankerMasterName, IFSCCode, AccountNumber;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getBankerMasterName() {
        return BankerMasterName;
    }

    public void setBankerMasterName(String bankerMasterName) {
        BankerMasterName = bankerMasterName;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
}
