// Stand-in for XXPermissions (com.hjq.permissions): permission name constants the app uses.
package com.hjq.permissions;

public final class Permission {

    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    private Permission() {
    }
}
