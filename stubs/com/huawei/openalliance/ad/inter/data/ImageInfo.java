// Stand-in for a native ad's image.
package com.huawei.openalliance.ad.inter.data;

public class ImageInfo {
}
