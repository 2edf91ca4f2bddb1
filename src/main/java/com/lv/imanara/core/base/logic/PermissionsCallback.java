package com.lv.imanara.core.base.logic;

/**
 * 実行時パーミッション要求の結果を受け取るコールバック
 */
public interface PermissionsCallback {

    /**
     * パーミッションが許可された
     */
    void onPermitted();

    /**
     * パーミッションが拒否された
     */
    void onDenied();
}
