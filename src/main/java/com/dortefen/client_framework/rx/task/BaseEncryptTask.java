/*
 * Base for network tasks that post a parameter map to a URL and map the Wrapper response to T.
 * exeForObservable first lets subclasses fill map through processParams. It then either builds an
 * encrypted body through EncrptyInterceptorModel and keeps that model for the response, or sends
 * the URL-encoded JSON body without encryption. The request runs on the io scheduler,
 * GenericDeserializeFunc turns the Wrapper into T, and results are observed on the Android main
 * thread.
 */
package com.dortefen.client_framework.rx.task;

import android.text.TextUtils;

import com.dortefen.client.framework.protoconfig.serviceapi.been.Wrapper;
import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.rx.task.ErrorResult;
import com.dortefen.client_core.utils.JsonUtils;
import com.dortefen.client_framework.env.Env;
import com.dortefen.client_framework.rx.retrofit.EncryptDomainApi;
import com.dortefen.client_framework.rx.retrofit.HeaderEncryptManager;
import com.dortefen.client_framework.rx.retrofit.RetrofitApiFactory;
import com.dortefen.client_framework.rx.retrofit.secure.EncrptyInterceptorModel;
import com.dortefen.hrg.platform.router.ZRouter;
import com.dortefen.wand.spi.android.ServiceProvider;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseEncryptTask<T> extends RetrofitTask<T> {
    /**
     * Result code whose data may carry a jumpUrl; the app navigates to it before the error is
     * thrown.
     */
    private static final int CHALLENGE_CODE = 302302;

    /**
     * Values of the cencrypt parameter; ENCRYPT_RSA_AES is the value sent as encrypType.
     */
    public static final int NOENCRYPT = 0;

    public static final int ENCRYPT = 1;

    public static final int ENCRYPT_RSA_AES = 0;

    /**
     * cmd passed to EncrptyInterceptorModel on the encrypted path.
     */
    public static final String ENCRYPT_CMD = "ycapp";

    protected final String TAG = getClass().getSimpleName();

    /**
     * When set, this type takes priority over the generic type argument in
     * deserializeByGenericType.
     */
    protected Type actualType;

    protected String domain;

    protected String path = "";

    /**
     * Parameters serialized to JSON as the body; addParams skips entries whose key or value is
     * null.
     */
    protected Map<String, Object> map = new HashMap<>();

    protected String url;

    protected EncryptDomainApi encryptDomainApi;

    public int firstPageIndex = 0;

    protected int pageIndex = 0;

    protected int pageSize = 20;

    /**
     * The constructors take the default from HeaderEncryptManager; setEncrypt overrides it.
     */
    private boolean encrypt = true;

    /**
     * Set by getEncryptRequestParams and captured when GenericDeserializeFunc is created, which
     * ties the response to this request's uuid.
     */
    private EncrptyInterceptorModel encrptyModel;

    public BaseEncryptTask(String path, String domain) {
        this.path = path;
        this.domain = domain;
        this.url = domain + path;
        encryptDomainApi = RetrofitApiFactory.createApi(EncryptDomainApi.class);
        encrypt = HeaderEncryptManager.INSTANCE.isEncrypt();

    }

    /**
     * Leaves domain null and path empty, so getRequestUrl depends on url being non-empty.
     */
    public BaseEncryptTask(String url) {
        this.url = url;
        encryptDomainApi = RetrofitApiFactory.createApi(EncryptDomainApi.class);
        encrypt = HeaderEncryptManager.INSTANCE.isEncrypt();
    }

    protected String getRequestUrl() {
        // A non-empty url wins; for example, domain "D" and path "/p" with no url give "D/p".
        return TextUtils.isEmpty(url) ? domain + path : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected String getEncryptUrl() {
        return getRequestUrl();
    }

    public Map<String, Object> addParams(String key, Object value) {
        if (key != null && value != null) {
            map.put(key, value);
        } else {
            Logger.td(TAG, "addParams: key or value is null");
        }
        return map;
    }

    /**
     * On the plain path the body is URL-encoded here because nothing downstream encodes it. An
     * encoding failure sends an empty body, and cencrypt is 0.
     */
    protected Map<String, Object> getRequestParams() {
        String hbody;
        try {
            hbody = URLEncoder.encode(JsonUtils.toJson(map), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hbody = "";
        }

        Map<String, Object> params = new HashMap<>();
        params.put(EncrptyInterceptorModel.HBODY, hbody);
        params.put(EncrptyInterceptorModel.CENCRYPT, NOENCRYPT);
        return params;
    }

    protected Map<String, String> getEncryptRequestParams() {

        // Putting the JSON under hbody makes EncrptyInterceptorModel use it unchanged; passing
        // true runs the manager step even though cmd is non-empty.
        String hbody = JsonUtils.toJson(map);

        Map<String, String> params = new HashMap<>();
        params.put(EncrptyInterceptorModel.HBODY, hbody);
        // A new model is created on each call, so each request gets its own uuid.
        encrptyModel = new EncrptyInterceptorModel(ENCRYPT_CMD);
        encrptyModel.setMap(params);
        Map<String, String> paramsReturn = encrptyModel.getRequestParams(true);
        if (Env.isDebug()) {

        }
        return paramsReturn;
    }

    /**
     * Hook run at the start of each execution, before the body is built, so subclasses can add
     * params.
     */
    protected void processParams() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setActualType(Type actualType) {
        this.actualType = actualType;
    }

    /**
     * Example: with firstPageIndex 1, resetPageIndex sets pageIndex to 1 and this returns true;
     * one nextPageIndex makes it 2 and false.
     */
    public boolean isFirstPage() {
        return firstPageIndex == pageIndex;
    }

    public void nextPageIndex() {
        pageIndex ++;
    }

    public void resetPageIndex() {
        pageIndex = firstPageIndex;
    }

    public void setFirstPageIndex(int pageIndex) {
        this.firstPageIndex = pageIndex;
    }

    /**
     * Creates a new function on each call, capturing whatever encrptyModel holds at that moment.
     */
    public final Func1<Wrapper, T> getMapFunc() {
        return new GenericDeserializeFunc<>(this);
    }

    @Override
    public Observable<T> exeForObservable() {
        processParams();

        String reqUrl;
        Map<String, Object> params;
        if (isEncrypt()) {
            reqUrl = getEncryptUrl();
            Map<String, String> reqParams = getEncryptRequestParams();
            params = new HashMap<>();
            // Copies the String map into an Object map so the two numeric flags can be added
            // beside it.
            for (Map.Entry<String, String> entry : reqParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
            params.put(EncrptyInterceptorModel.CENCRYPT, ENCRYPT);
            params.put(EncrptyInterceptorModel.ENCRYPTYPE, ENCRYPT_RSA_AES);
        } else {
            reqUrl = getRequestUrl();
            params = getRequestParams();
        }

        // getMapFunc is evaluated after getEncryptRequestParams has assigned encrptyModel, so the
        // function receives this request's model; calling it earlier would hand it an older or
        // null model.
        return encryptDomainApi.encryptForObservable(reqUrl, params).subscribeOn(Schedulers.io()).map(getMapFunc())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<T> exeGetRequestObservable() {
        processParams();

        String reqUrl = getRequestUrl();
        // Sends map as built, without the hbody wrapping or the manager step.
        Map<String, Object> params = getGetRequestParams();
        return encryptDomainApi.exeGetRequestObservable(reqUrl, params).subscribeOn(Schedulers.io()).map(getMapFunc())
                .observeOn(AndroidSchedulers.mainThread());

    }

    protected Map<String, Object> getGetRequestParams() {
        return map;
    }

    /**
     * 范性解析
     *
     * @param result 内容为json
     */
    public final T deserializeByGenericType(String result) {

        // An explicit type is parsed directly; an exception here propagates to
        // GenericDeserializeFunc, which reports it as code 1101.
        if (actualType != null) {
            return (T) JsonUtils.getDataFromJson(result, actualType);
        } else {

            try {
                Class<?> entityClass = getClass();

                // Reads the type argument of the direct superclass, so this works only for classes
                // declared as extending BaseEncryptTask<X>. For others the cast fails, the
                // exception is logged and null is returned. Void yields null, and String returns
                // the raw text unparsed.
                Type superClass = entityClass.getGenericSuperclass();
                Type realType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
                if (Void.class.equals(realType)) {
                    return null;
                } else if (String.class.equals(realType)) {
                    return (T) result;
                } else {
                    return (T) JsonUtils.getDataFromJson(result, realType);
                }
            } catch (Exception e) {
                Logger.te(TAG, e.getClass().getSimpleName() + " : " + result);
            }
            return null;
        }
    }

    /**
     * 反序列化完成
     */
    protected void onDeserialized(Wrapper wrapper, T data) {

    }

    /**
     * Builds an anonymous task from a url, or from domain plus path. Its encrypt defaults to
     * false, overriding HeaderEncryptManager. Because the anonymous class extends the raw type,
     * setType is needed for deserialization to return anything but null.
     */
    public static class Builder {
        protected String path = "";
        protected String domain = "";
        private Map<String, Object> params;
        private Type actualType;
        protected int pageSize = 20;
        private boolean encrypt;
        private String url;
        public int pageIndex;

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addParams(String key, Object value) {
            if (params == null) {
                params = new HashMap<>();
            }

            if (key != null && value != null) {
                params.put(key, value);
            }
            return this;
        }

        public Builder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder setPageIndex(int pageIndex) {
            return this;
        }

        public Builder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder setEncrypt(boolean encrypt){
            this.encrypt = encrypt;
            return this;
        }

        public Builder setType(Type type) {
            this.actualType = type;
            return this;
        }

        public BaseEncryptTask create() {
            BaseEncryptTask encryptTask = new BaseEncryptTask(TextUtils.isEmpty(url) ? domain + path : url) {
                @Override
                protected void processParams() {
                    // Reads the builder's params on each execution, so entries the builder adds
                    // after create still reach a task that has not run yet.
                    this.map.putAll(params);
                }
            };
            encryptTask.setPageIndex(pageIndex);
            encryptTask.setPageSize(pageSize);
            encryptTask.setEncrypt(encrypt);
            encryptTask.setActualType(actualType);
            return encryptTask;
        }
    }

    /**
     * Maps one Wrapper to RESULT: it tries decryption with the captured model, throws ErrorResult
     * for a non-zero result code, then deserializes the data and calls onDeserialized.
     */
    public class GenericDeserializeFunc<RESULT> implements Func1<Wrapper, RESULT> {
        private final BaseEncryptTask<RESULT> task;

        private final EncrptyInterceptorModel model;

        public GenericDeserializeFunc(BaseEncryptTask<RESULT> task) {
            this.task = task;
            this.model = encrptyModel;
        }

        @Override
        public RESULT call(Wrapper wrapper) {
            // A missing result becomes an empty string, and then no decryption is attempted.
            final String result = wrapper.result == null ? "" : wrapper.result.toString();

            String data = result;
            boolean encrypt = false;
            if (model != null && !TextUtils.isEmpty(result)) {
                try {
                    // The decrypted text replaces wrapper.result as a JsonUtils object, array or
                    // plain string, chosen by its first character ("[1,2]" becomes an array), so
                    // the challenge check and onDeserialized see the decoded form.
                    byte[] decrypt = model.decrypt(result);
                    String decrypted = new String(decrypt, StandardCharsets.UTF_8);
                    if (!TextUtils.isEmpty(decrypted)) {
                        if ('{' == decrypted.charAt(0)) {
                            wrapper.result = JsonUtils.getJsonObject(decrypted);
                        } else if ('[' == decrypted.charAt(0)) {
                            wrapper.result = JsonUtils.getJsonArray(decrypted);
                        } else {
                            wrapper.result = decrypted;
                        }
                    }
                    data = decrypted;
                    encrypt = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    model.release();
                }
            }
            com.dortefen.hrg.utils.log.Logger.d(TAG, String.format("encrypt:%s,url:%s,=>%s", encrypt, getRequestUrl(), data));
            // Any non-zero code ends here with an ErrorResult carrying the server code and
            // message; 302302 also opens the jumpUrl from its data when one is present.
            if (wrapper.resultcode != 0) {
                if (wrapper.resultcode == CHALLENGE_CODE && wrapper.result != null) {
                    final String destData = wrapper.result.toString();
                    ChallengeResult dataFromJson = JsonUtils.getDataFromJson(destData, ChallengeResult.class);
                    if (dataFromJson != null && !TextUtils.isEmpty(dataFromJson.jumpUrl)) {
                        ZRouter.navigation(ServiceProvider.getApplication(), dataFromJson.jumpUrl);
                    }
                }
                throw new ErrorResult(wrapper.resultcode, wrapper.resultmsg);
            }

            final RESULT deserialized;
            if (data == null) {
                deserialized = null;
            } else {
                // Parse failures surface as ErrorResult code 1101 with the exception message, and
                // onDeserialized failures below do the same.
                try {
                    deserialized = task.deserializeByGenericType(data);
                } catch (Exception e) {
                    throw new ErrorResult(1101, e.getMessage());
                }
            }

            try {
                task.onDeserialized(wrapper, deserialized);
            } catch (Exception e) {
                e.printStackTrace();
                throw new ErrorResult(1101, e.getMessage());
            }

            return deserialized;
        }
    }

    /**
     * Only jumpUrl is read.
     */
    private static class ChallengeResult {
        public String jobWebJumpUrl;
        public String jumpUrl;
        public String owner;
    }
}
