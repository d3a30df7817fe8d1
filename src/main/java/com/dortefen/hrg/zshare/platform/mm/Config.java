/*
 * Holds the storage paths for the image file attached to a shared message, under the external
 * storage root.
 */
package com.dortefen.hrg.zshare.platform.mm;

import android.os.Environment;

public class Config {
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String MMS_SHARE_DIR = FILE_ROOT + "/ExampleApp/MMSShareImages/";
    public static final String MMS_SHARE_NAME = "mms.png";
}
