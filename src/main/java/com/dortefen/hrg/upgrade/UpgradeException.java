/*
 * Unchecked error passed to onError or onStatusFailed; the enum constructor sets errorEnum, while
 * the Throwable constructor leaves it null.
 */
package com.dortefen.hrg.upgrade;

public class UpgradeException extends RuntimeException {

    public ErrorEnum errorEnum;

    public UpgradeException(Throwable t) {
        super(t);
    }

    public UpgradeException(ErrorEnum errorEnum) {
        super(errorEnum.message);
        this.errorEnum = errorEnum;
    }

    @Override
    public String toString() {
        return "UpgradeException{" +
                "error=" + errorEnum +
                '}';
    }
}
