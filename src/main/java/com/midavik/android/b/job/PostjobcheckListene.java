/*
 * Declares three no-argument check callbacks for all, one item, or cancel-all.
 */
package com.midavik.android.b.job;

public interface PostjobcheckListene {
    public void checkAllOK();

    public void checkItem();

    public void checkAllCancel();

}
