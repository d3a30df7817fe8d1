/*
 * Kept at runtime on types, so the host that publish() gives can be read from an interface by
 * reflection.
 */
package com.dortefen.client.framework.protoconfig.serviceapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口所在的域名，作为 Retrofit 的 baseUrl
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Host {
    String publish();
}
