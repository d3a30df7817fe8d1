package com.midavik.android.m.extralib;

/**
 * What a shared page offers to the share panel: title and text per scene, the link and the picture.
 */
public interface ShareInterface {

    /** The scene a share goes to: WeChat friend or moments, QQ friend or zone. */
    enum shareInterStyle {
        WXSCENEPEOPLE, WXSCENEMOMENTS, QQSCENEPOPLE, QQSCENEMOMENTS
    }

    String getTitle(shareInterStyle style);

    String getDescription(shareInterStyle style);

    String getOnclickUrl();

    String getPic();
}
