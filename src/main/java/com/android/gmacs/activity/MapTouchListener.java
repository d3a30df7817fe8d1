/*
 * Updates the map screen's overlay while the user drags. On a move it clears the text and hides
 * mViewShow. When the finger lifts, it plays the gmacs_translate_up animation on the marker and
 * shows mViewShow and the progress bar again.
 */
package com.android.gmacs.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.gmacs.R;
import com.baidu.mapapi.map.BaiduMap;

class MapTouchListener implements BaiduMap.OnMapTouchListener {

    final GmacsMapActivity activity;

    MapTouchListener(GmacsMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // getAction is not masked, so secondary-pointer events never match these cases. Only
        // ACTION_MOVE and ACTION_UP are handled; DOWN, CANCEL and all other actions change
        // nothing.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                activity.mTextView.setText(null);
                activity.mViewShow.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                activity.mMarker.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.gmacs_translate_up));
                activity.mViewShow.setVisibility(View.VISIBLE);
                activity.mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }
}
