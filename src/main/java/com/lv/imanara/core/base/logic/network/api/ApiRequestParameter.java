/*
 * An immutable name-value pair: both fields are final and set only in the constructor. No null
 * check is made, so either field may be null.
 */
package com.lv.imanara.core.base.logic.network.api;

/**
 * One form field of an older-client request: name and value, sent in the order added.
 */
public class ApiRequestParameter {

    private final String name;
    private final String value;

    public ApiRequestParameter(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
