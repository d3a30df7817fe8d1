package com.midavik.android.b.message.downloadcv;

import com.midavik.android.common.http.CommonNet;

/**
 * 下载简历结果 (qy/doDownload), code 0 为成功
 */
public class DownloadResultBean extends CommonNet {
}
