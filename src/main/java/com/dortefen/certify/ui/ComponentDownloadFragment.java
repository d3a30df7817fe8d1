/*
 * Makes sure a model component is present on the device, downloading it if needed. onCreate loads
 * the config, resolves the model directory and builds a ComponentUpdater. onViewCreated then
 * checks the model's config file against a fixed MD5: if it matches, it finishes the activity and
 * reports success at once; otherwise it gives the updater a download task and starts it. Updater
 * progress is posted to the UI thread, where a negative value ends in failure and 100 ends in
 * success, both reported through the static activeListener, which onDestroy clears.
 */
package com.dortefen.certify.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortefen.certify.R;
import com.dortefen.certify.face.CertifyParams;
import com.dortefen.certify.face.ComponentUpdater;
import com.dortefen.certify.face.ConfigLoader;
import com.dortefen.certify.face.FileDownloader;
import com.dortefen.xxzl.logger.Logger;

import java.io.File;

public class ComponentDownloadFragment extends BaseCertifyFragment implements  View.OnClickListener{

    private final String downloadUrl = "https://cdn.company.example/certify/wb20210511.zip";

    private File modelFile;

    /**
     * Static, so a caller can set it before this fragment exists; outcomes are delivered only
     * while it is non-null.
     */
    public static DownloadListener activeListener;
    private CertifyParams config;
    /**
     * Last progress reported by the updater. onResume sets it to -1 after a finished download, so
     * the next resume finishes the activity.
     */
    public int progress;
    private TextView messageView ;
    private ProgressBar progressBar ;
    private boolean started;
    private File cacheDir;
    private boolean downloadDone;
    private ComponentUpdater updater;

    public ComponentDownloadFragment() {
        downloadDone=false;
        progress=0;
        started=false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
       return inflater.inflate(R.layout.certify_fragment_download, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        cacheDir= getActivity().getCacheDir();
        progressBar = (ProgressBar) view.findViewById(R.id.cer_prg);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        // An instance whose updater is already running does not start over. A restored instance
        // starts its own updater, since the previous one is destroyed with the previous instance.
        // updater is created in onCreate, which runs before this method.
        if (savedInstance != null && updater.isAlive()) {
            return;
        }
       if(updater.isAlive()){
           return;
       }
       updater.setListener(new ComponentUpdater.UpdateListener() {
           @Override
           public void onUpdate(int progress, String label) {
               ComponentDownloadFragment.this.progress=progress;
               if(progress==100){
                   downloadDone=true;
               }
               onProgress(progress, label);
           }
       });
        started = false;
        Logger.d("Certify", "start");
        showMessage("更新组件");

        if (!isModelReady(modelFile)) {
            // The task carries the archive URL, the cache directory for the download, the model
            // directory as its target, and an expected MD5 value.
            FileDownloader.DownloadTask task = new FileDownloader.DownloadTask();
            Logger.d("Certify", "start download" );
            task.url = downloadUrl;
            task.cacheDir = cacheDir;
            task.targetDir = modelFile;
            task.md5 = "86957c3ea6a3ec45d4b58e2b061d1091";
            updater.setTask(task);
            updater.start();
        } else {
            // The model is already verified, so there is no download: the activity closes and the
            // listener, if set, gets success immediately.
            getActivity().finish();
            if (activeListener != null) {
                activeListener.onDownloadFinished(true);
            }
        }
    }

    public void showMessage(final String message) {
        // Posting through the view's queue lets callers on any thread have the text set on the UI
        // thread.
        messageView.post(new Runnable() {
            @Override
            public void run() {
                messageView.setText(message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a completed download the first resume only arms progress at -1; any later resume
        // with negative progress closes the activity. The same branch closes it when a failure has
        // left progress negative.
        if (downloadDone) {
            downloadDone = false;
            progress = -1;
        }
        else if (progress < 0) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ConfigLoader.with(null).getParams();
        modelFile=new File(ComponentUpdater.getModelPath(getActivity()));
        updater=new ComponentUpdater(getContext());

    }

    private void onProgress( final int progress, final String label) {
        messageView.post(new Runnable() {
            @Override
            public void run() {
                // Updates are dropped once the fragment has no activity or no listener is set; a
                // final 100 or negative value then neither finishes the activity nor reports.
                if (getActivity() != null && activeListener != null) {
                    if (progress < 0) {
                        getActivity().finish();
                        activeListener.onDownloadFinished(false);
                        return;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                    Logger.d("Certify", "progress set " + progress);
                    messageView.setText(label);
                    if (progress == 100) {
                        getActivity().finish();
                        activeListener.onDownloadFinished(true);
                    }
                }
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 10 an empty result is ignored, and a first result other than granted
        // (PackageManager's 0) only shows a message; the download is not affected.
        if (requestCode == 10) {
            if (grantResults.length == 0) {
                return;
            }
            if (grantResults[0] != 0) {
                showMessage("相机权限未开启，无法完成人脸识别");

            }
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first, except across a configuration change, so no outcome is delivered after
        // this fragment is destroyed.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            activeListener = null;
        }
        super.onDestroy();
        updater.destroy();
    }

    @Override
    public void onClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * The model counts as ready only when yt_model_config.ini exists inside the directory and its
     * MD5 matches the fixed value.
     */
    public static boolean isModelReady(File dir) {
        File file = new File(dir.getAbsolutePath() + "/yt_model_config.ini");
        String md5 = "C66879EA3399CCCCE93DDB759E72CA02";
        return isFileMatch(file, md5);
    }

    /**
     * The MD5 comparison ignores case, so an upper-case expected value matches a lower-case
     * digest.
     */
    public static boolean isFileMatch(File file, String md5) {
        String fileMd5 = FileDownloader.md5(file);
        Logger.d("Certify", " md = " + fileMd5 +" size="+file.length());
        return file.exists() && md5.equalsIgnoreCase(fileMd5);
    }

    public interface DownloadListener {

         void onDownloadFinished(boolean success);

    }
}
