/*
 * A plain holder with public fields; VipListAdapter reads its name, category, discount and picture
 * through getters, and the discount is text shown as given.
 */
package tj.tcell.mytcell.presentation.vipclub;

/** One VIP club place: a partner with the discount it gives. */
public class VipItem {
    public int id;
    public String name;
    public String category;
    public String discount;
    public String address;
    public String imageUrl;

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getDiscount() {
        return discount;
    }

    public String getAddress() {
        return address;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
