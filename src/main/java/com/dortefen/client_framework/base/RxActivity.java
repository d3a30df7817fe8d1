/*
 * Activity base that ties RxJava work to its lifecycle: subscriptions added here are unsubscribed
 * in onDestroy, and request helpers wrap RetrofitTask observables in the loading dialog. It also
 * turns startActivityForResult into an Observable of Intent. Each target class or action, paired
 * with the caller's code, gets a stable request code. Subscribing registers a callback under that
 * code, and onActivityResult emits the returned Intent once and then completes. Only a subscriber
 * already registered when the result arrives receives it.
 */
package com.dortefen.client_framework.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.bangbang.uicomponents.toast.IMCustomToast;
import com.dortefen.bangbang.uicomponents.utils.StatusBarHelper;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_framework.rx.retrofit.ErrorResultHelper;
import com.dortefen.client_framework.rx.task.RetrofitTask;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.MainThreadSubscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RxActivity extends BaseActivity {

  /**
   * Created lazily and set to null after onDestroy unsubscribes it, so a later add builds a new
   * composite.
   */
  private CompositeSubscription mCompositeSubscription;

  public CompositeSubscription getCompositeSubscription() {
    if (mCompositeSubscription == null) {
      mCompositeSubscription = new CompositeSubscription();
    }
    return mCompositeSubscription;
  }

  public void addSubscription(Subscription sp) {
    if (mCompositeSubscription == null) {
      mCompositeSubscription = new CompositeSubscription();
    }

    mCompositeSubscription.add(sp);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hook for subclasses, run after super.onCreate and before the status bar is made transparent.
    onInitAllRxBusEvent();
    StatusBarHelper.fullScreenTransparent(this, true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (mCompositeSubscription != null) {
      mCompositeSubscription.unsubscribe();
      mCompositeSubscription = null;
    }

    // Drops any result callbacks still waiting.
    activityResultCallBacks.clear();
  }

  // ***************************************************Click************************************************
  protected void viewClicksSafely(View view, final Action1<Observable<Void>> subcribeAction) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each click passes a fresh one-item observable emitting null; the action decides how to
        // subscribe and chain it.
        subcribeAction.call(Observable.just(null));
      }
    });
  }

  // ***************************************************中间转换************************************************

  protected <T> Observable<T> submitForObservable(RetrofitTask<T> task) {
    return task.exeForObservable();
  }

  protected <T> Observable<T> submitForObservableWithBusyMessage(RetrofitTask<T> task, String str) {
    // The dialog is shown at call time, not at subscription, and closed after the observable
    // completes or errors.
    setOnBusyWithString(true, str);
    return submitForObservable(task).doAfterTerminate(closeLoadingAction);
  }

  public <T> Observable<T> submitForObservableWithBusy(RetrofitTask<T> task) {
    setOnBusy(true);
    return submitForObservable(task).doAfterTerminate(closeLoadingAction);
  }

  public void showMsg(String tip) {
    IMCustomToast.show(RxActivity.this,tip);
  }

  public void showMsg(String tip, int type) {
    IMCustomToast.show(RxActivity.this,tip);
  }

  public void showSuccessTip(String tip) {
    IMCustomToast.show(RxActivity.this,tip);
  }

  public void showFailTip(String tip) {
    IMCustomToast.show(RxActivity.this,tip);
  }

  public void showFailTipWithDefault(String tip) {
    // A null or empty tip falls back to the common error string.
    showFailTip(TextUtils.isEmpty(tip) ? getResources().getString(com.dortefen.client_framework.R.string.common_toast_error_str) : tip);
  }

  public void showErrormsg() {
    ErrorResultHelper.showErrorMsg();
  }

  public void showErrormsg(Throwable e) {
    ErrorResultHelper.showErrorMsg(e);
  }

  /**
   * Paired with doAfterTerminate to hide the loading dialog once a request ends.
   */
  protected Action0 closeLoadingAction = new Action0() {
    @Override
    public void call() {
      setOnBusy(false);
    }
  };

  protected Action0 showLoadingAction0 = new Action0() {

    @Override
    public void call() {
      setOnBusy(true);
    }
  };

  protected Action1 showLoadingAction1 = new Action1() {

    @Override
    public void call(Object o) {
      setOnBusy(true);
    }
  };

  protected class LogAction implements Action1 {
    private String k;
    private String type = null;

    public LogAction(String k) {
      this.k = k;
    }

    public LogAction(String k, String type) {
      this.k = k;
      this.type = type;
    }

    @Override
    public void call(Object o) {
      Logger.td("trace", "k = " + k);


    }
  }

  /**
   * Returns true for non-null intents, so as a filter it keeps only results that carried data.
   */
  protected final Func1 intentIsNull = new Func1<Intent, Boolean>() {
    @Override
    public Boolean call(Intent e) {
      return e != null;
    }
  };


  private class ActivityResultCallBack {
    private Subscriber<? super Intent> subscriber;

    public ActivityResultCallBack(Subscriber<? super Intent> s) {
      this.subscriber = s;
    }

    public void doBack(Intent data) {
      // Delivers at most one Intent and then completes; nothing is sent if the subscriber has
      // already unsubscribed.
      if (subscriber != null && !subscriber.isUnsubscribed()) {
        subscriber.onNext(data);
        subscriber.onCompleted();
      }
    }
  }

  private class ActivityResultOnSubscribe implements Observable.OnSubscribe<Intent> {
    private int requestCode = 0;

    public ActivityResultOnSubscribe(int rCode) {
      this.requestCode = rCode;
    }

    @Override
    public void call(final Subscriber<? super Intent> subscriber) {
      Logger.td("RxActivity", "[addCallBack] requestCode = " + requestCode);
      // put replaces any earlier callback with the same code, so only the latest subscriber for a
      // code gets the result.
      activityResultCallBacks.put(requestCode, new ActivityResultCallBack(subscriber));

      // The callback is unregistered when the subscriber unsubscribes; MainThreadSubscription runs
      // onUnsubscribe on the main thread.
      subscriber.add(new MainThreadSubscription() {
        @Override
        protected void onUnsubscribe() {
          Logger.td("RxActivity", "[removeCallBack] requestCode = " + requestCode);
          activityResultCallBacks.remove(requestCode);
        }
      });
    }
  }

  private final HashMap<Integer, ActivityResultCallBack> activityResultCallBacks = new HashMap<Integer, ActivityResultCallBack>();
  /**
   * Maps "class-or-action$callerCode" keys to allocated codes, so repeated launches of the same
   * target reuse one request code.
   */
  private final HashMap<String, Integer> requestCodeMap = new HashMap<String, Integer>();
  /**
   * Next code to hand out; it starts at 1001 and grows by one for each new key.
   */
  private int recodeRequestCode = 1001;

  public Observable<Intent> startActivityForObservable(Intent intent) {
    return startActivityForObservable(intent, 0);
  }

  public Observable<Intent> startActivityForObservable(Intent intent, int requestCode) {
    int rCode = startActivityForObservableBefore(intent, requestCode);
    // The activity is launched before the observable is returned, but no callback exists until
    // someone subscribes.
    startActivityForResult(intent, rCode);
    return getAndAddStartActivityObservable(rCode);
  }

  public Observable<Intent> startActivityForObservable(Intent intent, Bundle options) {
    return startActivityForObservable(intent, options, 0);
  }

  public Observable<Intent> startActivityForObservable(Intent intent, Bundle options, int requestCode) {
    int rCode = startActivityForObservableBefore(intent, requestCode);
    startActivityForResult(intent, rCode, options);
    return getAndAddStartActivityObservable(rCode);
  }


  public Observable<Intent> startActivityForObservable(Intent intent, boolean force) {
    return startActivityForObservable(intent, force, 0);
  }

  public Observable<Intent> startActivityForObservable(Intent intent, boolean force, int requestCode) {
    int rCode = startActivityForObservableBefore(intent, requestCode);
    // Calls super directly, so any subclass override of startActivityForResult is bypassed.
    super.startActivityForResult(intent, rCode);
    return getAndAddStartActivityObservable(rCode);
  }


  private int startActivityForObservableBefore(Intent intent, int requestCode) {

    String claName = null;
    try {
      // An intent without a component throws here; the catch leaves claName null so the action is
      // used instead.
      claName = intent.getComponent().getClassName();
    } catch (NullPointerException e) {
    }
    Logger.td("RxActivity", "[startActivityForObservable] claName : " + claName);
    if (TextUtils.isEmpty(claName)) {
      claName = intent.getAction();
      Logger.td("RxActivity", "[startActivityForObservable] Action : " + claName);
    }
    // An intent with neither a component class nor an action cannot be keyed and is rejected.
    if (TextUtils.isEmpty(claName))
      throw new IllegalStateException("cannot start activity");
    // For example, target Foo with caller code 0 gives key "Foo$0": the first such key gets 1001,
    // a different key then gets 1002, and "Foo$0" again returns 1001.
    String key = claName + "$" + requestCode;
    return getAndAddRequestCode(key);
  }

  @Override
  protected void onActivityResult(int request, int result, Intent data) {
    super.onActivityResult(request, result, data);
    // Only codes with a registered callback are handled; the entry is removed after delivery, so a
    // second result with that code is ignored.
    if (activityResultCallBacks.containsKey(request)) {
      ActivityResultCallBack callBack = activityResultCallBacks.get(request);
      callBack.doBack(data);

      activityResultCallBacks.remove(request);
    }
  }

  private final Observable<Intent> getAndAddStartActivityObservable(int requestCode) {

    ActivityResultOnSubscribe subscribe = new ActivityResultOnSubscribe(requestCode);
    // Observable.create runs the registration on every subscribe, so each new subscriber replaces
    // the previous callback for this code.
    return Observable.create(subscribe);
  }

  private final int getAndAddRequestCode(final String claName) {
    Object obj = requestCodeMap.get(claName);
    Integer rCode = recodeRequestCode;
    if (obj == null) {
      requestCodeMap.put(claName, rCode);
      recodeRequestCode++;
    } else {
      rCode = (Integer) obj;
    }
    return rCode;
  }

  protected void onInitAllRxBusEvent() {

  }

}
