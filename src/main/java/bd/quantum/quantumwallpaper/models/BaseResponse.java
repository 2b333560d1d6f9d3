/*
 * Holds one page of a search response as Gson parses it. Each @SerializedName key maps a JSON
 * field onto a property, and @Expose keeps the field included when Gson is set to skip fields
 * without that annotation.
 */
package bd.quantum.quantumwallpaper.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponse {


    @SerializedName("page_next")
    @Expose
    private String pageNext;
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("node_type")
    @Expose
    private String nodeType;
    /**
     * Stays null when the JSON has no "results" key, so callers must check before iterating.
     */
    @SerializedName("results")
    @Expose
    private List<Result> results = null;

    public String getPageNext() {
        return pageNext;
    }

    public void setPageNext(String pageNext) {
        this.pageNext = pageNext;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

}
