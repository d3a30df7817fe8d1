package com.dortefen.certify.util;

import com.dortefen.certify.face.FieldValidator;

/**
 * Keeps the current text of a field and whether it is valid.
 */
public abstract class Validator extends FieldValidator {
}
