/* Stand-in for the Tencent-cloud face SDK (FaceVerifyStatus, not served). */
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {GRADE, REFLECTION, ACT}
}
