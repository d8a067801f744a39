/*
 * Wraps URLEncoder and URLDecoder with UTF-8 so that neither fails outward: null input becomes an
 * empty string, and if encoding or decoding throws (for example on a malformed percent escape) the
 * error is logged and the input comes back unchanged.
 */
package com.evledor.library.utility;

import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;

public class URLTools {
	private static final String defaultCharset = "utf-8";	
	
	public static String encode(String str) {
		if(str == null) {
			str = "";
		} else {
			try {
				str = URLEncoder.encode(str, defaultCharset);
			} catch(Exception e) {
				Log.e("URLTools", e.toString());
			}
		}
		return str;
	}
	
	public static String decode(String str) {        
		if(str == null) {
			str = "";
		} else {
			try {
				str = URLDecoder.decode(str, defaultCharset);
			} catch(Exception e) {
				Log.e("URLTools", e.toString());
			}
		}
		return str;
	}
	
	
	
}
