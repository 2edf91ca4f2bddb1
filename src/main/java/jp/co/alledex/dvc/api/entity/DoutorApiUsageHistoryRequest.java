/*
 * Usage-history request; it sends only the shared card and credential fields.
 */
package jp.co.alledex.dvc.api.entity;

public class DoutorApiUsageHistoryRequest extends DoutorApiBaseRequest {
}
