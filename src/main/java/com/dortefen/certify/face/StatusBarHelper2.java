package com.dortefen.certify.face;

import android.view.View;
import android.view.Window;

public class StatusBarHelper2 {
    /**
     * Dark status bar icons on a light bar, or light icons.
     */
    public static void setLightStatus(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
