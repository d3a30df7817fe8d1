/*
 * Click listener that the view binding attaches to the getcoin view. After
 * DebouncingOnClickListener filters repeat clicks, doClick passes the clicked view to the
 * activity's single onClick method.
 */
package com.midavik.android.b.resumepoint;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResumePointMainActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final ResumePointMainActivity_ViewBinding binding;
    final ResumePointMainActivity target;

    ResumePointMainActivity_ViewBinding$2(ResumePointMainActivity_ViewBinding binding, ResumePointMainActivity resumePointMainActivity) {
        this.binding = binding;
        this.target = resumePointMainActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
