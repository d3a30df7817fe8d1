/*
 * Math and crypto helpers: point distance over a flat landmark array, and AES cipher setup for the
 * image store.
 */
package com.dortefen.xxzl.face;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FaceMath {

    public static double pointDistance(float[] points, int q, int e) {
        // Points are x,y pairs, so landmark q is at points[2q] and points[2q+1]; q 3 reads indices
        // 6 and 7.
        double d = Math.pow(points[q * 2] - points[e * 2], 2) + Math.pow(points[q * 2 + 1] - points[e * 2 + 1], 2);
        return Math.sqrt(d);
    }
    
    public static Cipher createAesCipher(String key){
        // getBytes uses the platform default charset, and the byte length must be a valid AES key
        // size.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher c = null;
        try {
            // Plain "AES" leaves mode and padding to the provider defaults; on any failure the
            // trace is printed and null is returned.
            c = Cipher.getInstance("AES");
            c.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

}
