/*
 * Receives the parsed skin resources after a downloaded package is unpacked; SkinManager posts
 * this to the main thread.
 */
package com.midavik.android.m.common.skin;

import com.midavik.android.m.common.skin.vo.SkinAllResourceVo;

/***
 * 下载成功以后回调接口
 */
public interface ISkinResponseCallBack {

    void loadDataSucceed(SkinAllResourceVo skinAllResourceVo);

}
