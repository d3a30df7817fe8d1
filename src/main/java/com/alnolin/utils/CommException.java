/*
 * Checked exception for communication failures that can carry an optional extra string besides its
 * message.
 */
package com.alnolin.utils;

public class CommException extends Exception
{
  private static final long serialVersionUID = 1L;
  private String extra;

  public CommException(String detailMessage)
  {
    super(detailMessage);
  }

  public CommException(String detailMessage, String extra) {
    super(detailMessage);
    this.extra = extra;
  }

  public String getExtra() {
    return this.extra;
  }

  /**
   * Returns this same exception, so the call can sit inside a throw statement.
   */
  public CommException sendLogToService(String path, String errorCode) {
    return this;
  }
}
