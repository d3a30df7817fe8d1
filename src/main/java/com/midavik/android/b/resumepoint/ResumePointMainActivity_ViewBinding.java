/*
 * Binds ResumePointMainActivity's view fields to views found by resource id inside a source view,
 * and connects four clickable views to the activity's onClick. The constructor fills every field,
 * and Utils throws if an id is missing or the view has the wrong class. unbind undoes this: it
 * nulls the activity's fields, removes the four listeners and clears target. Each call is meant to
 * run once, in that order; a second unbind finds target already null and throws
 * IllegalStateException.
 */
package com.midavik.android.b.resumepoint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midavik.android.common.widget.DoubleCircleView;
import com.midavik.android.m.R;
import com.midavik.android.m.util.widget.MaterialDesignPtrFrameLayout;

public class ResumePointMainActivity_ViewBinding<T extends ResumePointMainActivity> implements Unbinder {
    /**
     * These four clickable views are kept here so unbind can remove their listeners after the
     * activity's own fields for them are already null.
     */
    private View viewIvResumeHelp;
    private View viewGetcoin;
    private View viewToshare;
    private View viewIvTocommunicate;
    /**
     * Set by the constructor and nulled as the last step of unbind; a null value marks the binding
     * as cleared.
     */
    protected T target;

    /**
     * Must run on the main thread. Each description string names the field and, for clickable
     * views, the onClick method, and Utils puts it in the exception message when a lookup fails.
     */
    @UiThread
    public ResumePointMainActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        // For each clickable view, the raw View is found once, cast for the typed field, stored
        // for unbind and then given its listener. The same local variable is reused for all four.
        View view = Utils.findRequiredView(source, R.id.iv_resume_help, "field 'ivResumeHelp' and method 'onClick'");
        target.ivResumeHelp = Utils.castView(view, R.id.iv_resume_help, "field 'ivResumeHelp'", ImageView.class);
        this.viewIvResumeHelp = view;
        view.setOnClickListener(new ResumePointMainActivity_ViewBinding$1(this, target));
        target.logineveryday = Utils.findRequiredViewAsType(source, R.id.logineveryday, "field 'logineveryday'", ImageView.class);
        target.tvLogineveryday = Utils.findRequiredViewAsType(source, R.id.tv_logineveryday, "field 'tvLogineveryday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.getcoin, "field 'getcoin' and method 'onClick'");
        target.getcoin = Utils.castView(view, R.id.getcoin, "field 'getcoin'", ImageView.class);
        this.viewGetcoin = view;
        view.setOnClickListener(new ResumePointMainActivity_ViewBinding$2(this, target));
        target.rlLogineveryday = Utils.findRequiredViewAsType(source, R.id.rl_logineveryday, "field 'rlLogineveryday'", RelativeLayout.class);
        // linefirst and linetwo are bound as plain View with no cast, so any view class works for
        // these ids.
        target.linefirst = Utils.findRequiredView(source, R.id.linefirst, "field 'linefirst'");
        target.ivCommunicate = Utils.findRequiredViewAsType(source, R.id.iv_communicate, "field 'ivCommunicate'", ImageView.class);
        target.rlCommunicatemaster = Utils.findRequiredViewAsType(source, R.id.rl_communicatemaster, "field 'rlCommunicatemaster'", RelativeLayout.class);
        target.linetwo = Utils.findRequiredView(source, R.id.linetwo, "field 'linetwo'");
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvCoolmainpage = Utils.findRequiredViewAsType(source, R.id.tv_coolmainpage, "field 'tvCoolmainpage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toshare, "field 'toshare' and method 'onClick'");
        target.toshare = Utils.castView(view, R.id.toshare, "field 'toshare'", ImageView.class);
        this.viewToshare = view;
        view.setOnClickListener(new ResumePointMainActivity_ViewBinding$3(this, target));
        target.rlCoolmainpage = Utils.findRequiredViewAsType(source, R.id.rl_coolmainpage, "field 'rlCoolmainpage'", RelativeLayout.class);
        target.tvLogineverydayDesc = Utils.findRequiredViewAsType(source, R.id.tv_logineveryday_desc, "field 'tvLogineverydayDesc'", TextView.class);
        target.tvCommunicateDesc = Utils.findRequiredViewAsType(source, R.id.tv_communicate_desc, "field 'tvCommunicateDesc'", TextView.class);
        target.tvCoolmainpageDesc = Utils.findRequiredViewAsType(source, R.id.tv_coolmainpage_desc, "field 'tvCoolmainpageDesc'", TextView.class);
        target.tvCommunicate = Utils.findRequiredViewAsType(source, R.id.tv_communicate, "field 'tvCommunicate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_tocommunicate, "field 'ivTocommunicate' and method 'onClick'");
        target.ivTocommunicate = Utils.castView(view, R.id.iv_tocommunicate, "field 'ivTocommunicate'", ImageView.class);
        this.viewIvTocommunicate = view;
        view.setOnClickListener(new ResumePointMainActivity_ViewBinding$4(this, target));
        // rpmainPtr is the pull-to-refresh frame that the auto-refresh runnable triggers with
        // autoRefresh.
        target.rpmainPtr = Utils.findRequiredViewAsType(source, R.id.rpmain_ptr, "field 'rpmainPtr'", MaterialDesignPtrFrameLayout.class);
        target.tvCountDesc = Utils.findRequiredViewAsType(source, R.id.tv_count_desc, "field 'tvCountDesc'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvCommunicatePlus = Utils.findRequiredViewAsType(source, R.id.tv_communicate_plus, "field 'tvCommunicatePlus'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.doublecircleview = Utils.findRequiredViewAsType(source, R.id.doublecircleview, "field 'doublecircleview'", DoubleCircleView.class);
    }

    /**
     * Dropping these references lets the views be garbage collected once nothing else holds them.
     */
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared only at the very end, so this check catches a second call to unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.background = null;
        target.ivResumeHelp = null;
        target.logineveryday = null;
        target.tvLogineveryday = null;
        target.getcoin = null;
        target.rlLogineveryday = null;
        target.linefirst = null;
        target.ivCommunicate = null;
        target.rlCommunicatemaster = null;
        target.linetwo = null;
        target.ivPraise = null;
        target.tvCoolmainpage = null;
        target.toshare = null;
        target.rlCoolmainpage = null;
        target.tvLogineverydayDesc = null;
        target.tvCommunicateDesc = null;
        target.tvCoolmainpageDesc = null;
        target.tvCommunicate = null;
        target.ivTocommunicate = null;
        target.rpmainPtr = null;
        target.tvCountDesc = null;
        target.tvLogin = null;
        target.tvCommunicatePlus = null;
        target.tvShare = null;
        target.doublecircleview = null;
        // Listeners are removed through the stored views because the activity's matching fields
        // were nulled just above. Each listener holds the activity, so removing it also releases
        // that reference.
        this.viewIvResumeHelp.setOnClickListener(null);
        this.viewIvResumeHelp = null;
        this.viewGetcoin.setOnClickListener(null);
        this.viewGetcoin = null;
        this.viewToshare.setOnClickListener(null);
        this.viewToshare = null;
        this.viewIvTocommunicate.setOnClickListener(null);
        this.viewIvTocommunicate = null;
        // Done last, so the null check above marks the binding as cleared only after every earlier
        // step has run.
        this.target = null;
    }
}
