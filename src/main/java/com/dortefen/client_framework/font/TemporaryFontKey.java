/*
 * Process-wide holder of the key of the last downloaded font, created lazily with double-checked
 * locking on a volatile instance. The key itself is kept only in memory.
 */
package com.dortefen.client_framework.font;

public class TemporaryFontKey {

     private static volatile TemporaryFontKey instance;

     /**
      * Starts as -1 until a download succeeds.
      */
     private String temporaryFontKey = "-1";

     private TemporaryFontKey() {
     }

     public static TemporaryFontKey instance() {
          if (instance == null) {
               synchronized (TemporaryFontKey.class) {
                    if (instance == null) {
                         instance = new TemporaryFontKey();
                    }
               }
          }
          return instance;
     }

     public String getTemporaryFontKey() {
          return temporaryFontKey;
     }

     public void setTemporaryFontKey(String temporaryFontKey) {
          this.temporaryFontKey = temporaryFontKey;
     }
}
