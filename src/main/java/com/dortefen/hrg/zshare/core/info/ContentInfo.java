/*
 * Text-only share payload: the constructor tags the ShareInfo type as CONTENT, and shareContent
 * holds the text.
 */
package com.dortefen.hrg.zshare.core.info;

import com.dortefen.hrg.zshare.core.ShareInfo;

/**
 * description: 文本分享信息
 */
public class ContentInfo extends ShareInfo {
    public String shareContent;

    public ContentInfo() {
        this.type = Type.CONTENT;
    }

}
