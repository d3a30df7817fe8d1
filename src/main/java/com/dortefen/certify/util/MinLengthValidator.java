package com.dortefen.certify.util;

/**
 * Valid with at least the given number of characters.
 */
public class MinLengthValidator extends Validator {
    private final int length;

    public MinLengthValidator(int length) {
        this.length = length;
    }

    @Override
    protected boolean validate(String value) {
        return value.length() >= length;
    }
}
