/*
 * Produces uppercase hexadecimal MD5 digests of a file's bytes or of a string, returning an empty
 * string when hashing fails. toHexString is the shared encoder used by both digest paths, and
 * getFileMd5 simply delegates to computeFileMd5.
 */
package com.ralrebex.sdk.ad.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Md5相关工具类
 */

public class Md5Utils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes two characters, high nibble first. Masking before the shift keeps a
     * negative byte in 0-15, so byte 0xAB (-85) yields 'A' then 'B'. The output is twice the input
     * length, and an empty array gives an empty string.
     */
    public static String toHexString(byte[] bytes){
        StringBuilder ret = new StringBuilder(bytes.length*2);
        for (int i=0; i<bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
            ret.append(HEX_DIGITS[(bytes[i] & 0x0f)]);
        }
        return ret.toString();
    }

    /**
     * 获取文件的Md5, 如果计算Md5过程中发生错误，则返回空串
     *
     * @param fileUrl 文件路径
     * @return Md5值或空串
     */
    public static String getFileMd5(String fileUrl){
        return computeFileMd5(fileUrl);
    }

    /**
     * fileUrl must be non-null: the File is created before the try, so a null path throws
     * NullPointerException to the caller instead of returning the empty string.
     */
    public static String computeFileMd5(String fileUrl){
        String value="";
        File file=new File(fileUrl);
        MessageDigest messageDigest;
        InputStream in = null;
        byte buffer[]=new byte[1024];
        int len;
        try{
            in = new FileInputStream(file);
            messageDigest = MessageDigest.getInstance("MD5");
            // Streams the file in 1 KB chunks, so the whole file is never held in memory; read
            // returns -1 at end of file, which ends the loop.
            while((len=in.read(buffer))>0){
                messageDigest.update(buffer, 0, len);
            }
            in.close();
            String str = toHexString(messageDigest.digest());
            if(!TextUtils.isEmpty(str)){
                value = str;
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 获取String的Md5, 如果计算Md5过程中发生错误，则返回空串
     *
     * @param content 需要计算Md5的字符串
     * @return Md5值或空串
     */
    public static String getStringMd5(String content){
        MessageDigest messageDigest;
        String value="";
        try{
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding. A null content throws NullPointerException here, which the catch turns
            // into an empty result.
            byte[] result = messageDigest.digest(content.getBytes());
            String str = toHexString(result);
            if(!TextUtils.isEmpty(str)){
                value = str;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return value;
    }
}
