/*
 * Captcha read from a server JSON object: the captcha id plus a Base64 image decoded to a Bitmap.
 * Null input gives null.
 */
package com.common.gmacs.parse.captcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONObject;

/**
 * 发消息前的图形验证码：ID 与图片。
 */
public class Captcha {
    public String captchaId;
    public Bitmap image;

    public static Captcha parse(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        Captcha captcha = new Captcha();
        captcha.captchaId = jo.optString("captcha_id");
        byte[] png = Base64.decode(jo.optString("image"), Base64.DEFAULT);
        // image is null when the bytes are not a decodable image, including when the image key is
        // absent and the byte array is empty.
        captcha.image = BitmapFactory.decodeByteArray(png, 0, png.length);
        return captcha;
    }
}
