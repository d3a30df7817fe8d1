/*
 * Runs an automatic login on a background executor and reports the outcome through loginLiveData.
 * startAutoLogin hands startTask to the networkIO executor. startTask counts the latch down once
 * through initTask, starts loginTask, then blocks until the latch reaches zero and posts
 * errorResult. Each login branch counts the latch down once: immediately when there is no stored
 * auth info or no login, otherwise in the RxJava subscriber's onError or onNext. errorResult is
 * only written on failure, so a successful login on a fresh instance posts null.
 */
package com.midavik.android.m.c.home

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.midavik.android.m.c.im.common.BaseViewModel
import com.dortefen.client_core.executor.AppExecutors
import com.dortefen.client_core.logger.core.Logger
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_core.rx.task.ErrorResult
import com.dortefen.client_core.utils.NetworkDetection
import com.dortefen.client_framework.base.BaseActivity
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.user.AuthStorage
import com.dortefen.client_framework.user.UserCenter
import com.dortefen.client_framework.user.login.bean.UserIdentifyBean
import com.dortefen.client_framework.user.login.helper.LoginHelper
import com.dortefen.client_framework.user.login.task.GetUserIdentityTask
import com.dortefen.client_framework.zlog.page.PageInfo
import com.dortefen.wand.spi.android.ServiceProvider

import java.util.concurrent.CountDownLatch

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class MainViewModel: BaseViewModel() {
    protected val TAG = MainViewModel::class.java.simpleName
    val loginLiveData: MutableLiveData<ErrorResult> = MutableLiveData()
    /**
     * Starts at two: one count comes from initTask and one from whichever login branch finishes.
     * The await in startTask returns only after both have been counted down.
     */
    private var countDownLatch = CountDownLatch(2)
    /**
     * Set when the ViewModel is constructed, so the cost logged in postValue runs from creation,
     * not from startAutoLogin.
     */
    private var start = System.currentTimeMillis()
    /**
     * Null means no failure has been recorded; each failure branch replaces it with a new
     * ErrorResult.
     */
    private var errorResult: ErrorResult? = null
    /**
     * Counts the latch down without using the activity, so startTask's await effectively waits on
     * the login branch alone.
     */
    private fun initTask(activity: BaseActivity){
        countDownLatch.countDown()
        return
    }

    private fun postValue(){
        Logger.d(TAG, "postValue:${errorResult}, cos:${(System.currentTimeMillis() - start)}")
        Log.d(TAG, "postValue: loginLiveData:${loginLiveData}")
        Log.d(TAG, "postValue: errorResult:${errorResult}")
        // Uses postValue because this runs on the networkIO thread after await; LiveData delivers
        // the value to observers on the main thread.
        loginLiveData.postValue(errorResult)
    }

    fun startAutoLogin(activity: BaseActivity){
        // The await in startTask blocks the thread it runs on, so the work must stay off the main
        // thread; the subscriber callbacks that count the latch down are delivered on the main
        // thread.
        AppExecutors.getInstance().networkIO().execute {
            startTask(activity)
        }
    }

    private fun startTask(activity: BaseActivity){
        initTask(activity)
        loginTask(activity)
        // Returns only after initTask's count and the login branch's count are both gone; until
        // the login observable reaches onNext or onError, this thread keeps waiting.
        countDownLatch.await()
        postValue()
    }

    private fun loginTask(context: Context){
        //自动登录
        val curAuthInfo = AuthStorage.getCurAuthInfo()
        Logger.d(TAG, "autoLogin:${curAuthInfo}")
        // Both a stored auth record and checkIsLogin must hold; otherwise no request is made and a
        // failure is recorded at once.
        if (curAuthInfo != null && LoginHelper.checkIsLogin()){
            Log.d(TAG, "loginTask: doLogin")
            doLogin(context)
        }else{
            errorResult = ErrorResult("")
            countDownLatch.countDown()
        }
    }

    private fun doLogin(context: Context){
        // checkPPU's Boolean only decides whether prepareUser runs first; GetUserIdentityTask is
        // requested either way, and results are observed on the main thread.
        LoginHelper.checkPPU()
            .flatMap(object : Func1<Boolean, Observable<UserIdentifyBean>> {
                override fun call(t: Boolean): Observable<UserIdentifyBean> {
                    if(t) {
                        LoginHelper.prepareUser()
                    }
                    Logger.te("UserCenter.TAG", "doAutoLoginAction request GetUserIdentityTask")
                    return GetUserIdentityTask().exeForObservable()
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleSubscriber<UserIdentifyBean>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The failure trace is sent only when the device reports a network connection;
                    // the failure is recorded and the latch counted down in both cases.
                    if (NetworkDetection.getIsConnected(ServiceProvider.getApplication())) {
                        ActionTrace.Builder(PageInfo.get(UserCenter::class.java))
                            .with(
                                "login",
                                "jlfalse_toast_show",
                                "viewshow"
                            )
                            .traceImmediately()
                    }
                    errorResult = ErrorResult("")
                    countDownLatch.countDown()
                }

                override fun onNext(userBean: UserIdentifyBean) {
                    super.onNext(userBean)
                    // Success needs a non-null userInfo whose isGetUserInfoSuccess is true; then
                    // the info is stored, UserCenter handles the auto login, and errorResult is
                    // left untouched.
                    if (userBean.userInfo != null && userBean.userInfo.isGetUserInfoSuccess) {
                        //保存用户信息
                        UserCenter.getUserCenter().appendYCUserInfo(userBean.userInfo)
                        UserCenter.getUserCenter().onAutoLoginsuccess(context, userBean)
                        countDownLatch.countDown()
                    } else {
                        errorResult = ErrorResult("")
                        countDownLatch.countDown()
                    }
                }
            })
    }

}
