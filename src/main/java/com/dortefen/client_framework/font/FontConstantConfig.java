/*
 * Font file constants; fontType is the extension FontManager appends to font keys.
 */
package com.dortefen.client_framework.font;

/**
 * describe: 字体类型配置
 */
public interface FontConstantConfig {
     String format = "1";
     String fontType = "ttf";
}
