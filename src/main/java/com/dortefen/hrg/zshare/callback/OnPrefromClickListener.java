package com.dortefen.hrg.zshare.callback;

/**
 * @Desc view click listener
 */
public interface OnPrefromClickListener {
    /**
     * Handle view click action
     * @param platform Platform representation
     */
    void onPlatformClick(int platform);
}
