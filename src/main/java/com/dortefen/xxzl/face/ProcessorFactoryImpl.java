/*
 * Stage factory that builds a FaceActivity.UiResultStep bound to the stored activity; the context
 * argument is not used.
 */
package com.dortefen.xxzl.face;

import android.content.Context;

public class ProcessorFactoryImpl implements Stage.StageFactory {
    public final FaceActivity activity;
    public ProcessorFactoryImpl(FaceActivity activity){
        this.activity = activity;
    }

    @Override
    public Stage create(Context context) {
        return new FaceActivity.UiResultStep(activity);
    }
}
