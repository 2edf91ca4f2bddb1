/*
 * Collects the municipality entries of one answer in a list, beside the common part passed to
 * BaseResult.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.LVException;
import com.lv.imanara.core.module.data.MemberAttributeMasterDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * municipality_list の結果: id and name of each <municipality>, in answer order.
 */
public class ApiMunicipalityListResult extends BaseResult {

    /**
     * Final and built with the object, so it is never null and starts empty; entries keep the
     * order they were added in, and duplicates are not removed.
     */
    private final List<MemberAttributeMasterDataItem> municipalityList = new ArrayList<>();

    public ApiMunicipalityListResult(final CommonResult result) throws LVException {
        super(result);
    }

    /**
     * The live list; ApiMunicipalityList adds to it while parsing.
     */
    public List<MemberAttributeMasterDataItem> getMunicipalityList() {
        return municipalityList;
    }
}
