package com.lv.imanara.core.base.logic.network.api;

/**
 * Shared type of the older platform API client (BaseApi and its subclasses, ApiConnectManager,
 * ApiRequestManager). Each request names its act as a literal string, which ApiRequestManager
 * appends to ModuleSettingManager.MA_BAAS_API_URL; that URL therefore ends in "act=". No names
 * are read through this interface.
 */
public interface IfApiName {
}
