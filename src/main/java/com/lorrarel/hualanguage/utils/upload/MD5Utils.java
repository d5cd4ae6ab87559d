package com.lorrarel.hualanguage.utils.upload;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public static String md5Code(String psd){
        try {
            psd = psd+"abc";
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] md5bytes = md5.digest(psd.getBytes());
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5bytes.length; i++) {
                int val = ((int) md5bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
