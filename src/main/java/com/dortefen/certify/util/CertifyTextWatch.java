package com.dortefen.certify.util;

import android.widget.EditText;

import com.dortefen.certify.face.FieldWatcher;

/**
 * Colours a field red while its text is not empty and not valid.
 */
public class CertifyTextWatch extends FieldWatcher {
    public CertifyTextWatch(EditText input, Validator validator) {
        super(input, validator);
    }
}
