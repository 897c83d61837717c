/*
 * Holds one banner's image URL and its click URL, both strings.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ImageData {
    private String imageUrl;
    private String clickUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
