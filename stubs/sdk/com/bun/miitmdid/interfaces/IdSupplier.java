/* Stand-in for the MSA OAID SDK's IdSupplier (not served). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
