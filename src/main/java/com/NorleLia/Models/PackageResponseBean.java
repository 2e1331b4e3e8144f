/*
 * Holds a package's name, ID and status, all strings in package-private fields, exposed through
 * plain accessors with no conversion.
 */
package com.NorleLia.Models;

public class PackageResponseBean {
     String PackageName;
     String PackageID;
     String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPackageID() {
        return PackageID;
    }

    public void setPackageID(String packageID) {
        PackageID = packageID;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }
}
