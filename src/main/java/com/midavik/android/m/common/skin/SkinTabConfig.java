/*
 * Shared constants: the ZStore key for the saved skin request, the storage root under the app
 * files folder, and the descriptor file name.
 */
package com.midavik.android.m.common.skin;

import com.dortefen.wand.spi.android.ServiceProvider;

public interface SkinTabConfig {

    //存储到sp
    String SKIN_JSON_THEME_KEY = "skin_json_theme_key";

    //存放路径
    String SKIN_STORAGE_PATH = ServiceProvider.getApplication().getFilesDir() + "/ycskin/home/";

    String SKIN_JSON = "skin_json.json";

}
