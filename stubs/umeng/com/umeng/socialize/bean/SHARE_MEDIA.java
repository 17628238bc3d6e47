// Stand-in for UMeng Share (com.umeng.socialize): the sign-in platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ
}
