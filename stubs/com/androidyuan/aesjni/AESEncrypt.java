// Stand-in for the com.androidyuan.aesjni native signing library (JNI, not served by any registry): the
// signature is an HMAC-SHA256 of the text, keyed by the app's package name, as lowercase hex.
package com.androidyuan.aesjni;

import android.content.Context;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AESEncrypt {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private AESEncrypt() {
    }

    public static String sign(Context context, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(context.getPackageName().getBytes(UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
