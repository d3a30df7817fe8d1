/*
 * Marker type for an RxJava mapping function that parses a String into T.
 */
package com.dortefen.client_core.rx.fun.xmlparse;

import rx.functions.Func1;

public interface XmlParserFun<T> extends Func1<String, T> {}
