/*
 * An RxJava observer that ignores values and completion and logs errors through ZLogDebug under
 * the runtime class's simple name. If it was given an IAutoDispose, it passes each subscription's
 * Disposable to it.
 */
package com.dortefen.zp.zlogcommtrace.base;

import com.dortefen.zlog.ZLogDebug;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BaseObserver<T> implements Observer<T>{

   private IAutoDispose autoDispose;

   public BaseObserver() {}

   public BaseObserver(IAutoDispose autoDispose) {
      this.autoDispose = autoDispose;
   }

   @Override
   public void onSubscribe(Disposable d) {

      if (autoDispose != null) {

         autoDispose.addDisposable(d);
      }
   }

   @Override
   public void onNext(T t) {

   }

   @Override
   public void onError(Throwable e) {


      ZLogDebug.e(this.getClass().getSimpleName(), e.toString());
   }

   @Override
   public void onComplete() {


   }
}
