/*
 * Pairs a member type name with its ID, both strings in package-private fields that classes in the
 * same package can also reach directly.
 */
package com.NorleLia.Models;

public class MemberTypeResponseBean {
     String Membertypename;
     String memberTypeId;

    public String getMembertypename() {
        return Membertypename;
    }

    public void setMembertypename(String membertypename) {
        Membertypename = membertypename;
    }

    public String getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(String memberTypeId) {
        this.memberTypeId = memberTypeId;
    }
}
