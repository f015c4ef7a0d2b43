// Stand-in for Huawei's banner sizes.
package com.huawei.openalliance.ad.inter.data;

public class BannerSize {

	public static final BannerSize BANNER = new BannerSize();
}
