/*
 * Adapts ARouter's SerializationService to the shared JsonUtils helper, so the router converts its
 * object parameters to and from JSON through it; init only logs.
 */
package com.midavik.android.m.common.router;

import android.content.Context;

import java.lang.reflect.Type;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.dortefen.hrg.utils.json.JsonUtils;
import com.dortefen.hrg.utils.log.Logger;

public class ARouterSerializationService implements SerializationService {
    @Override
    public void init(Context context) {
        Logger.d("devuser", "JsonServiceImpl init");
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return JsonUtils.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JsonUtils.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // The result is an unchecked cast to whatever T the caller assigns it to, so a mismatch
        // shows up only where the value is used.
        return (T) JsonUtils.fromJson(input, clazz);
    }
}
