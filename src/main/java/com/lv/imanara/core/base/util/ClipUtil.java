/*
 * Static-only helper that builds a ClipDescription from a label and MIME types and, for secret
 * data, attaches an extras bundle with the sensitive flag set.
 */
package com.lv.imanara.core.base.util;

import android.content.ClipDescription;
import android.os.Build;
import android.os.PersistableBundle;

/**
 * クリップボード関連のユーティリティ
 */
public class ClipUtil {

    private ClipUtil() {
    }

    /**
     * クリップボードに渡すClipDescriptionを作成する
     * @param label ラベル
     * @param mimeTypes MIMEタイプ
     * @param isSecretData true:機密データとして扱う(Android 13以上ではクリップボードのプレビューに表示されない)
     * @return ClipDescription
     */
    public static ClipDescription createClipDescription(String label, String[] mimeTypes, boolean isSecretData) {
        ClipDescription clipDescription = new ClipDescription(label, mimeTypes);
        if (isSecretData) {
            PersistableBundle extras = new PersistableBundle();
            // ClipDescription.EXTRA_IS_SENSITIVE exists from API 33 (TIRAMISU); on older versions
            // the key is written as a string literal instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
            } else {
                extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            }
            // Without secret data no extras bundle is set at all.
            clipDescription.setExtras(extras);
        }
        return clipDescription;
    }
}
