/*
 * Checks the FaceCustomerUtil singleton's id-to-drawable mapping. For example, image id 03_1.png
 * gives R.drawable.ari_03, and setting gif id 05_1.gif on the same message switches the result to
 * R.drawable.arigif_05.
 */
package com.android.gmacs.view.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.gmacs.R;
import com.android.gmacs.view.bean.EmojiImMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The custom "ari" emoji mapping: a message's image or gif id gives its drawable, the gif winning.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCustomerUtilTest {

    @Test
    public void idsMapToTheirDrawables() {
        FaceCustomerUtil util = FaceCustomerUtil.getInstace();
        EmojiImMessage message = new EmojiImMessage();
        message.ariImgId = "03_1.png";
        assertTrue(util.isHttpCustomerBitmap(message));
        assertEquals(R.drawable.ari_03, util.getCustomerStr(message));

        message.ariGifId = "05_1.gif";
        assertEquals(R.drawable.arigif_05, util.getCustomerStr(message));

        EmojiImMessage unknown = new EmojiImMessage();
        // A gif name placed in the image id field is not recognised: isHttpCustomerBitmap returns
        // false and getCustomerStr returns 0, meaning no resource.
        unknown.ariImgId = "05_1.gif";
        assertFalse(util.isHttpCustomerBitmap(unknown));
        assertEquals(0, util.getCustomerStr(unknown));
    }
}
