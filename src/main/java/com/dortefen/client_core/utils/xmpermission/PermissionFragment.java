/*
 * Runs one runtime permission request inside a headless fragment. newInstant stores the permission
 * list in the arguments, prepareRequest records the callback and adds the fragment, onCreate asks
 * the system, and onRequestPermissionsResult turns the answer into PermissionState entries. The
 * result goes both to the callback and, once, to the subject, after which the fragment removes
 * itself.
 */
package com.dortefen.client_core.utils.xmpermission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 不可见的 fragment，向系统申请权限并转交结果
 */
public class PermissionFragment extends Fragment {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_CONSTANT = "constant";
    /**
     * Lets the result handler ignore answers to requests it did not make.
     */
    private static final int REQUEST_CODE = 0x2A;

    private final PublishSubject<List<PermissionState>> mSubjects = PublishSubject.create();
    private OnPermission mCallback;

    public static PermissionFragment newInstant(ArrayList<String> permissions, boolean constant) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_PERMISSIONS, permissions);
        bundle.putBoolean(KEY_CONSTANT, constant);
        fragment.setArguments(bundle);
        return fragment;
    }

    public Observable<List<PermissionState>> getmSubjects() {
        return mSubjects;
    }

    /**
     * 加入页面后申请权限
     */
    public void prepareRequest(FragmentActivity activity, OnPermission callback) {
        mCallback = callback;
        // The fragment is tagged with the activity class name; commitAllowingStateLoss lets this
        // run even after the activity has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(this, activity.getClass().getName()).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // kept through a rotation: not asked again, and the answer still reaches the callback
        setRetainInstance(true);
        // Arguments are read without a null check, so the fragment must be built through
        // newInstant.
        ArrayList<String> permissions = getArguments().getStringArrayList(KEY_PERMISSIONS);
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) return;
        List<PermissionState> states = new ArrayList<>();
        // Starts true only when the system returned results or nothing was asked; an empty
        // grantResults, as on a cancelled request, makes it false. Example: [CAMERA, STORAGE] with
        // results [granted, denied] gives states [true, false] and a call to noPermission.
        boolean allGranted = grantResults.length > 0 || getArguments().getStringArrayList(KEY_PERMISSIONS).isEmpty();
        for (int i = 0; i < permissions.length; i++) {
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            allGranted &= granted;
            states.add(new PermissionState(permissions[i], granted));
        }
        if (mCallback != null) {
            if (allGranted) {
                mCallback.hasPermission();
            } else {
                mCallback.noPermission(states);
            }
        }
        // The subject emits once and then completes; a subscriber that arrives later receives only
        // the completion.
        mSubjects.onNext(states);
        mSubjects.onCompleted();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
