/*
 * Reads a file from the app's assets as text and returns its lines, each followed by a newline.
 */
package com.lv.imanara.core.base.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtil {
    public static String getAssetsFile(final Context context, final String fileName) throws IOException{
        final InputStream fis = context.getResources().getAssets().open(fileName);
        final BufferedReader br = new BufferedReader(new InputStreamReader(fis));

        final StringBuilder builder = new StringBuilder();
        String line;

        while ((line = br.readLine()) != null) {
            // readLine strips line terminators, so '\n' is added after every line. The result
            // always ends with a newline, and "\r\n" endings become "\n".
            builder.append(line).append('\n');
        }
        br.close();
        return builder.toString();
    }
}
