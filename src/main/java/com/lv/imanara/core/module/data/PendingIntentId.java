/*
 * Gives each enum constant a fixed, distinct integer read through id(), so reordering the
 * constants does not change their values.
 */
package com.lv.imanara.core.module.data;

/**
 * PendingIntentのID管理.
 *
 */
public enum PendingIntentId {
	/** FCM */
	FCM(1000),
    /** HOME_WIDGET */
    HOME_WIDGET(1001);

	private final int id;

    PendingIntentId(final int id) {
		this.id = id;
	}

    public int id() {
		return id;
	}

}
