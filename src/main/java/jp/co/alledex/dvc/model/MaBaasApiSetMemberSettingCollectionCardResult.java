/*
 * Response type for saving the card choice; it adds no fields to the base result.
 */
package jp.co.alledex.dvc.model;

import com.lv.imanara.core.maapi.result.MaBaasApiBaseResult;

public class MaBaasApiSetMemberSettingCollectionCardResult extends MaBaasApiBaseResult {
}
