package com.dortefen.certify.util;

/**
 * A unified social credit code: 18 digits or capital letters.
 */
public class CompanyCodeValidator extends Validator {
    @Override
    protected boolean validate(String value) {
        return value.matches("[0-9A-Z]{18}");
    }
}
