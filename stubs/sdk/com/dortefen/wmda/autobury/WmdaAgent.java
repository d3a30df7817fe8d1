/* Stand-in for WMDA's auto-tracking agent (not served): the calls its bytecode instrumentation left in the code record nothing. */
package com.dortefen.wmda.autobury;

import android.view.View;
import android.widget.AdapterView;

public class WmdaAgent {

    public static void onViewClick(View view) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onSupportFragmentResumed(Object fragment) {
    }

    public static void onSupportFragmentPaused(Object fragment) {
    }

    public static void onSupportFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setSupportFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
