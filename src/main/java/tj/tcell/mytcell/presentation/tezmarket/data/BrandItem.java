/*
 * A check-list entry with a fixed name, id and image. checked is its only mutable field and is
 * changed through setChecked. The image is stored but has no getter.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

/** A brand (or order status) in a filter's check list. */
public class BrandItem implements CheckItem {
    private final String name;
    private final Long id;
    private final String image;
    private boolean checked;

    public BrandItem(String name, Long id, String image, boolean checked) {
        this.name = name;
        this.id = id;
        this.image = image;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
