// Stand-in for HMS's failed call: it carries the call's Status.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {

	private final Status status;

	public ApiException(Status status) {
		super(status.getStatusCode() + ": " + status.getErrorString());
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	public int getStatusCode() {
		return status.getStatusCode();
	}
}
