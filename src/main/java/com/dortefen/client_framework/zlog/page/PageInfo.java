/*
 * Computes a page name string for tracing from a Context, a View, an arbitrary UI object or a
 * Class, through static get factories that each build a new instance. A context is first resolved
 * to its Activity; when that fails, a trace event is reported and the raw context is used. Objects
 * implementing IPage supply their own name, anything else is named by UserPathMgr.getClassName,
 * and null becomes the text null. When extra UI objects are given, their names are appended to the
 * context's name, separated by two dashes.
 */
package com.dortefen.client_framework.zlog.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dortefen.client_core.logger.core.Logger;
import com.dortefen.client_core.utils.ContextUtil;
import com.dortefen.client_core.utils.StringUtils;
import com.dortefen.client_framework.trace.ActionTrace;
import com.dortefen.client_framework.zlog.path.IPage;
import com.dortefen.client_framework.zlog.path.UserPathMgr;

/**
 * description: 页面信息
 */
public class PageInfo {

    private static final String NULL_VALUE = "null";

    private final String TAG = "PageInfo";
    private final String PAGE_SEPERATOR = "--";
    private String mPageName = "";

    private PageInfo(Context context, Object... traceUI) {
        context = getActivityFromContext(context);
        calcPageName(context, traceUI);
    }

    /**
     * Though a context is passed, calcPageName(context) resolves to the Object overload, since
     * Java prefers non-varargs methods; so an IPage with an empty name keeps it here instead of
     * falling back to the class name.
     */
    private PageInfo(Context context) {
        context = getActivityFromContext(context);
        calcPageName(context);
    }

    private PageInfo(Class cls) {
        calcPageName(cls);
    }

    private PageInfo(Object traceUI) {
        calcPageName(traceUI);
    }

    private void calcPageName(Context context, Object... traceUI) {
        String contextPageName;
        if (context instanceof IPage) {
            contextPageName = ((IPage) context).pageName();
            if (TextUtils.isEmpty(contextPageName)) {
                contextPageName = getClassName(context);
            }
        } else if (context != null) {
            contextPageName = getClassName(context);
        } else {
            contextPageName = NULL_VALUE;
        }

        StringBuilder traceUIPageName = new StringBuilder("");
        if (traceUI != null) {
            int length = traceUI.length;
            for (int i = 0; i < length; i++) {
                Object uiItem = traceUI[i];
                // Null items are skipped, and an IPage item with an empty name is left out rather
                // than replaced by its class name, unlike the context part.
                if (uiItem == null) continue;

                String cur = "";
                if (uiItem instanceof IPage) {
                    cur = ((IPage) uiItem).pageName();
                } else {
                    cur = getClassName(uiItem);
                }

                if (StringUtils.isNotEmpty(cur)) {
                    if (traceUIPageName.length() > 0) {
                        traceUIPageName.append(PAGE_SEPERATOR);
                    }
                    traceUIPageName.append(cur);
                }
            }
        }
        //两部分pagename使用"--"拼接
        if (StringUtils.isNotEmpty(traceUIPageName)) {
            // For example, context name A with UI items B and C gives A--B--C; with no usable UI
            // names the result is just A.
            mPageName = new StringBuilder(contextPageName).append(PAGE_SEPERATOR).append(traceUIPageName).toString();
        } else {
            mPageName = contextPageName;
        }
    }

    private void calcPageName(Object uiItem) {
        if (uiItem instanceof IPage) {
            mPageName = ((IPage) uiItem).pageName();
        } else {
            mPageName = getClassName(uiItem);
        }
        Logger.td(TAG, "calcPageName() mPageName = [" + mPageName + "]");
    }

    private void calcPageName(Class cls) {
        mPageName = getClassName(cls);
        Logger.td(TAG, "calcPageName() mPageName = [" + mPageName + "]");
    }

    private static String getClassName(Object uiItem) {
        if (uiItem == null) {
            return NULL_VALUE;
        }
        return UserPathMgr.getClassName(uiItem);
    }

    private static String getClassName(Class cls) {
        if (cls == null) {
            return NULL_VALUE;
        }
        return UserPathMgr.getClassName(cls);
    }

    private Context getActivityFromContext(Context context) {
        Activity aty = ContextUtil.getActivity(context);
        if (aty == null) {
            // Reporting with PageInfo.get(Context.class) goes through the Class constructor, which
            // never resolves a context, so the report cannot re-enter this method.
            new ActionTrace.Builder(PageInfo.get(Context.class))
                    .with("dev_page", "dev_page_name_null", "error")
                    .appendParam("dev_content", String.valueOf(context))
                    .trace();
        }
        return aty != null ? aty : context;
    }

    public String getPageName() {
        return mPageName;
    }

    public static PageInfo get(Context context, Object... traceUI) {
        return new PageInfo(context, traceUI);
    }

    public static PageInfo get(Context context) {
        return new PageInfo(context);
    }

    /**
     * The view is both the context source and the single UI item, so the name reads activity
     * name--view name; view must not be null.
     */
    public static PageInfo get(View view) {
        return new PageInfo(view.getContext(), view);
    }

    public static PageInfo get(Object traceUI) {
        return new PageInfo(traceUI);
    }

    public static PageInfo get(Class cls) {
        return new PageInfo(cls);
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "mPageName='" + mPageName + '\'' +
                '}';
    }
}
