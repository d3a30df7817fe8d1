/*
 * Builder gathers page info, three type strings, tjfrom, strategy and extra string parameters.
 * trace or traceImmediately then turns them into a TraceMsg and passes it to ZLog for
 * ZpTraceWorker; the two differ only in the trace type set on the message. startReportService
 * separately starts the report policy for the application.
 */
package com.dortefen.client_framework.trace;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortefen.client_framework.zlog.page.PageInfo;
import com.dortefen.client_framework.zlog.trace.TraceMsg;
import com.dortefen.zlog.ZLog;
import com.dortefen.zp.zlogcommtrace.ZpCommTraceMsg;
import com.dortefen.zp.zlogcommtrace.ZpTraceReportService;
import com.dortefen.zp.zlogcommtrace.ZpTraceWorker;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点入口：new ActionTrace.Builder(pageInfo).with(pageType, actionType, eventType)...trace()
 * trace() 写入 trace worker 的数据库，按批上传；traceImmediately() 立即上传。
 */
public final class ActionTrace {

    private static final String TAG = "ActionTrace";

    private ActionTrace() {
    }

    /**
     * 启动定时上报服务
     */
    public static void startReportService(Application application) {
        ZpTraceReportService.startReportPolicy(application);
    }

    public static class Builder {

        private final PageInfo pageInfo;
        private final String sourceType;
        /**
         * Fields that are never set go out as empty strings.
         */
        private String pageType = "";
        private String actionType = "";
        private String eventType = "";
        private String tjfrom = "";
        private String strategy = "";
        /**
         * A later write of the same key replaces the earlier one.
         */
        private final Map<String, String> params = new HashMap<>();

        public Builder(PageInfo pageInfo) {
            // Without an explicit source type, messages are marked TraceMsg.SOURCE_TYPE_APP.
            this(pageInfo, TraceMsg.SOURCE_TYPE_APP);
        }

        public Builder(PageInfo pageInfo, String sourceType) {
            this.pageInfo = pageInfo;
            this.sourceType = sourceType;
        }

        public Builder with(String pageType, String actionType, String eventType) {
            // Same as calling the three setters, each of which overwrites any earlier value.
            return pageType(pageType).actionType(actionType).eventType(eventType);
        }

        public Builder pageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder actionType(String actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder tjfrom(String tjfrom) {
            this.tjfrom = tjfrom;
            return this;
        }

        public Builder strategy(String strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder appendParam(String key, String value) {
            // Empty or null keys are dropped without notice, and a null value becomes "".
            if (!TextUtils.isEmpty(key)) {
                params.put(key, value == null ? "" : value);
            }
            return this;
        }

        public Builder appendParams(Map<String, String> map) {
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    appendParam(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * 对象的各字段作为参数
         */
        public Builder appendParams(Object bean) {
            if (bean instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) bean).entrySet()) {
                    // Keys and values are turned into text with String.valueOf, and null values
                    // become "".
                    appendParam(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                }
            } else if (bean != null) {
                // Default Gson leaves out null fields, so they add no parameter.
                JsonElement tree = new Gson().toJsonTree(bean);
                // A bean that serializes to a primitive or an array adds nothing.
                if (tree.isJsonObject()) {
                    JsonObject obj = tree.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                        JsonElement v = entry.getValue();
                        // Primitives give their text, while nested objects and arrays give their
                        // JSON; e.g. {id:3, tags:["a"]} gives id "3" and tags ["a"].
                        appendParam(entry.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            return this;
        }

        private TraceMsg build(int traceType) {
            TraceMsg msg = TraceMsg.builder(pageInfo, pageType, actionType, eventType).build();
            // The setters may have stored null, so null is turned into "" here.
            msg.setTjfrom(tjfrom == null ? "" : tjfrom);
            msg.setStrategy(strategy == null ? "" : strategy);
            msg.setSourcetype(sourceType);
            // putAll lets these params overwrite any same keys already in extjson.
            msg.getExtjson().putAll(params);
            msg.setTraceType(traceType);
            return msg;
        }

        public void trace() {
            // Each call builds a new message, so one builder can be traced more than once.
            log(build(ZpCommTraceMsg.TraceType.TYPE_NORMAL_TRACE));
        }

        public void traceImmediately() {
            log(build(ZpCommTraceMsg.TraceType.TYPE_FIRE_TRACE));
        }

        private static void log(TraceMsg msg) {
            ZLog.log(2, 6, null, null, TAG, msg, ZpTraceWorker.class);
        }
    }
}
