// Stand-in for Huawei's player events service: each event succeeds with a new transaction id.
package com.huawei.hms.jos.games;

import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import java.util.UUID;

public class PlayersClient {

	private final AuthHuaweiId huaweiId;

	PlayersClient(AuthHuaweiId huaweiId) {
		this.huaweiId = huaweiId;
	}

	public Task<String> submitPlayerEvent(String playerId, String eventId, String eventType) {
		Log.i("PlayersClient", eventType + " player=" + (huaweiId == null ? null : huaweiId.getDisplayName())
				+ " event=" + eventId + " playerId=" + playerId);
		return new Task<String>("{\"transactionId\":\"" + UUID.randomUUID() + "\"}", null);
	}
}
