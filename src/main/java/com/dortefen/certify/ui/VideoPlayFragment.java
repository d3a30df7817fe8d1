/*
 * Previews a recorded video before it is sent and uploads it as evidence. The file path comes from
 * the "path" argument. A frame from it becomes a thumbnail, and the start button hides the
 * thumbnail and plays the video. Re-record stops playback and goes back. Upload opens the file and
 * posts it as a multipart "video/mp4" part together with the "oid", "url" and "cancelReason"
 * arguments. On success it starts VideoResultFragment and finishes the activity with the CERTIFING
 * code. uploadCall holds the queued request and is cleared when the view goes away.
 */
package com.dortefen.certify.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.WubaAgent;
import com.dortefen.certify.face.ApiCallback;
import com.dortefen.certify.face.AuthStatus;
import com.dortefen.certify.face.BundleBuilder;
import com.dortefen.certify.face.HttpRequest;
import com.dortefen.certify.face.ListResult;
import com.dortefen.certify.face.TypeReference;
import com.dortefen.certify.thrid.parsefull.impl.ContextErrorHandler;
import com.dortefen.certify.thrid.parsefull.impl.JsonResponseParser;
import com.dortefen.certify.widget.ProgressDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import okhttp3.HttpUrl;

public class VideoPlayFragment extends BaseCertifyFragment implements View.OnClickListener
{

    private ImageView thumbView;
    private ImageView startStopButton;
    /**
     * Play-style progress ring drawn inside the start button, with a 3 dp stroke and 14 dp size,
     * converted to pixels for this screen.
     */
    private ProgressDrawable progressDrawable;
    private View recodeButton;
    private VideoView videoView;
    private View uploadButton;
    private TextView messageView;

    private File videoFile;
    private HttpRequest uploadCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View contanctView = inflater.inflate(R.layout.certify_video_play, container, false);
        progressDrawable = new ProgressDrawable(Color.parseColor("#FF552E"), BundleBuilder.dpToPx(3.0F, getContext()), BundleBuilder.dpToPx(14.0F, getContext()));
        progressDrawable.setPlayStyle(true);
        thumbView = (ImageView) contanctView.findViewById(R.id.img_thumb);
        startStopButton = (ImageView) contanctView.findViewById(R.id.btnStartStop);
        videoView = (VideoView) contanctView.findViewById(R.id.video_player);
        messageView = (TextView) contanctView.findViewById(R.id.txt_msg);
        recodeButton = contanctView.findViewById(R.id.btn_recode);
        uploadButton = contanctView.findViewById(R.id.btn_upload);
        startStopButton.setOnClickListener(this);
        startStopButton.setImageDrawable(progressDrawable);
        recodeButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        // The prompt text comes from the host activity's intent extra "q", so it matches the text
        // shown while recording.
        messageView.setText(getActivity().getIntent().getStringExtra("q"));
        return contanctView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The "path" argument is required; a missing one makes new File(null) throw here.
        videoFile = new File(getArguments().getString("path"));
        try
        {
            // The thumbnail is best effort: any failure opening or decoding the file is swallowed,
            // and the thumbnail then stays empty while playback is still set up below.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try
            {
                FileInputStream inputStream = new FileInputStream(videoFile.getAbsolutePath());
                try
                {
                    // The data source is given as a file descriptor from an open stream, so the
                    // stream must stay open until getFrameAtTime returns; the nested finally
                    // blocks close the stream first and then release the retriever, even on
                    // failure.
                    media.setDataSource(inputStream.getFD());
                    thumbView.setImageBitmap(media.getFrameAtTime());
                } finally
                {
                    inputStream.close();
                }
            } finally
            {
                media.release();
            }
        } catch (Exception e)
        {

        }
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                // Only MEDIA_ERROR_UNKNOWN leads to the retry dialog; other error codes are
                // silently absorbed.
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN)
                {
                    // The dialog is posted through a view's message queue so it is shown on the UI
                    // thread after the player callback returns.
                    thumbView.post(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            showDialog("视频录制失败，请重试", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    // Playback is stopped before going back, so the player lets go
                                    // of the file before the recorder screen writes a new one.
                                    videoView.stopPlayback();
                                    getActivity().onBackPressed();
                                }
                            });
                        }
                    });


                }
                // Returning true marks every error as handled, so VideoView shows no error dialog
                // of its own and does not call its completion listener.
                return true;
            }
        });
        // Setting the URI only prepares the player; nothing plays until the start button calls
        // start().
        videoView.setVideoURI(Uri.fromFile(videoFile));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropping the reference does not cancel a request that is already queued; the success
        // callback checks getActivity() for that case.
        uploadCall = null;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.btnStartStop)
        {
            // The thumbnail sits over the video surface and must be hidden first or playback would
            // be covered.
            thumbView.setVisibility(View.GONE);
            videoView.start();
        } else if (id == R.id.btn_recode)
        {
            videoView.stopPlayback();
            getActivity().onBackPressed();
        } else if (id == R.id.btn_upload)
        {
            WubaAgent.getInstance().onAction("movie","button","upload");
            try
            {
                uploadVideo();
            } catch (FileNotFoundException e)
            {
                // Only a failure to open the file lands here; network or server errors go through
                // the request's error handler and callback instead.
                Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadVideo() throws FileNotFoundException
    {
        // The stream is opened before the request is built, so a deleted or moved file fails here
        // with FileNotFoundException before anything is queued.
        FileInputStream inputStream = new FileInputStream(videoFile);
        HttpRequest.Builder builder = new HttpRequest.Builder(getActivity())
                .url(HttpUrl.parse("https://authcenter.example/authcenter/feedback/upload"))
                .param("oid", getArguments().getString("oid"))
                .param("url", getArguments().getString("url"))
                .param("cancelReason", getArguments().getString("cancelReason"))
                .file("video","video/mp4","filename",inputStream)
                .post()
                .parser(new JsonResponseParser(new TypeReference<ListResult<AuthStatus>>()
                {
                }))
                .errorHandler(new ContextErrorHandler(getActivity()))
                .callback(new ApiCallback(getActivity())
                {
                    @Override
                    protected void onSuccess(ListResult<?> result)
                    {
                        // The callback can arrive after the fragment is detached; without this
                        // check the calls below would act on a null activity.
                        if (getActivity() == null)
                            return;
                        // The result screen is started before this activity is finished, and the
                        // CERTIFING code is set as the result so the caller learns the video is
                        // under review.
                        CertifyApp.startActivity(getActivity(),null,VideoResultFragment.class.getSimpleName(),null, null);
                        getActivity().setResult(ErrorCode.CERTIFING.getCode());
                        getActivity().finish();
                    }
                });
        uploadCall = builder.build();
        uploadCall.enqueue(CertifyApp.getInstance().getHttpClient());
    }
}
