/*
 * Serializable wrapper for the update timestamps of the card lists.
 */
package jp.co.alledex.dvc.model.entity;

import java.io.Serializable;

public class Meta implements Serializable {
    public UpdateDateTime updateDateTime;
}
