/*
 * Collects the geocoding answer's address components in one list, beside the common part that
 * BaseResult takes.
 */
package com.lv.imanara.core.base.logic.network.result;

import com.lv.imanara.core.module.data.AddressComponent;
import com.lv.imanara.core.module.data.LVException;

import java.util.ArrayList;
import java.util.List;

/**
 * geocoding_list の結果: one AddressComponent per <item>, in answer order.
 */
public class ApiGeocodingListResult extends BaseResult {

    /**
     * Final and created with the object, so the getter never returns null; an answer with no
     * <item> leaves it empty.
     */
    private final List<AddressComponent> addressComponentList = new ArrayList<>();

    public ApiGeocodingListResult(final CommonResult result) throws LVException {
        super(result);
    }

    /**
     * The live list; ApiGeoCodingList adds to it while parsing.
     */
    public List<AddressComponent> getAddressComponentList() {
        return addressComponentList;
    }
}
