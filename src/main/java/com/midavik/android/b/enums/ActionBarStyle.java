/*
 * Lists the top bar layouts, each constant naming what sits on the left, in the middle and on the
 * right.
 */
package com.midavik.android.b.enums;

/**
 * 顶部布局样式
 */
public enum ActionBarStyle {
    LARROW_MTEXT_RNULL, LARROW_MTEXT_RICON, LARROW_MEDIT_RNULL, LARROW_MTEXT_RTEXT, LARROW_MSEARCHTEXT_RNULL, LNULL_MTEXT_RNULL, LNULL_MTEXT_RTEXT, LNULL_MEDIT_RTEXT, LARROW_MNULL_RTEXT
}
