/*
 * Every value is fixed at construction with no null checks, so a notification lacking a field
 * yields null there.
 */
package com.lv.imanara.core.module.data;

/**
 * プッシュ通知から起動した時の通知内容
 */
public class PushPayload {
    /** プッシュID */
    public final String pushId;
    /** プッシュIDの種別 */
    public final String pushIdType;
    /** 本文 */
    public final String message;
    /** 遷移コマンド */
    public final String command;

    public PushPayload(String pushId, String pushIdType, String message, String command) {
        this.pushId = pushId;
        this.pushIdType = pushIdType;
        this.message = message;
        this.command = command;
    }
}
