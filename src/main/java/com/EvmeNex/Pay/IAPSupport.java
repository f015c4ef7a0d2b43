/*
 * Checks a Base64-encoded SHA256withRSA signature over a content string against an RSA public key
 * embedded as a constant. It returns true only when Signature.verify succeeds. Each checked crypto
 * or encoding exception is logged under its own message and gives false.
 */
package com.EvmeNex.Pay;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * IAP内购支付签名校验
 */
public class IAPSupport {
    /**
     * The JCA algorithm name passed to Signature.getInstance. The signer must have used SHA-256
     * with RSA PKCS#1 v1.5 for verification to pass.
     */
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    /**
     * RSA公钥
     */
    private static final String PUBLIC_KEY = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAhzs6COobOCmbeNhQXNlC8WyYYxjtFjV3l2ccQxVO9Z/uZsJlVVx+8S58Hy82UkyjXFUmWD1+FGzOmEvJ2JrO/h8hIYdq4eWXk3XS2YsXKP5R5vupGH/AguYmc8waAA7MGw/lOTSpoKSgUSixV2l1qUjPXKyv4UL3tcB+8UbO9YxaLRJHRY/HaOUbowsa0vlCqijTdRztV/iuV5opWVIhsBz2lB0P2TIDA8jLkttAA6g+OYzzrazfNXWXS+Rg1AA+I24dzqGfazQL8H95xN1ALyv7T0hAVoDG9ozfLiNb89kOxuGcG+OqPAoW5PdmzrxZecAo+vlgcKeKMhAmg8PAD0oJUP3iufTeEUM2I8bYFtwf8ZRprRrdxbWtV2Dn6FjfPBYKcevuj/5Who6tZvh1OUTMaNyTDIrN/h5I0k6gatkdV0689zJ7ZpRBYrhSKHlsuqhZQqpbT93R1pjQxHtslIhnpipFt1puFovTqPndbr53/spQX2M7h7fi6V+4wIUfAgMBAAE=";

    private static final String TAG = "HMS_LOG_CipherUtil";

    /**
     * 用公钥校验内容的签名
     *
     * @param content content
     * @param sign    Base64编码的签名
     * @return 签名是否有效
     */
    public static boolean doCheck(String content, String sign) {
        // Guards against an empty key constant, so verification is never attempted without a key.
        if (TextUtils.isEmpty(PUBLIC_KEY)) {
            Log.e(TAG, "publicKey is null");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The constant is Base64 text of a DER-encoded SubjectPublicKeyInfo structure, which
            // is why it is parsed with X509EncodedKeySpec below.
            byte[] encodedKey = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            // The content is hashed as its UTF-8 bytes. The signed data must match byte for byte,
            // so any change in whitespace or field order makes verify return false. content must
            // not be null.
            signature.update(content.getBytes("utf-8"));
            // sign must be non-null standard Base64. A validly formed signature that does not
            // match yields false here without any exception being thrown.
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Log.e(TAG, "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "doCheck UnsupportedEncodingException" + e);
        }
        // Reached only after one of the caught exceptions, so any key, algorithm or encoding
        // failure is reported as an invalid signature.
        return false;
    }
}
