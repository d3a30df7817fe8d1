/*
 * Receives the final FaceResult of a face audit request.
 */
package com.dortefen.xxzl.face;

public interface FaceListener {
    void onAuditResult(FaceResult result);
}
