package com.dortefen.certify.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A face SDK packaged as a plugin, found by name: the class
 * com.dortefen.certify.plugin.&lt;name&gt;Plugin with a (Context) constructor.
 */
public interface ICertifyPlugin {

    void startAction(String action, String token, CallBack callBack);

    interface CallBack {
        void onResult(R r);
    }

    /**
     * A plugin result: code 0 success, CODE_CANCEL cancelled, else an error; values by key
     * ("msg", "data").
     */
    class R {
        public static final int CODE_CANCEL = 1;
        private final int code;
        private final Map<String, Object> values = new HashMap<>();

        public R(int code, String msg) {
            this.code = code;
            values.put("msg", msg);
        }

        public static R error(String msg) {
            return new R(-1, msg);
        }

        public R put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public int getCode() {
            return code;
        }

        public Object get(String key) {
            return values.get(key);
        }

        public boolean isCancel() {
            return code == CODE_CANCEL;
        }
    }

    /**
     * A missing plugin answers every action with an error.
     */
    static ICertifyPlugin getPlugin(Context context, String name) {
        try {
            return (ICertifyPlugin) Class.forName("com.dortefen.certify.plugin." + name + "Plugin")
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            return new ICertifyPlugin() {
                @Override
                public void startAction(String action, String token, CallBack callBack) {
                    callBack.onResult(R.error("插件" + name + "不存在"));
                }
            };
        }
    }
}
