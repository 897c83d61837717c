/*
 * One image, carrying a url and a uri as separate strings.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class ProductImage {
    private String url;
    private String uri;

    public String getUrl() {
        return url;
    }

    public String getUri() {
        return uri;
    }
}
