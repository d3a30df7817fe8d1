/*
 * Lets the user get a photo either from the in-app album page or from the system camera,
 * optionally passes it through a system crop activity, and hands the result back to the caller.
 * Callers start it through the JumpChoosePhoto helpers, which set the extras that onCreate and
 * initIntent read. Each button first goes through checkPermissions, whose success callback
 * launches the album or camera under its own request code. onActivityResult then dispatches on
 * that code, chaining into cropPhoto when needCrop is set. tempFile, photoUri and photoOutputUri
 * carry the output locations from each launch to its result, so every launch must run before its
 * matching result is handled.
 */
package com.midavik.android.m.common.view.album.view

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.midavik.android.m.R
import com.midavik.android.m.common.view.album.WubaMediaPickerSpec
import com.dortefen.bangbang.uicomponents.customtoast.CustomToast
import com.dortefen.bangbang.uicomponents.toast.IMCustomToast
import com.dortefen.client_core.rx.`fun`.subscriber.SimpleSubscriber
import com.dortefen.client_core.rx.module.bus.RxBus
import com.dortefen.client_core.rx.module.bus.event.Event
import com.dortefen.client_core.rx.module.bus.event.SimpleEvent
import com.dortefen.client_core.utils.xmpermission.OnPermission
import com.dortefen.client_core.utils.xmpermission.Permission
import com.dortefen.client_core.utils.xmpermission.PermissionState
import com.dortefen.client_framework.base.RxActivity
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadFileBean
import com.dortefen.client_framework.hybrid.config.protocol.image.UploadImgResponseBean
import com.dortefen.client_framework.trace.ActionTrace
import com.dortefen.client_framework.utils.YCPermissions
import com.dortefen.client_framework.utils.permission.PermissionAllowDialog
import com.dortefen.client_framework.utils.permission.PermissionTextUtils
import java.io.File
import java.io.IOException
import java.util.Date

class ChoosePhotoPage : RxActivity() {
    /**
     * Read from the "crop" extra in initIntent; it decides whether camera and album results go
     * through cropPhoto.
     */
    var needCrop = false
    /**
     * Overwritten in initIntent by the "max_count" extra, which defaults to 30, so the initial 1
     * is only used before onCreate runs.
     */
    var maxCount = 1
    /**
     * Set by startCamera and read back when the camera result arrives, where it becomes the crop
     * input.
     */
    var photoUri: Uri? = null
    var photoOutputUri: Uri? = null
    /**
     * Emptied in onCreate; onFileChoose adds one entry and then finishes, so each returned
     * response holds a single picture.
     */
    var mPicList: ArrayList<UploadFileBean> = ArrayList()

    lateinit var headLayout : View

    var mSource: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so later trace calls always get a non-null
        // source.
        mSource = intent.getStringExtra(SOURCE) ?: ""
        ActionTrace.Builder(pageInfo())
                .with("photo_module", "info_photo_widget_show", "viewshow")
                .appendParam(SOURCE, mSource)
                .trace()
        //是否是生成头像的相册
        val isHeadAvatar = intent.getBooleanExtra(HEAD, false)
        setContentView(R.layout.mine_img_select_view)

        headLayout = findViewById(R.id.head_tip_layout)

