/*
 * Models one item of BaseResponse's results, with every field filled by Gson from its "nod_" JSON
 * key. Its only logic is getFirstImageName, which turns the first entry of nodImage into a plain
 * string. It is Serializable, so Java serialization can write it whole; that needs every field
 * value to be serializable as well, and the Strings, Integers and ArrayList-backed lists Gson
 * builds are.
 */
package bd.quantum.quantumwallpaper.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {

    @SerializedName("nod_title")
    @Expose
    private String nodTitle;
    /**
     * Both counters are boxed Integers, so an absent key leaves null and auto-unboxing it would
     * throw NullPointerException.
     */
    @SerializedName("nod_total_like")
    @Expose
    private Integer nodTotalLike;
    /**
     * Like nodTags and nodImage, this list is null until the JSON supplies the key; the explicit
     * "= null" on those two changes nothing.
     */
    @SerializedName("nod_private_tags")
    @Expose
    private List<String> nodPrivateTags;
    @SerializedName("nod_tag_name")
    @Expose
    private String nodTagName;
    @SerializedName("nod_teaser")
    @Expose
    private String nodTeaser;
    @SerializedName("nod_category")
    @Expose
    private String nodCategory;
    @SerializedName("nod_tags")
    @Expose
    private List<String> nodTags = null;
    @SerializedName("nod_total_view")
    @Expose
    private Integer nodTotalView;
    @SerializedName("nod_language")
    @Expose
    private String nodLanguage;
    @SerializedName("nod_published_date")
    @Expose
    private String nodPublishedDate;
    @SerializedName("nod_description")
    @Expose
    private String nodDescription;
    @SerializedName("nod_node_type")
    @Expose
    private String nodNodeType;
    @SerializedName("nod_image")
    @Expose
    private List<String> nodImage = null;
    @SerializedName("nod_node_id")
    @Expose
    private String nodNodeId;

    public String getNodTitle() {
        return nodTitle;
    }

    public void setNodTitle(String nodTitle) {
        this.nodTitle = nodTitle;
    }

    public Integer getNodTotalLike() {
        return nodTotalLike;
    }

    public void setNodTotalLike(Integer nodTotalLike) {
        this.nodTotalLike = nodTotalLike;
    }

    public List<String> getNodPrivateTags() {
        return nodPrivateTags;
    }

    public void setNodPrivateTags(List<String> nodPrivateTags) {
        this.nodPrivateTags = nodPrivateTags;
    }

    public String getNodTagName() {
        return nodTagName;
    }

    public void setNodTagName(String nodTagName) {
        this.nodTagName = nodTagName;
    }

    public String getNodTeaser() {
        return nodTeaser;
    }

    public void setNodTeaser(String nodTeaser) {
        this.nodTeaser = nodTeaser;
    }

    public String getNodCategory() {
        return nodCategory;
    }

    public void setNodCategory(String nodCategory) {
        this.nodCategory = nodCategory;
    }

    public List<String> getNodTags() {
        return nodTags;
    }

    public void setNodTags(List<String> nodTags) {
        this.nodTags = nodTags;
    }

    public Integer getNodTotalView() {
        return nodTotalView;
    }

    public void setNodTotalView(Integer nodTotalView) {
        this.nodTotalView = nodTotalView;
    }

    public String getNodLanguage() {
        return nodLanguage;
    }

    public void setNodLanguage(String nodLanguage) {
        this.nodLanguage = nodLanguage;
    }

    public String getNodPublishedDate() {
        return nodPublishedDate;
    }

    public void setNodPublishedDate(String nodPublishedDate) {
        this.nodPublishedDate = nodPublishedDate;
    }

    public String getNodDescription() {
        return nodDescription;
    }

    public void setNodDescription(String nodDescription) {
        this.nodDescription = nodDescription;
    }

    public String getNodNodeType() {
        return nodNodeType;
    }

    public void setNodNodeType(String nodNodeType) {
        this.nodNodeType = nodNodeType;
    }

    public List<String> getNodImage() {
        return nodImage;
    }

    /**
     * Builds the name from the toString() of a list of the first element alone, which wraps it in
     * brackets. Dropping the first and last characters removes the brackets, so ["a.jpg", "b.jpg"]
     * becomes "[a.jpg]" and then "a.jpg". Returns "na" when the image list is null.
     */
    public String getFirstImageName() {
        // "na" is returned only for a null list; an empty list takes the branch below and yields
        // "".
        String retStr = "na";
        if (getNodImage() != null) {
            // Math.min keeps the end index within size, so an empty list gives subList(0, 0)
            // rather than IndexOutOfBoundsException. Adding "" calls the sublist's toString, which
            // wraps the element in "[" and "]".
            String imgName = getNodImage().subList(0, Math.min(1, getNodImage().size())) + "";
            imgName = imgName.trim();
            // An empty list "[]" yields a zero-length string.
            retStr = imgName.substring(1, imgName.length() - 1);
        }
        // The first element's full text passes through unchanged, commas and brackets included,
        // while a null first element gives "[null]" and then "null".
        return retStr;
    }

    /**
     * Stores the reference given, so later changes to that list show up in getFirstImageName.
     */
    public void setNodImage(List<String> nodImage) {
        this.nodImage = nodImage;
    }

    public String getNodNodeId() {
        return nodNodeId;
    }

    public void setNodNodeId(String nodNodeId) {
        this.nodNodeId = nodNodeId;
    }
}
