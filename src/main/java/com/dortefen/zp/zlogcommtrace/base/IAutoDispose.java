/*
 * Collects subscriptions; BaseObserver passes each Disposable here on subscribe.
 */
package com.dortefen.zp.zlogcommtrace.base;

import io.reactivex.disposables.Disposable;

public interface IAutoDispose {

   void addDisposable(Disposable disposable);
}
