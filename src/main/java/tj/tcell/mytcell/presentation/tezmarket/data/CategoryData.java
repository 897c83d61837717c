/*
 * Describes one category from the list in HomeResponse: id, name, image URL and its
 * SubcategoryData list, any of which may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class CategoryData {
    private Long id;
    private String name;
    private String imageUrl;
    private List<SubcategoryData> subcategories;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<SubcategoryData> getSubcategories() {
        return subcategories;
    }
}
