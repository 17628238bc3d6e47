/*
 * Reads a whole file from the app's assets and returns it as one UTF-8 string. The stream closes
 * on every path; any IOException, including a missing file, becomes an IllegalStateException.
 */
package com.dorrivik.drsh.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 获取assets目录下的json文件数据
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copying in 8 KB chunks until read returns -1 works for an asset of any length.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
