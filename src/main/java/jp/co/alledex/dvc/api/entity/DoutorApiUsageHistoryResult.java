/*
 * Paged usage-history response in which offset, total and page count stay strings. The record list
 * is turned into history models on demand.
 */
package jp.co.alledex.dvc.api.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import jp.co.alledex.dvc.model.entity.DoutorPointHistory;

public class DoutorApiUsageHistoryResult extends DoutorApiBaseResult {

    @Expose
    @SerializedName("offset")
    public String offset;

    @Expose
    @SerializedName("totalCount")
    public String totalCount;

    @Expose
    @SerializedName("count")
    public String count;

    @Expose
    @SerializedName("records")
    public List<Record> records;


    public List<DoutorPointHistory> getDoutorPointHistory() {

        List<DoutorPointHistory> results = new ArrayList<>();
        // Needs records to be non-null, meaning the response carried the records key. An empty
        // array gives an empty list; otherwise there is one model per record, in the same order.
        for (Record record : records) {
            results.add(new DoutorPointHistory(record));
        }

        return results;
    }
}
