/*
 * Callback passing an id and a name string to its implementer.
 */
package com.NorleLia.newaeps3.WebService.ServiceListner;

public interface KYCDocSelectedListner {
    void seleted(String id, String name);
}
