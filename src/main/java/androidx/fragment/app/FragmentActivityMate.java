/*
 * Declared in the androidx.fragment.app package so that package access reaches mFragments; a null
 * activity returns null instead of throwing.
 */
package androidx.fragment.app;

/**
 * Reaches FragmentActivity's package-private fragment controller.
 */
public final class FragmentActivityMate {

    private FragmentActivityMate() {
    }

    public static FragmentController getFragmentController(FragmentActivity activity) {
        return activity == null ? null : activity.mFragments;
    }
}
