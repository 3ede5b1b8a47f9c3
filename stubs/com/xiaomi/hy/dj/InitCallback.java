/*
 * Stand-in for the Xiaomi game SDK (sign-in and payment service), which is not rebuilt here: the
 * answer of HyDJ.init.
 */
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String error);
}
