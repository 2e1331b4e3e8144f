/*
 * Holds surcharge slab rows in the nested Data class. Each row has an id, package id, serial
 * number, flat flag, start value, end value and surcharge, all stored as Strings with plain
 * getters and setters. Callers must parse startval, endval and surcharge themselves before doing
 * any range check or arithmetic.
 */
package com.NorleLia.dmtNew.Model;

/** The surcharge slabs of a package (Getsurchargelist); rows are filled by hand from the reply. */
public class DmtNewSurchargeData {

    /**
     * The class is static nested, so rows can be created without an outer DmtNewSurchargeData
     * instance; the outer class has no fields of its own.
     */
    public static class Data {
        /**
         * startval and endval bound a slab. Nothing here checks that start is below end or that
         * slabs do not overlap.
         */
        private String id, packageid, sno, isFlat, startval, endval, surcharge;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPackageid() {
            return packageid;
        }

        public void setPackageid(String packageid) {
            this.packageid = packageid;
        }

        public String getSno() {
            return sno;
        }

        public void setSno(String sno) {
            this.sno = sno;
        }

        public String getIsFlat() {
            return isFlat;
        }

        public void setIsFlat(String isFlat) {
            this.isFlat = isFlat;
        }

        public String getStartval() {
            return startval;
        }

        public void setStartval(String startval) {
            this.startval = startval;
        }

        public String getEndval() {
            return endval;
        }

        public void setEndval(String endval) {
            this.endval = endval;
        }

        public String getSurcharge() {
            return surcharge;
        }

        public void setSurcharge(String surcharge) {
            this.surcharge = surcharge;
        }
    }
}
