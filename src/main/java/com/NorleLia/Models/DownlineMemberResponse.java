/*
 * Holds one member entry with balance, name, ID, package name and mobile number, all as strings.
 * The fields have no access modifier, so any class in com.NorleLia.Models can read or change them
 * directly and bypass the setters.
 */
package com.NorleLia.Models;

public class DownlineMemberResponse {
     String Balance;
     String MemberName;
     String MemberID;
     String packagename;
     String mobile;

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
