/*
 * Keys are sorted in String order, so uppercase keys come before lowercase ones. For example
 * {timestamp=T} hashes "timestamp=T" plus AppKey, an empty map hashes AppKey alone, and a null
 * value is appended as "null". SHA-1 gives 20 bytes, so the result is always 40 lowercase hex
 * characters.
 */
package com.example.jiuji.goldenspot.utils;

import com.example.jiuji.goldenspot.NetClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 请求签名：参数按 key 升序排列，拼成 key=value&key=value，末尾直接接上 AppKey，
 * 再取 UTF-8 字节的 SHA-1，输出小写十六进制。
 */
public class SHA1Utils {

    public static String getEncryptionString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append('&');
            }
            sb.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
        }
        sb.append(NetClient.AppKey);
        return sha1(sb.toString());
    }

    private static String sha1(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0–255, so -1 prints as "ff", and
                // %02x pads small values, so 10 prints as "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
