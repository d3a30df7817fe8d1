/*
 * Singleton emoji parser whose getExpressionString wraps text in a SpannableString without
 * inserting images and ignores size.
 */
package com.android.gmacs.view.emoji;

import android.text.SpannableString;

import com.common.gmacs.parse.emoji.IEmojiParser;

/**
 * 文字中的表情：无表情图时原样返回文字。
 */
public class FaceConversionUtil implements IEmojiParser {
    private static final FaceConversionUtil INSTANCE = new FaceConversionUtil();

    public static FaceConversionUtil getInstace() {
        return INSTANCE;
    }

    /**
     * size 为表情的显示大小（dp）。
     */
    public SpannableString getExpressionString(CharSequence text, int size) {
        // Null text becomes an empty span rather than an exception.
        return new SpannableString(text == null ? "" : text);
    }
}
