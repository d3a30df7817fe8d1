/*
 * Callback that passes the text of the tapped option.
 */
package com.dortefen.bangbang.uicomponents.actionsheets;

/**
 * NormalSelectActionSheet的选项点击，参数为选项文字
 */
public interface OnNormalASItemClickListener {
    void onClick(String value);
}
