/*
 * Confirmation screen shown after a video upload succeeds. It sets its title on every resume, and
 * a back press finishes the whole hosting activity instead of going back to the upload screen.
 */
package com.dortefen.certify.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.certify.R;

public class VideoResultFragment extends BaseCertifyFragment
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View containerView = inflater.inflate(R.layout.certify_video_result, container, false);
        return containerView;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        getActivity().setTitle("视频申诉");
        setTitleMode(1);
    }

    @Override
    public boolean onBackPressed()
    {
        getActivity().finish();
        // Returning true tells the host the back press was handled, so it does not also pop a
        // fragment.
        return true;
    }
}
