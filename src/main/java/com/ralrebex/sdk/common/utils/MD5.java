package com.ralrebex.sdk.common.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5 {
	public static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	public static String encoderByMd5(String str)
	{
		String result = "";
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			result = toHexString(digest.digest(str.getBytes()));
			
			if(TextUtils.isEmpty(result))
			{
				result = "";
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;		
	}

	public static String getFileMD5(String filePath) {
		return md5sum(filePath);
	}


	public static String md5sum(String filePath) {
		String resultStr = "";

		File file = new File(filePath);
		MessageDigest digest = null;
		FileInputStream in = null;
		
		byte buffer[] = new byte[1024];
		int len;
		try {
			in = new FileInputStream(file);
			digest = MessageDigest.getInstance("MD5");
			while ((len = in.read(buffer)) > 0) {
				digest.update(buffer, 0, len);
			}

			in.close();
			resultStr = toHexString(digest.digest());
			
			if(TextUtils.isEmpty(resultStr))
			{
				resultStr = "";
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(in != null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return resultStr;
	}

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}
}
