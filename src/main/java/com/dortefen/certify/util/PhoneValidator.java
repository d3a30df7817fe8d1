package com.dortefen.certify.util;

/**
 * A mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator extends Validator {
    @Override
    protected boolean validate(String value) {
        return value.matches("1\\d{10}");
    }
}
