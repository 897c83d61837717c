package tj.tcell.mytcell.presentation.tezmarket.data;

/** A banner row of the home's grid: its image and where a tap leads. */
public class ImageEntry extends CartEntry {
    public final String imageUrl;
    public final String clickUrl;

    public ImageEntry(String imageUrl, String clickUrl) {
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }

    @Override
    public int getType() {
        return BANNER;
    }
}
