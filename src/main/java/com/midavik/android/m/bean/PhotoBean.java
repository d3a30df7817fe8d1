/*
 * Adds a data holder with photo and photoPath strings to CommonJson; nothing in this class fills
 * it.
 */
package com.midavik.android.m.bean;

import com.midavik.android.m.json.CommonJson;

public class PhotoBean extends CommonJson {

  public DataBean data;

  public static class DataBean {
    public String photo;
    public String photoPath;
  }
}
