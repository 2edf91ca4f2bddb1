/*
 * Serializable pair of update-time strings, for area and premium.
 */
package jp.co.alledex.dvc.model.entity;

import java.io.Serializable;

public class UpdateDateTime implements Serializable {
    // 更新時刻
    public String area;
    public String premium;
}
