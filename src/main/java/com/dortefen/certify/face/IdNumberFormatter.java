package com.dortefen.certify.face;

/**
 * The ID number of the account holder: a valid 18-character resident ID number.
 */
public class IdNumberFormatter extends FieldValidator {
    @Override
    protected boolean validate(String value) {
        return IdCardValidator.isIdNumber(value);
    }
}
