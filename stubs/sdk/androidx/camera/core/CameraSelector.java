/* Stand-in for CameraX's CameraSelector (old camera-core, not served as it was): the lens constants. */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;
}
