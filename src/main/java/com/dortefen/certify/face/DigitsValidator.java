package com.dortefen.certify.face;

/**
 * A bank account number: 12 to 30 digits.
 */
public class DigitsValidator extends FieldValidator {
    @Override
    protected boolean validate(String value) {
        return value.matches("\\d{12,30}");
    }
}
