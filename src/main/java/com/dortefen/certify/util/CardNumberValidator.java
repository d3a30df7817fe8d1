package com.dortefen.certify.util;

/**
 * A bank account number: 12 to 30 digits.
 */
public class CardNumberValidator extends Validator {
    @Override
    protected boolean validate(String value) {
        return value.matches("\\d{12,30}");
    }
}
