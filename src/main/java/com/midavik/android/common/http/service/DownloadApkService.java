/*
 * Streams a file from an absolute @Url, so the base host is ignored. @Streaming leaves the body
 * unbuffered, which lets ApiUtils report progress while it is read.
 */
package com.midavik.android.common.http.service;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载（HttpsSwitcher.DOWNLOAD_APK）
 */
public interface DownloadApkService {

    @Streaming
    @GET
    Call<ResponseBody> downImgload(@Url String imgUrl);

    @Streaming
    @GET
    Call<ResponseBody> downloadApk(@Url String purl);
}
