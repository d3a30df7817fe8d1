/*
 * Pairs an uploaded image's remote url with its local file path; both start as empty strings when
 * a constructor leaves them unset.
 */
package com.dortefen.client_framework.hybrid.config.protocol.image;

import java.io.Serializable;

public class UploadFileBean implements Serializable {

    public String url = "";

    public String localPath = "";

    public UploadFileBean(){

    }


    public UploadFileBean(String localPath){
        this.localPath = localPath;
    }


    public UploadFileBean(String url, String localPath){
        this.url = url;
        this.localPath = localPath;
    }
}
