/*
 * An immutable holder for one check-in result: every field is a public final set once by the
 * constructor.
 */
package com.lv.imanara.module.stamp;

/**
 * チェックイン地点の認証結果
 * <p/>
 * What one check-in hands to the check_in act: the check point id (aid; for a QR check-in the
 * scanned code), the session and content of the check point, up to five codes, the place, the
 * position and any exception met while reading the check point. Fields not known are null and
 * are left out of the request.
 */
public class AirStampAuthResult {

    public final String aid;
    public final String sessionId;
    public final String contentId;
    public final String code1;
    public final String code2;
    public final String code3;
    public final String code4;
    public final String code5;
    public final String address;
    public final String floor;
    public final String latitude;
    public final String longitude;
    public final String altitude;
    /**
     * May be set together with other fields; it carries the error reported for this result.
     */
    public final Exception exception;

    /**
     * Parameters are positional and all Strings, so callers such as
     * FusedAirStampManager.handOnEndAuth must keep this exact order; a swap would compile without
     * error.
     */
    public AirStampAuthResult(final String aid, final String sessionId, final String contentId,
                              final String code1, final String code2, final String code3, final String code4, final String code5,
                              final String address, final String floor,
                              final String latitude, final String longitude, final String altitude,
                              final Exception exception) {
        this.aid = aid;
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.code5 = code5;
        this.address = address;
        this.floor = floor;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.exception = exception;
    }
}
