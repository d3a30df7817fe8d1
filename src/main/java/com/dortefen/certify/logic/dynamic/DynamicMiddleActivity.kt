/*
 * Acts as a middle screen that starts a face-check activity inside this app and forwards its
 * result code and message to DynamicEvenbus's callback, then closes. In onCreate, the FaceType
 * extra picks the intent action and which extra is copied. The class also implements the plugin
 * installer's callbacks. Download progress fills a bar up to 90 and a finished load sets 100 and
 * opens a fixed plugin activity with the token saved in onCreate. Any download, install or load
 * failure shows a Toast and finishes. Back is honoured only until an install is reported OK.
 */
package com.dortefen.certify.logic.dynamic

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dortefen.certify.R
import com.dortefen.certify.pluginloader.WBPluginLoader
import com.dortefen.certify.pluginloader.bean.ApkPlugin
import com.dortefen.certify.pluginloader.install.InstallCallback
import com.dortefen.certify.pluginloader.install.InstallError
import com.dortefen.certify.pluginloader.loader.LoadError
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class DynamicMiddleActivity : AppCompatActivity(), InstallCallback {
    /**
     * Both the first launch and startPluginActivity use this code, so onActivityResult handles
     * either result.
     */
    val REQUESTCODE = 0
    val RESULTCODE = 1
    /**
     * Stays true until onInstallOK; while false, onBackPressed does nothing.
     */
    private var backSign = true

    private var aliToken: String? = ""
    /**
     * Only "armeabi-v7a" or "arm64-v8a" make getApkPlugin return a plugin; any other value,
     * including null, gives null.
     */
    private var CUR_ABI : String? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_middle)

        progressBar = findViewById(R.id.pb_dynamic_middle)
        progressBar!!.setMax(100);

        val intent = intent
        val faceType = intent.getStringExtra("FaceType")

        val intentBack = Intent()
        aliToken = intent.getStringExtra("AliToken")
        // Any other or missing FaceType leaves the intent with only the package set, with no
        // action and no extras.
        when (faceType) {
            "aliyun" -> {
                intentBack.putExtra("AliToken", intent.getStringExtra("AliToken"))
                intentBack.action = "con.wuba.certify.aliface"
            }
            "wubasafe" -> {
                intentBack.putExtra("AliyunOrderNo", intent.getStringExtra("AliyunOrderNo"))
                intentBack.action = "con.wuba.certify.wubaface"
            }
        }
        // Limits the implicit intent to activities in this app's own package.
        intentBack.setPackage(packageName)
        startActivityForResult(intentBack, REQUESTCODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only result code 1 is forwarded, and it must carry extras with "code" and "message"; any
        // other result leaves this screen open.
        if (requestCode == REQUESTCODE && resultCode == RESULTCODE) {
            val code = data!!.extras!!.getInt("code")
            val message = data.extras!!.getString("message")
            DynamicEvenbus.DynamicDataCallback?.faceData(code, message)
            finish()
        }
    }

    override fun downloadError(error: String?) {
        Toast.makeText(applicationContext, "下载异常："+error, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun downloadSuccess(file: File?) {
    }

    override fun onDownloading(current: Long, total: Long) {
        if (progressBar!!.visibility != View.VISIBLE){
            progressBar!!.visibility = View.VISIBLE
        }
        val df = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US));
        // Download maps to 0–90, leaving the rest for loading; e.g. 50 of 200 gives 0.25×90 =
        // 22.5, formatted "22.50", then truncated to 22.
        var format = df.format(current.toFloat() / total * 90).toFloat().toInt();
        progressBar!!.setProgress(format);
    }

    private fun getApkPlugin(): ApkPlugin? {
        var apkPlugin: ApkPlugin? = null
        if (CUR_ABI.equals("armeabi-v7a")) {
            apkPlugin = ApkPlugin(
                "AliFace",
                "1.8",
                CUR_ABI,
                "https://plugins.example/cutpackage/aliface-armeabi-v7a-release-unsigned-1656415527443.apk",
                "313e94b955955a3bd6b0d87e7ebcb078"
            )
        } else if (CUR_ABI.equals("arm64-v8a")) {
            apkPlugin = ApkPlugin(
                "AliFace",
                "1.8",
                CUR_ABI,
                "https://plugins.example/cutpackage/aliface-arm64-v8a-release-unsigned-1656415528625.apk",
                "73e9618fddef189f9f487a55816330b1"
            )
        }
        return apkPlugin
    }

    override fun onInstallOK() {
        backSign = false
    }

    override fun onInstallFailed(installError: InstallError) {
        Toast.makeText(applicationContext, "安装失败 errorCode= " + installError.errorCode + " ,msg= " + installError.errorMsg, Toast.LENGTH_LONG).show()
        finish()
    }

    override fun onLoadOK() {
        // UI work is posted to the main thread, whichever thread reports the load.
        runOnUiThread() {
            progressBar!!.setProgress(100);
            startPluginActivity()
        }
    }

    override fun onLoadFailed(loadError: LoadError) {
        runOnUiThread() {
            Toast.makeText(applicationContext, "加载失败 errorCode= " + loadError.errorCode + " ,msg= " + loadError.errorMsg, Toast.LENGTH_LONG).show()
            finish()
        }
    }


    override fun onBackPressed() {
        // Before an install succeeds, back sets the loader's interrupt flag, reports -121 to the
        // callback and closes; super is never called, so back is otherwise swallowed.
        if (backSign) {
            WBPluginLoader.sInterruptSign = true
            DynamicEvenbus.DynamicDataCallback?.faceData(-121, "动态化中间界面按钮返回")
            finish()
        }
    }

    private fun startPluginActivity() {
        val intentBack = Intent()
        intentBack.putExtra("AliToken", aliToken)

        val packageName = getPackageName()
        // Explicit class in this package, so the token reaches that activity directly and its
        // result returns to onActivityResult.
        intentBack.setClassName(packageName, "com.dortefen.certify.aliface.AliFaceActivity")

        startActivityForResult(intentBack, REQUESTCODE)
    }


}
