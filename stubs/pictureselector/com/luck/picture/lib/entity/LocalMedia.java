// Stand-in for PictureSelector v3 (com.luck.picture.lib): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String realPath;
    private final String sandboxPath;

    public LocalMedia(String path, String realPath, String sandboxPath) {
        this.path = path;
        this.realPath = realPath;
        this.sandboxPath = sandboxPath;
    }

    /** The Uri string the gallery returned. */
    public String getPath() {
        return path;
    }

    /** The local file path: the copy in the cache directory, or the file a file:// Uri names. */
    public String getRealPath() {
        return realPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }
}
