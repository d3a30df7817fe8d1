/*
 * Base for create-CV fragments that declares left and right, in and out animations. Because the
 * methods are package-private, only subclasses in this package can implement them.
 */
package com.midavik.android.m.me.cv.createcv;

import com.midavik.android.common.fragment.BaseFragment;

public abstract class BaseCreateFragment extends BaseFragment {
    abstract void startLeftInAnimation();

    abstract void startLeftOutAnimation();

    abstract void startRightInAnimation();

    abstract void startRightOutAnimation();
}
