/*
 * Keeps typed values in a private SharedPreferences file through one stored editor that every
 * commit overload reuses. It also offers static helpers for cutting substrings, reading
 * URL-encoded parameters and showing dialogs. getInstance caches the first instance in a static
 * field, so later calls reuse the Context given first.
 */
package com.evmenex.plugins.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Utils {

	public static Utils mUtils;

	private Context mContext;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	public static final String PUSH_SHARED_FILE = "shared_file";


	public Utils(Context mContext) {
		super();
		this.mContext = mContext;

		
		initSp(PUSH_SHARED_FILE);
	}

	public static Utils getInstance(Context mContext) {

		if (mUtils == null) {
			mUtils = new Utils(mContext);
		}

		return mUtils;
	}

	/**
	 * Replaces both the preferences and the editor, so later reads and commits go to the new file.
	 */
	public void initSp(String SpFile) {
		sharedPreferences = mContext.getSharedPreferences(SpFile,
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	// shared pref
	public void commit(String key, String value) {
		// Editor.commit() writes synchronously and returns only after the value is stored.
		editor.putString(key, value).commit();
	}

	public void commit(String key, boolean flag) {
		editor.putBoolean(key, flag).commit();
	}

	public void commit(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void commit(String key, long value) {
		editor.putLong(key, value).commit();
	}

	public boolean getBooleanValueFromSp(String key, boolean flag) {
		return sharedPreferences.getBoolean(key, flag);
	}

	public String getStringValueFromSp(String key, String defaultValue) {
		return sharedPreferences.getString(key, defaultValue);
	}

	public int getIntValueFromSp(String key, int defaultvalue) {
		return sharedPreferences.getInt(key, defaultvalue);
	}

	public long getLongValueFromSp(String key, long defaultvalue) {
		return sharedPreferences.getLong(key, defaultvalue);
	}


	public void removeSpValueByKey(String key) {
		sharedPreferences.edit().remove(key).commit();
	}

	/**
	 * Returns the text between the first s and the next e after it, or "" when either is missing
	 * or src is null; e.g. src "a[b]c", s "[", e "]" gives "b".
	 */
	public static String subSequence(String src, String s, String e) {
		if (src != null && src.contains(s)) {
			src = src.substring(
					src.indexOf(s, 0) + s.length(),
					src.length());
			if (src != null && src.contains(e)) {
				return src.substring(0, src.indexOf(e, 0));
			}
		}
		return "";
	}
	
	/**
	 * Returns the URL-decoded text after the first key= up to the next &, or null when key= is
	 * absent or nothing follows it; e.g. "x=1&name=a%20b&y=2" with key "name" gives "a b".
	 */
	public static String decodeResult(String result,
			String key) {
		String s = key+"=";
		String returnValue = null;
		if(result.indexOf(s)!=-1){
			String rest = result.substring(result.indexOf(s)+s.length());
			if(rest!=null&&!rest.equals("")){
				try {
					String[] res= rest.split("&");
			
					// Splitting a rest of just "&" yields an empty array, which returns "".
					if(res.length>0){
						returnValue = URLDecoder.decode(res[0], "UTF-8");
					} else {
						returnValue = "";
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}	
			}
		}
		
		return returnValue;
	}
	
	/**
	 * The dialog can't be dismissed by back or outside touches. The cancel button appears only for
	 * a non-empty cancelStr, and any exception while building or showing it is discarded.
	 */
	public static void ShowDialog(Context context,String title,String message,String okStr,String cancelStr, DialogInterface.OnClickListener okBtn, DialogInterface.OnClickListener cancelBtn){
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setTitle(title);
			builder.setPositiveButton(okStr, okBtn);
			
			if(cancelStr!=null&&!cancelStr.equals(""))
				builder.setNegativeButton(cancelStr, cancelBtn);
			
			AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(false);
			alert.show();
		} catch (Exception e) {
		}
	}
	}
