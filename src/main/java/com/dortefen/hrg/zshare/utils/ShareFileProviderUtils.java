package com.dortefen.hrg.zshare.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 分享文件的content uri，authority 为包名 + ".share.provider"
 */
public class ShareFileProviderUtils {

    public static Uri uriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".share.provider", file);
    }
}