        // The tip layout is shown only when the caller passed isHead = true.
        if(isHeadAvatar){
            headLayout.visibility = View.VISIBLE
        }else{
            headLayout.visibility = View.GONE
        }
        // The album button asks for storage permission; the album page opens, and its click is
        // traced, only after the permission is granted.
        findViewById<View>(R.id.image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkPermissions(Permission.Group.STORAGE, object : CameraOptCallBack {
                    override fun success() {
                        choiceFromAlbum()
                        ActionTrace.Builder(pageInfo())
                                .with("photo_module", "info_photo_widget_album_click", "click")
                                .appendParam(SOURCE, mSource)
                                .trace()
                    }
                })
            }
        })
        // The camera button asks for camera permission before startCamera creates the output file.
        findViewById<View>(R.id.takePhone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                checkPermissions(Permission.Group.CAMERA, object : CameraOptCallBack {
                    override fun success() {
                        startCamera()
                        ActionTrace.Builder(pageInfo())
                                .with("photo_module", "info_photo_widget_photo_click", "click")
                                .appendParam(SOURCE, mSource)
                                .trace()
                    }
                })
            }
        })
        // Both cancel and a tap on the top area close the page through the overridden finish, so
        // the exit animation also runs here.
        findViewById<View>(R.id.cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        findViewById<View>(R.id.top_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        initIntent()
        initRxEvent()
        mPicList.clear()
    }

    interface CameraOptCallBack {
        fun success()
    }

    private fun initIntent() {
        // For example, JumpChoosePhoto(activity, 9, …) yields maxCount = 9; with no extra it
        // becomes 30. The value is also copied into WubaMediaPickerSpec.imageMaxSelectedCount.
        maxCount = intent.getIntExtra("max_count", 30)
        needCrop = intent.getBooleanExtra("crop", false)
        WubaMediaPickerSpec.imageMaxSelectedCount = maxCount
    }

    /**
     * Runs callBack.success only when every requested permission is granted. Otherwise it shows a
     * dialog whose listener opens the app's permission settings when given a null view, and
     * otherwise shows the permission text as a toast.
     */
    fun checkPermissions(permissions: Array<String>, callBack: CameraOptCallBack?) {
        YCPermissions.with(this)
                .permission(*permissions)
                .request(object : OnPermission {
                    override fun hasPermission() {
                        callBack?.success()
                    }

                    override fun noPermission(granteds: List<PermissionState>) {
                        val permissionStr = PermissionTextUtils.getPermissionStr(granteds)
                        PermissionAllowDialog.show(this@ChoosePhotoPage,
                                View.OnClickListener { v ->
                                    if (v == null) {
                                        YCPermissions.gotoPermissionSettings(this@ChoosePhotoPage)
                                    } else {
                                        IMCustomToast.showAlert(this@ChoosePhotoPage, permissionStr)
                                    }
                                }, permissionStr)
                    }
                })
    }

    /**
     * Set by startCamera before the capture intent is launched, and read back when the camera
     * result arrives.
     */
    lateinit var tempFile: File

    /**
     * Creates an empty uniquely named .jpg in the app's external Pictures directory and asks the
     * camera to write into it. If the file can't be created, it shows a toast and launches
     * nothing.
     */
    fun startCamera() {
        try {
            tempFile = File.createTempFile(
                    "IMG_" + Date().time,
                    ".jpg",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        } catch (e: IOException) {
            e.printStackTrace()
            CustomToast.show(this, "无法创建照片文件")
            return
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0以上要通过FileProvider将File转化为Uri
            photoUri = FileProvider.getUriForFile(this, application.packageName + ".fileProvider", tempFile)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
        } else { //Android 7.0以下直接通过Uri.fromFile获得Uri
            photoUri = Uri.fromFile(tempFile)
        }
        //将拍摄的照片保存位置指向新创建的图片文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE)
    }

    fun choiceFromAlbum() {
        // 直接调用自定义的相册
        val i = Intent(this@ChoosePhotoPage, AlbumViewPage::class.java)
        i.putExtra("crop", needCrop)
        startActivityForResult(i, ALBUM_PHOTO_REQUEST_CODE)
    }

    /**
     * Launches the system crop action with a square 1:1 aspect and a new timestamp-named output
     * file in the Pictures directory.
     */
    private fun cropPhoto(inputUri: Uri) {
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(inputUri, "image/*")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra("circleCrop", true)                                       // 圆形裁剪
        intent.putExtra("aspectX", 1)                                             // 比例x
        intent.putExtra("aspectY", 1)                                             // 比例y
        intent.putExtra("scale", true)

        val outputFile = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "" + Date().time + ".jpg")
        photoOutputUri = Uri.fromFile(outputFile)
        var outputUri = photoOutputUri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputUri = FileProvider.getUriForFile(this, application.packageName + ".fileProvider", outputFile)
            // Grant flags cover the intent's data and its ClipData, so placing the output Uri in
            // clipData lets the cropper write to it.
            intent.clipData = ClipData.newRawUri("", outputUri)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)                 // 输出路径
        startActivityForResult(intent, CROP_PHOTO_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, which leaves this page open after a cancelled
        // camera, album or crop.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                TAKE_PHOTO_REQUEST_CODE -> {
                    // Example: camera with crop → cropPhoto(photoUri) → CROP_PHOTO_REQUEST_CODE →
                    // dealWithChooseFile() → onFileChoose. Without crop, tempFile is returned
                    // directly.
                    if (needCrop) {
                        cropPhoto(photoUri!!)
                    } else {
                        dealWithChooseFile(tempFile)
                    }
                }
                CROP_PHOTO_REQUEST_CODE -> dealWithChooseFile()
                ALBUM_PHOTO_REQUEST_CODE -> {
                    if (!needCrop) {
                        // An album pick without crop forwards the album's own result Intent
                        // unchanged, so no "response" extra is added here.
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    } else {
                        // Exceptions thrown while starting the crop are only printed, and the page
                        // stays open.
                        val uri = data!!.getParcelableExtra<Uri>("uri")
                        try {
                            cropPhoto(uri!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks that the camera actually wrote tempFile before returning it; otherwise it shows a
     * "not found" toast.
     */
    private fun dealWithChooseFile(file: File) {
        if (file.exists()) {
            onFileChoose(file)
        } else {
            CustomToast.show(this, "找不到照片")
        }
    }

    /**
     * Works on the crop output; a file that isn't on disk shows the same "not found" toast.
     */
    private fun dealWithChooseFile() {
        val path = photoOutputUri?.path ?: ""
        val file = File(path)
        if (file.exists()) {
            onFileChoose(file)
        } else {
            CustomToast.show(this, "找不到照片")
        }
    }

    /**
     * Closes this page when another component posts "mine_avatar_upload_success". The subscription
     * is handed to addSubscription.
     */
    private fun initRxEvent() {
        val d = RxBus.getInstance().toObservableOnMain("mine_avatar_upload_success")
                .subscribe(object : SimpleSubscriber<Event>() {
                    override fun onNext(event: Event) {
                        super.onNext(event)
                        finish()
                    }
                })
        addSubscription(d)
    }

    /**
     * Notifies RxBus listeners with the file first, then returns it as an UploadImgResponseBean
     * under "response" and closes.
     */
    private fun onFileChoose(file: File) {
        RxBus.getInstance().postEvent(SimpleEvent("mine_avatar_file_choose", file))
        val intent = Intent()
        val uploadImgResponseBean = UploadImgResponseBean(1)
        val uploadFileBean = UploadFileBean(file.path)
        mPicList.add(uploadFileBean)
        uploadImgResponseBean.pics = mPicList
        intent.putExtra("response", uploadImgResponseBean)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Every close path runs through here, so every exit plays the actionsheet_out animation with
     * no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.actionsheet_out)
    }

    companion object{
        /**
         * 拍照获取图片
         */
        const val TAKE_PHOTO_REQUEST_CODE = 0x01
        /**
         * The three request codes must stay distinct, because onActivityResult tells the camera,
         * crop and album results apart only by these values.
         */
        const val CROP_PHOTO_REQUEST_CODE = 0x02
        const val ALBUM_PHOTO_REQUEST_CODE = 0x03

        /**
         * The key that onCreate reads; the JumpChoosePhoto helpers write the same literal
         * "isHeadPortrait".
         */
        const val HEAD = "isHeadPortrait"
        const val SOURCE = "source"
        const val SOURCE_FABU = "fabu"

        /**
         * Same as the full overload, with isHead set to false.
         */
        @JvmStatic
        fun JumpChoosePhoto(activity: Activity,
                            maxCount: Int,
                            crop: Boolean,
                            source: String,
                            requestCode: Int){

            JumpChoosePhoto(activity, maxCount, crop, false, source, requestCode)
        }
        @JvmStatic
        fun JumpChoosePhoto(activity: Activity,
                            maxCount: Int,
                            crop: Boolean,
                            isHead: Boolean,
                            source: String,
                            requestCode: Int) {

            // The extra keys written here must match those read in onCreate and initIntent.
            val intent = Intent(activity, ChoosePhotoPage::class.java)
            intent.putExtra("max_count", maxCount)
            intent.putExtra("crop", crop)
            intent.putExtra("source", source)
            intent.putExtra("isHeadPortrait", isHead)
            activity.startActivityForResult(intent, requestCode)
        }
        @JvmStatic
        fun JumpChoosePhoto(fragment: Fragment,
                            maxCount: Int,
                            crop: Boolean,
                            source: String,
                            requestCode: Int){
            // Fragment version with isHead set to false.
            JumpChoosePhoto(fragment, maxCount, crop, false, source, requestCode)
        }
        @JvmStatic
        fun JumpChoosePhoto(fragment: Fragment,
                            maxCount: Int,
                            crop: Boolean,
                            isHead: Boolean,
                            source: String,
                            requestCode: Int){
            val intent = Intent(fragment.activity, ChoosePhotoPage::class.java)
            intent.putExtra("max_count", maxCount)
            intent.putExtra("crop", crop)
            intent.putExtra("source", source)
            intent.putExtra("isHeadPortrait", isHead)
            // Started from the fragment, so the result goes to the fragment's onActivityResult
            // rather than only the host activity's.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
