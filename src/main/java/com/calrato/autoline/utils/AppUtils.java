/*
 * Groups static app helpers: a fixed 32-character string built from two lookup tables, grouping a
 * string into blocks of four, and reading the installed app's version name.
 */
package com.calrato.autoline.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class AppUtils {
	/**
	 * Lookup tables read by index in geAppMd5Sign; reordering either one changes its result.
	 */
	public static char digitChars[] = {'5','3','1','2','4','9','6','7','8','0'};
	public static char letterChars[]= {'a','b','c','d','e','f','d','j','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};

	/**
	 * Appends 32 characters, four per line, each picked by a fixed index into digitChars or
	 * letterChars.
	 */
	public static String geAppMd5Sign() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append(letterChars[1]).append(digitChars[0]).append(digitChars[8]).append(letterChars[2]);
		strBuffer.append(digitChars[5]).append(letterChars[4]).append(digitChars[7]).append(letterChars[2]);
		strBuffer.append(digitChars[7]).append(letterChars[4]).append(letterChars[5]).append(digitChars[4]);
		strBuffer.append(digitChars[3]).append(letterChars[3]).append(letterChars[4]).append(letterChars[3]);
		strBuffer.append(digitChars[4]).append(digitChars[2]).append(digitChars[6]).append(letterChars[3]);
		strBuffer.append(letterChars[5]).append(digitChars[2]).append(digitChars[5]).append(digitChars[9]);
		strBuffer.append(letterChars[0]).append(letterChars[3]).append(digitChars[4]).append(letterChars[5]);
		strBuffer.append(digitChars[3]).append(digitChars[5]).append(digitChars[4]).append(digitChars[3]);
		return strBuffer.toString();
	}

	/**
	 * Removes every plain space, then puts one space after each fourth character except the last.
	 * Example: "1234 5678 90" becomes "1234567890"; at i=4 and i=8 a space follows, and at i=10,
	 * the end, none, giving "1234 5678 90". Null, empty or all-space input returns "".
	 */
	public static String addSpeaceByCredit(String addCredits) {

		String result = "";
		StringBuilder builder = null;
		if (TextUtils.isEmpty(addCredits)){
			return "";
		} else {
			String replace = addCredits.replaceAll(" ", "");
			if (!TextUtils.isEmpty(replace)) {
				builder = new StringBuilder();
				for (int i = 1; i <= replace.length(); i++) {
					if ( i%4 == 0 && i != replace.length()) {
						builder.append(replace.charAt(i - 1) + " ");
					} else {
						builder.append(replace.charAt(i - 1));
					}
				}
			}
		}
		if (builder != null) {
			result = builder.toString();
		}
		return result;
	}


	/**
	 * Returns the versionName of this app's own package, or "" if the lookup throws
	 * NameNotFoundException.
	 */
	public static String getLocalVersionName(Context ctx)
	{
		String localVersion = "";
		try
		{
			PackageInfo packageInfo = ctx.getApplicationContext()
					.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			localVersion = packageInfo.versionName;
			LogUtil.LogD("TAG", "本软件的版本号。。"+ localVersion);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return localVersion;
	}
}
