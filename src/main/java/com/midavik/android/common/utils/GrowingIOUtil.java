/*
 * Starts the GrowingIO SDK and copies the current user's fields into its custom slots CS1 to CS5,
 * also sending the user ID to WMDA. start must run before the setters, which all go through
 * GrowingIO.getInstance(). setData reads every value from UserInstance, and unsetData writes null,
 * "0", false and 0 into the same slots.
 */
package com.midavik.android.common.utils;

import android.app.Application;

import com.midavik.android.common.instance.UserInstance;
import com.dortefen.wand.spi.android.ServiceProvider;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.dortefen.wmda.api.WMDA;

public class GrowingIOUtil {

    private static final String ID = "YOUR_GROWINGIO_PROJECT_ID";
    private static final String SCHEME = "growing.YOUR_GROWINGIO_URL_SCHEME";

    public static void start() {
        // ServiceProvider.getApplication() must be the Application instance, or the cast throws
        // ClassCastException.
        GrowingIO.startWithConfiguration(ServiceProvider.getApplication(), new Configuration(ID)
                        .setURLScheme(SCHEME)
                        .useID()
                        .setChannel(Constants.UMengChannel)
                        .trackAllFragments()
                        .setDebugMode(true)
        );
    }

    public static void setUserId(String userId) {
        GrowingIO.getInstance().setCS1("user_id", userId);
        // The user ID is the only value also sent to WMDA, so it is kept in step across both SDKs.
        WMDA.setUserID(userId);
    }

    public static void setUsername(String username) {
        GrowingIO.getInstance().setCS2("user_name", username);
    }

    public static void setGender(String gender) {
        GrowingIO.getInstance().setCS3("gender", gender);
    }

    public static void setHasjob(boolean hasjob) {
        // The slot takes a string, so true is sent as "1" and false as "0".
        GrowingIO.getInstance().setCS4("isPublishedJob", hasjob ? "1" : "0");
    }

    public static void setCvcount(int cvcount) {
        // Concatenating with an empty string sends the decimal text, for example 3 becomes "3".
        GrowingIO.getInstance().setCS5("cvCount", "" + cvcount);
    }

    public static void setData() {
        setUserId(UserInstance.getUserInstance().getuId());
        setUsername(UserInstance.getUserInstance().getuName());
        setGender(String.valueOf(UserInstance.getUserInstance().getGender()));
        setHasjob(UserInstance.getUserInstance().hasJob);
        setCvcount(UserInstance.getUserInstance().getCvCount());
        // Logs the two values that are converted to strings before sending, for checking them
        // against the stored slots.
        LogUtil.e("hasjob=" + UserInstance.getUserInstance().hasJob + " cvcount="
                + UserInstance.getUserInstance().getCvCount());
    }

    public static void unsetData() {
        // null is passed for the ID and name, while gender, job flag and count get "0", false and
        // 0 rather than null.
        setUserId(null);
        setUsername(null);
        setGender("0");
        setHasjob(false);
        setCvcount(0);
    }
}
