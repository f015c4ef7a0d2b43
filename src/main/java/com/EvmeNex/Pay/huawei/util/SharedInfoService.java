/*
 * Stores one flag in the private "protocol_info" preferences file; getInstance builds a new
 * wrapper on every call, so instances share only the stored file.
 */
package com.EvmeNex.Pay.huawei.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user agreed to the user agreement.
 */
public class SharedInfoService {

	private static final String SP_NAME = "protocol_info";
	private static final String KEY_AGREE_PROTOCOL = "is_agree_protocol";

	private final SharedPreferences sharedPreferences;

	private SharedInfoService(Context context) {
		sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static SharedInfoService getInstance(Context context) {
		return new SharedInfoService(context);
	}

	public boolean getIsAgreeProtocol() {
		// This reads false until the flag has been written, so a first launch counts as not
		// agreed.
		return sharedPreferences.getBoolean(KEY_AGREE_PROTOCOL, false);
	}

	public void setIsAgreeProtocol(boolean isAgree) {
		// commit() finishes the write before it returns, so the flag is stored even if the process
		// ends right after agree.
		sharedPreferences.edit().putBoolean(KEY_AGREE_PROTOCOL, isAgree).commit();
	}
}
