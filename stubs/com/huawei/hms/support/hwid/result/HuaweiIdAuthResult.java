// Stand-in for the sign-in screen's result, in this stand-in's own JSON form:
// {"statusCode":0,"displayName":"..."}.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {

	private Status status;
	private AuthHuaweiId huaweiId;

	public HuaweiIdAuthResult fromJson(String json) throws JSONException {
		JSONObject object = new JSONObject(json);
		status = new Status(object.getInt("statusCode"), "", null);
		huaweiId = new AuthHuaweiId(object.optString("displayName"));
		return this;
	}

	public String toJson() throws JSONException {
		return new JSONObject().put("statusCode", status.getStatusCode())
				.put("displayName", huaweiId.getDisplayName()).toString();
	}

	public Status getStatus() {
		return status;
	}

	public AuthHuaweiId getHuaweiId() {
		return huaweiId;
	}
}
