/*
 * Stand-in for AndRouter's ActivityRoute (not served): a url with the way to open it (start, or start for
 * a result from an activity or fragment), extras and transition, opened by the router that built it.
 */
package cn.campusapp.router.route;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import cn.campusapp.router.router.IRouter;
import cn.campusapp.router.utils.UrlUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityRoute implements IRoute {
    public static final int START = 0;
    public static final int FOR_RESULT_ACTIVITY = 1;
    public static final int FOR_RESULT_SUPPORT_FRAGMENT = 2;
    public static final int FOR_RESULT_FRAGMENT = 3;

    private final IRouter router;
    private final String url;
    private final Bundle extras = new Bundle();
    private int openType = START;
    private int requestCode;
    private Activity activity;
    private Fragment supportFragment;
    private android.app.Fragment fragment;
    private int inAnimation = -1;
    private int outAnimation = -1;

    private ActivityRoute(IRouter router, String url) {
        this.router = router;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getHost() {
        return UrlUtils.getHost(url);
    }

    public List<String> getPath() {
        return UrlUtils.getPathSegments(url);
    }

    public boolean open() {
        return router.open(this);
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getOpenType() {
        return openType;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public Fragment getSupportFragment() {
        return supportFragment;
    }

    public android.app.Fragment getFragment() {
        return fragment;
    }

    public int getInAnimation() {
        return inAnimation;
    }

    public int getOutAnimation() {
        return outAnimation;
    }

    public ActivityRoute withOpenMethodStartForResult(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        openType = FOR_RESULT_ACTIVITY;
        return this;
    }

    public ActivityRoute withParams(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public ActivityRoute withParams(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public static class Builder {
        private final IRouter router;
        private String url;

        public Builder(IRouter router) {
            this.router = router;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ActivityRoute build() {
            return new ActivityRoute(router, url);
        }
    }
}
