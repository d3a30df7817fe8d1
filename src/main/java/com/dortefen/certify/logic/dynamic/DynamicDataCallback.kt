/*
 * Receives a face-check result as a code and an optional message.
 */
package com.dortefen.certify.logic.dynamic

interface DynamicDataCallback {
    fun faceData(code: Int, message: String?)
}
