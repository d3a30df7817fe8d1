/*
 * Receives an activity result routed back by its request code.
 */
package com.dortefen.xxzl.common.kolkie;

import android.content.Intent;

public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
