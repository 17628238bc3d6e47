// Stand-in for UMeng Share (com.umeng.socialize): sign-in options. The stand-in signs nobody in, so
// the option changes nothing.
package com.umeng.socialize;

public class UMShareConfig {

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean needAuth) {
        return this;
    }
}
