/*
 * A carousel banner's id, title and picture address; toString yields the title alone, or null when
 * it is unset.
 */
package tj.tcell.mytcell.presentation.vipclub;

/** One banner of the VIP carousel. */
public class Banner {
    public int id;
    public String title;
    public String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return title;
    }
}
