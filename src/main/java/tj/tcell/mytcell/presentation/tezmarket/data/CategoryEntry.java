/*
 * Bundles the balance text and the category, topic and banner collections for the home grid's
 * header row; getType always returns HEADER (0), which sets it apart from ImageEntry, whose type
 * is BANNER (2).
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.ArrayList;
import java.util.HashMap;

/** The home's header row: the balance and what the categories screen is opened with. */
public class CategoryEntry extends CartEntry {
    public final String balance;
    /**
     * Final fixes only the references; the maps and lists stay mutable, and the constructor keeps
     * the caller's own instances without copying, so the caller's later edits show here.
     */
    public final HashMap<String, ArrayList<String>> topicsByCategory;
    public final ArrayList<String> categoryNames;
    public final ArrayList<Long> subcategoryIds;
    public final ArrayList<String> categoryIds;
    public final HashMap<String, String> categoryAndId;
    public final HashMap<String, String> topicAndId;
    public final ArrayList<String> imageUrls;
    public final ArrayList<String> imageClickUrls;

    public CategoryEntry(String balance, HashMap<String, ArrayList<String>> topicsByCategory, ArrayList<String> categoryNames,
                         ArrayList<Long> subcategoryIds, ArrayList<String> categoryIds, HashMap<String, String> categoryAndId,
                         HashMap<String, String> topicAndId, ArrayList<String> imageUrls, ArrayList<String> imageClickUrls) {
        this.balance = balance;
        this.topicsByCategory = topicsByCategory;
        this.categoryNames = categoryNames;
        this.subcategoryIds = subcategoryIds;
        this.categoryIds = categoryIds;
        this.categoryAndId = categoryAndId;
        this.topicAndId = topicAndId;
        this.imageUrls = imageUrls;
        this.imageClickUrls = imageClickUrls;
    }

    /**
     * Overrides CartEntry.getType with the constant 0 declared there.
     */
    @Override
    public int getType() {
        return HEADER;
    }
}
