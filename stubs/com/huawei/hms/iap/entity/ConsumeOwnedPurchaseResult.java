// Stand-in for Huawei's consume result.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
}
