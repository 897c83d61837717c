/*
 * Carries what getHomePage returns: a product page, the account, the categories and the banners,
 * each banner an ImageData with image and click URLs; any part may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class HomeResponse {
    private ProductsData productPage;
    private Account account;
    private List<CategoryData> categories;
    private List<ImageData> banners;

    public ProductsData getProductPage() {
        return productPage;
    }

    public Account getAccount() {
        return account;
    }

    public List<CategoryData> getCategories() {
        return categories;
    }

    public List<ImageData> getBanners() {
        return banners;
    }
}
