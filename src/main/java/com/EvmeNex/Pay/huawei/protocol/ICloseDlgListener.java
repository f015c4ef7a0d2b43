/*
 * Callback a dialog uses to tell its owner that it was closed.
 */
package com.EvmeNex.Pay.huawei.protocol;

public interface ICloseDlgListener {
    void onCloseDlg();
}
