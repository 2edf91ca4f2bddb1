/*
 * Immutable item sent when updating module settings, in one of two shapes chosen by the
 * constructor. One shape is a list entry with id, order, name, value and an optional color. The
 * other is a file record with file, start, end, checkpoint, value, verify and coordinates. Fields
 * that don't belong to the chosen shape are null, except order, which the file shape sets to -1.
 */
package com.lv.imanara.core.module.data;

/**
 * モジュール設定update送信用クラス.
 *
 */
public class ModuleSettingListItem {
    private final String id;
    /**
     * Order is a primitive int, so the file-record constructor cannot leave it null and marks it
     * as absent with -1.
     */
    private final int order;
    private final String name;
    private final String value;
    private final String color;
    private final String file;
    private final String start;
    private final String end;
    private final String checkpoint;
    private final String verify;
    private final String lat;
    private final String lon;

    public ModuleSettingListItem(String id, int order, String name, String value, String color) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.value = value;
        this.color = color;
        this.file = null;
        this.start = null;
        this.end = null;
        this.checkpoint = null;
        this.verify = null;
        this.lat = null;
        this.lon = null;
    }

    /**
     * Same as the five-argument form, with color left null.
     */
    public ModuleSettingListItem(String id, int order, String name, String value) {
        this.id = id;
        this.order = order;
        this.name = name;
        this.value = value;
        this.color = null;
        this.file = null;
        this.start = null;
        this.end = null;
        this.checkpoint = null;
        this.verify = null;
        this.lat = null;
        this.lon = null;
    }


    /**
     * Package-private, so only classes in this package can create an item without a name.
     */
    ModuleSettingListItem(String id, int order, String value) {
        this.id = id;
        this.order = order;
        this.name = null;
        this.value = value;
        this.color = null;
        this.file = null;
        this.start = null;
        this.end = null;
        this.checkpoint = null;
        this.verify = null;
        this.lat = null;
        this.lon = null;
    }

    /**
     * The parameter order differs from the field order: value sits between checkpoint and verify.
     * All of these are Strings, so swapped arguments still compile and fill the wrong fields.
     */
    public ModuleSettingListItem(String file, String start, String end, String checkpoint, String value, String verify, String lat, String lon) {
        this.file = file;
        this.start = start;
        this.end = end;
        this.checkpoint = checkpoint;
        this.id = null;
        this.order = -1;
        this.name = null;
        this.value = value;
        this.color = null;
        this.verify = verify;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, including the ones that are null or -1 for the chosen shape.
        return "ModuleSettingListItem{" +
                "id='" + id + '\'' +
                ", order=" + order +
                ", name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", color='" + color + '\'' +
                ", file='" + file + '\'' +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", checkpoint='" + checkpoint + '\'' +
                ", verify='" + verify + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                '}';
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public String getValue() {
        return value;
    }

    public String getFile() {
        return file;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getCheckpoint() {
        return checkpoint;
    }

    public String getVerify() {
        return verify;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
