/* Stand-in for Webank's old face SDK (FaceVerifyStatus, not served). */
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {GRADE, REFLECTION, ACT}
}
