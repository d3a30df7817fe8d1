/*
 * Runs local checks on the current device and process for signs of debugging or tampering: adb
 * enabled, a debugger attached, root, hooking frameworks and the monkey test tool. Each public
 * check returns a boolean. The root and hook results each OR together several private probes,
 * evaluated in order and stopping at the first true one. The probes that read files or start a
 * process catch their own failures instead of throwing.
 */
package com.dortefen.infosecurity.detector;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.dortefen.permission.PermissionCheckerProxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 侦测与debug相关的信息
 */
public class DebugInfoDetector {
    private Context mContext;
    public DebugInfoDetector(Context context){
        mContext = context;
    }
    private boolean checkRootMethod1() {
        String buildTags = android.os.Build.TAGS;
        // A Build.TAGS value containing "test-keys" counts as rooted. A null value counts as not
        // rooted.
        return buildTags != null && buildTags.contains("test-keys");
    }
    
    private boolean checkRootMethod2() {
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        // Returns true as soon as any one of the listed su or Superuser paths exists.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
    
    private boolean checkRootMethod3() {
        Process process = null;
        BufferedReader in = null;
        try {
            String[] suStr = new String[] {"/system/xbin/which", "su" };
            // Runs "which su". Any line of output means a su binary was found. If the exec or the
            // read fails, the Throwable catch returns false. The finally block destroys the
            // process and closes the reader on every path, including the early returns.
            process = Runtime.getRuntime().exec(suStr);
            
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            return in.readLine() != null;
        } catch (Throwable e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 判断 adb 是否开启
     */
    public boolean checkAdbStatus(){
        // From API 17 on, the adb setting is read with the Global key; below 17 it is read with
        // the Secure key. A missing setting defaults to 0, and any value above 0 counts as
        // enabled.
        if(Build.VERSION.SDK_INT >= 17){ 
            int development = Settings.Secure.getInt(mContext.getContentResolver(),Settings.Global.ADB_ENABLED, 0);  
            if(development > 0){  
                return  true;
            }else {  
                return  false;
            }  
        }else { 
            int development = Settings.Secure.getInt(mContext.getContentResolver(),Settings.Secure.ADB_ENABLED, 0); 
            if(development > 0){
                return  true;
            }else {
                return  false;
            }
        } 
    }

    public  boolean isDebuggerConnected(){
        return Debug.isDebuggerConnected();
    }

     

    public boolean isDeviceRooted(){
        // Short-circuit order: the property check runs first, then the file probes. Starting a
        // process happens only if both earlier checks were false.
        return (checkRootMethod1() || checkRootMethod2() || checkRootMethod3());
    }

    public boolean isHooked(){
        // The same first-true-wins order applies. The package scan runs first, then the stack
        // scan, then the memory-map scan.
        return  (isHookByPackageName() || isHookByStack() || isHookByJar());
    }
    private boolean isHookByJar() {
        Boolean ret = false;
        BufferedReader br = null;
        try {
            List<String> jarNames = new ArrayList<String>();
            int pid = android.os.Process.myPid();
            String fileName = "/proc/" + pid + "/maps";
            br = new BufferedReader(new FileReader(fileName));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // Keeps the text after the last space. For example, a maps line ending in "
                    // /system/framework/XposedBridge.jar" yields
                    // "/system/framework/XposedBridge.jar".
                    int n = line.lastIndexOf(" ") + 1;
                    jarNames.add(line.substring(n));
                }
            }
            
            // Every collected path is checked, and a match on either name sets the result. Any
            // exception while reading the maps file leaves the result false.
            for (String string : jarNames) {
                if (string.contains("com.saurik.substrate")) {
                    ret = true;
                }
                if (string.contains("XposedBridge.jar")) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    private boolean isHookByPackageName() {
        List<ApplicationInfo> packages;
        PackageManager pm;
        pm = mContext.getPackageManager();
        
        packages = PermissionCheckerProxy.getInstalledApplications(pm, PackageManager.GET_META_DATA);
        Boolean ret = false;
        // A null package list from the proxy counts as no hook found.
        if(packages == null){
            return false;
        }
        for (ApplicationInfo packageInfo : packages) {
            if ("de.robv.android.xposed.installer".equals(packageInfo.packageName)) {
                ret = true;
            }
            if ("com.saurik.substrate".equals(packageInfo.packageName)) {
                ret = true;
            }
        }
        return ret;
    }
    
    private boolean isHookByStack() {
        Boolean ret = false;
        try {
            // Throwing and catching here only serves to capture the current call stack.
            throw new Exception("blah");
        } catch (Exception e) {
            int zygoteInitCallCount = 0;
            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCallCount++;
                    // Once a second ZygoteInit frame is seen, the result stays true. Further
                    // frames only raise the count.
                    if (zygoteInitCallCount == 2) {
                        ret = true;
                    }
                }
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2")
                        && stackTraceElement.getMethodName().equals("invoked")) {
                    ret = true;
                }
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("main")) {
                    ret = true;
                }
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    ret = true;
                }
            }
        }
        return ret;
    }
    
    public boolean isUserAMonkey(){
        // True when the UI is being driven by the monkey test tool.
        return ActivityManager.isUserAMonkey();
    }
}
