package com.EvmeNex.Pay.huawei;

/**
 * Numeric codes for each device type.
 */
public interface DeviceType {
    //手机
    int PHONE=4;
    //平板
    int TABLET=5;
    //盒子
    int BOX=7;
}
