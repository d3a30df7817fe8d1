package com.dortefen.certify.face;

/**
 * Valid with at least the given number of characters.
 */
public class MaxLengthValidator extends FieldValidator {
    private final int length;

    public MaxLengthValidator(int length) {
        this.length = length;
    }

    @Override
    protected boolean validate(String value) {
        return value.length() >= length;
    }
}
