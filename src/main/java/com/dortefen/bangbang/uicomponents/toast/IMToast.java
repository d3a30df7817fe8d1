/*
 * Single-method contract for an object that displays itself on request.
 */
package com.dortefen.bangbang.uicomponents.toast;

public interface IMToast {
    void show();
}
