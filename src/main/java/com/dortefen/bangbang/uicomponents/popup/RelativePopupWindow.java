/*
 * Measures the content view without limits to get its natural size. It then computes window
 * coordinates from the anchor's position, the anchor's size and the chosen alignment on each axis.
 */
package com.dortefen.bangbang.uicomponents.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow placed relative to an anchor view.
 * Vertical: 0 center, 1 above, 2 below, 3 align top, 4 align bottom.
 * Horizontal: 0 center, 1 left of, 2 right of, 3 align left, 4 align right.
 */
public class RelativePopupWindow extends PopupWindow {

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        // Unspecified specs make the size independent of the current window. The content view must
        // already be set.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        switch (horizPos) {
            // Example: anchor at x 100 and 200 wide, popup 80 wide: 1 gives 20, 2 gives 300, 3
            // gives 100, 4 gives 220, and center gives 160.
            case 1: x = location[0] - width; break;
            case 2: x = location[0] + anchor.getWidth(); break;
            case 3: x = location[0]; break;
            case 4: x = location[0] + anchor.getWidth() - width; break;
            default: x = location[0] + (anchor.getWidth() - width) / 2; break;
        }
        int y;
        // Any value other than 1 to 4 centres, the same as 0; the horizontal switch behaves the
        // same way.
        switch (vertPos) {
            case 1: y = location[1] - height; break;
            case 2: y = location[1] + anchor.getHeight(); break;
            case 3: y = location[1]; break;
            case 4: y = location[1] + anchor.getHeight() - height; break;
            default: y = location[1] + (anchor.getHeight() - height) / 2; break;
        }
        // With NO_GRAVITY, x and y are offsets from the window's top left, the same frame
        // getLocationInWindow used.
        showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
    }
}
