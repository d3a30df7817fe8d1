/*
 * Wraps one JSONObject of account data and exposes each field through a getter that reads a single
 * key with the inherited optString. number and accountNumber are separate keys, as are the id and
 * display name of both the bank and the city.
 */
package com.dortefen.certify.face;

import org.json.JSONObject;

/**
 * The corporate account data filled in before, as the server keeps it.
 */
public class BankCardInfo extends JsonWrapper {
    public BankCardInfo(JSONObject object) {
        super(object);
    }

    public String getNumber() {
        return optString("number");
    }

    public String getBankName() {
        return optString("bankName");
    }

    public String getBankId() {
        return optString("bankId");
    }

    public String getBankBranchName() {
        return optString("bankBranchName");
    }

    public String getCityId() {
        return optString("cityId");
    }

    public String getCityName() {
        return optString("cityName");
    }

    public String getAccountNumber() {
        return optString("accountNumber");
    }

    public String getAccountName() {
        return optString("accountName");
    }
}
