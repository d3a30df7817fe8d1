/*
 * Base for tasks that expose their work as an RxJava Observable.
 */
package com.dortefen.zp.zlogcommtrace.base;

import io.reactivex.Observable;

public abstract class BaseTask<T> {


   public abstract Observable<T> exeForObservable();




}
