/*
 * Serializable holder for encryption settings (a header list and two int flags), with a toString
 * that prints all three fields.
 */
package com.dortefen.client_framework.rx.task;

import java.io.Serializable;
import java.util.List;

public class EncryptConfig implements Serializable {
    public List<String> encryptHeader;
    public int isEncrypt;
    public int encryptType;

    @Override
    public String toString() {
        return "EncryptConfig{" +
                "encryptHeader=" + encryptHeader +
                ", isEncrypt=" + isEncrypt +
                ", encryptType=" + encryptType +
                '}';
    }
}
