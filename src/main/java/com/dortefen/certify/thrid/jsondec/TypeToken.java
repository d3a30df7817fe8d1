package com.dortefen.certify.thrid.jsondec;

import com.dortefen.certify.face.TypeReference;

/**
 * Captures a generic type, e.g. new TypeToken&lt;CertifyBean&lt;FaceModel&gt;&gt;() {}.
 */
public abstract class TypeToken<T> extends TypeReference<T> {
}
