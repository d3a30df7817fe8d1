package com.dortefen.certify.util;

import com.dortefen.certify.face.IdCardInputFilter;

/**
 * Lets only digits and X through in an ID number field.
 */
public class IdKeyListener extends IdCardInputFilter {
}
