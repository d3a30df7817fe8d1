/*
 * Holds one file part of a multipart upload, its bytes, file name, form field name and content
 * type, which PostFormEntity reads when it sizes and writes the request body.
 */
package com.alnolin.utils;

import java.io.InputStream;

public class FormFile
{
  private byte[] data;
  private InputStream inputStream;
  private String fileName;
  private String formName;
  private String contentType = "application/octet-stream";
  private String source;

  public FormFile(String fileName, byte[] data, String formName, String contentType, String source)
  {
    this.data = data;
    this.fileName = fileName;
    this.formName = formName;
    this.source = source;
    // Passing null keeps the default application/octet-stream type.
    if (contentType != null) {
      this.contentType = contentType;
    }
  }

  public InputStream getInputStream() {
    return this.inputStream;
  }

  public byte[] getData() {
    return this.data;
  }

  public String getFileName() {
    return this.fileName;
  }

  public String getFormName() {
    return this.formName;
  }

  public String getContentType() {
    return this.contentType;
  }
}
