/*
 * Records a back-camera video, with the torch on, for as long as a custom round button is held,
 * and saves it as an mp4 in a subfolder of the app's external cache. When the save succeeds, it
 * passes the file path and name to the activity-scoped view model and asks it to switch to the
 * preview page. The camera is bound only after the camera permission is granted. Letting go of the
 * button too early sets tooShort before stopping, so the save callback returns without previewing.
 * startRecord resets that flag on each start.
 */
package com.dortefen.certify.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.VideoCapture
import androidx.camera.view.CameraView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dortefen.certify.databinding.CertifyFragmentEqVideoBinding
import com.dortefen.certify.util.PermissionUtils
import com.dortefen.certify.vm.EnvironmentalQualificationViewModel
import com.dortefen.certify.widget.VideoCircleProgressButtonView
import com.dortefen.dynamic.permission.DynamicPermissionManager
import com.dortefen.dynamic.permission.Permission
import java.io.File

class EQVideoFragment : Fragment() {

    private lateinit var viewModel: EnvironmentalQualificationViewModel

    private var _binding: CertifyFragmentEqVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; after _binding is cleared, this getter
     * throws.
     */
    private val binding get() = _binding!!

    private lateinit var cameraView: CameraView
    /**
     * Replaced on every successful startRecord; it points at the file of the latest recording.
     */
    private lateinit var mFile: File
    /** Set when the button is let go before the shortest recording; that recording is not previewed. */
    private var tooShort = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CertifyFragmentEqVideoBinding.inflate(inflater, container, false)
        val root: View = binding.root

        cameraView = binding.cvEqVideoCamera
        // Torch, video mode and lens are configured here, but the camera view starts only after
        // bindToLifecycle in the permission callback.
        cameraView.enableTorch(true)
        cameraView.captureMode = CameraView.CaptureMode.VIDEO
        cameraView.cameraLensFacing = CameraSelector.LENS_FACING_BACK
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is scoped to the hosting activity, so preview data and page jumps set
        // here reach whatever observes that shared instance.
        viewModel = ViewModelProvider(requireActivity())[EnvironmentalQualificationViewModel::class.java]

        /**
         * 权限请求
         */
        DynamicPermissionManager.from(requireActivity())
            .request(Permission.CAMERA)
            .showDefaultRationaleView("相机权限使用说明", "我们需要你的相机权限，将用于录像服务")
            .denied {
                Toast.makeText(activity, "获取权限失败", Toast.LENGTH_LONG).show()
            }
            .granted {
                // Bound to the view's lifecycle only on grant; if the camera permission is denied,
                // the view stays unbound.
                cameraView.bindToLifecycle(viewLifecycleOwner)

                // The audio request is nested so it starts only after the camera is granted; its
                // granted branch is empty, so recording does not wait on it.
                DynamicPermissionManager.from(requireActivity())
                    .request(Permission.RECORDVIDEO)
                    .showDefaultRationaleView("录音权限使用说明", "我们需要你的录音权限，将用于录像服务")
                    .denied {
                        Toast.makeText(activity, "获取权限失败", Toast.LENGTH_LONG).show()
                    }
                    .granted {

                    }
                    .cancel {
                    }
                    .checkPermission()
            }
            .cancel {
            }
                .checkPermission()


        binding.btnEqVideoRecord.setOnLongClickListener(object : VideoCircleProgressButtonView.OnLongClickListener {
            override fun onLongClick() {
                //开始录制
                startRecord();
            }

            override fun onNoMinRecord(currentTime: Int) {
                // Too short: the recording is stopped without going to the preview.
                tooShort = true
                stopRecord();
            }

            // tooShort keeps the false value set in startRecord, so this stop leads to the
            // preview.
            override fun onRecordFinishedListener() {
                //录制结束
                stopRecord();
            }

        })

        binding.ivEqVideoBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.setPageJumps("EnvironmentalQualificationActivity")
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once they are destroyed.
        _binding = null
    }


    private fun startRecord() {
        //开始录制
        if (!PermissionUtils.checkPermission(this, arrayOf<String>(Manifest.permission.CAMERA), 12)) {
            return
        }

        // Epoch milliseconds; the same value names both the file and the preview, e.g. 123456
        // gives 123456video.mp4.
        val timeSeconds = System.currentTimeMillis()
        // Cleared here so an earlier too-short attempt cannot block this recording's preview.
        tooShort = false

        val fileDir = File(requireActivity().externalCacheDir!!.path + "/" + "EQVideoFragment")

        if (!fileDir.exists()) {
            fileDir.mkdir()
        }

        val path = fileDir.toString() + "/" + timeSeconds + "video.mp4"
        mFile = File(path)
        // Removes a leftover file with the same millisecond name before recording over it.
        if (mFile.exists()) {
            mFile.delete()
        }
        cameraView.startRecording(
            mFile,
            ContextCompat.getMainExecutor(activity!!),
            object : VideoCapture.OnVideoSavedCallback {
                override fun onVideoSaved(file: File) {
                    // The file is still written; only the jump to the preview is skipped.
                    if (tooShort) {
                        return
                    }
                    viewModel.setPreviewType("2")
                    viewModel.setPreviewUrl(file.path)
                    viewModel.setPreviewUrlName( "$timeSeconds" + "video.mp4")
                    // The jump is requested after the preview type, path and name are set.
                    viewModel.setPageJumps("EQPreviewFragment")
                }

                override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
                    // On failure only a Toast is shown; no page change follows.
                    Toast.makeText(activity, "录制失败：$message", Toast.LENGTH_LONG).show()
                }
            })

    }

    private fun stopRecord() {
        try {
            // Any exception from stopping is printed rather than thrown back into the button
            // listener.
            cameraView.stopRecording()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        fun newInstance() = EQVideoFragment()
    }
}
