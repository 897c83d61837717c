/*
 * Name and id are final; checked is the only field with a setter, so a filter list toggles it in
 * place on the same object.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.ArrayList;

/** A shop: in the shops grid (name, id, link) or in a filter's check list. */
public class ShopItem implements CheckItem {
    private final String name;
    private final Long id;
    private String url;
    /**
     * Stays false with the three-argument constructor; only the longer constructor sets it from an
     * argument.
     */
    private boolean checked;
    /**
     * Held by reference, not copied, so later changes the caller makes to that list show here too.
     */
    private ArrayList<String> checkedIds;

    public ShopItem(String name, Long id, String url) {
        this.name = name;
        this.id = id;
        this.url = url;
    }

    /**
     * Delegates to the three-argument constructor for name, id and url, then sets checked and
     * checkedIds.
     */
    public ShopItem(String name, Long id, String url, String logo, String path, String description, boolean checked, ArrayList<String> checkedIds) {
        this(name, id, url);
        this.checked = checked;
        this.checkedIds = checkedIds;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
