/*
 * Holds one offer's fields, read through getters by OfferAdapter. Every field is nullable, and no
 * getter supplies a default.
 */
package tj.tcell.mytcell.presentation.dnbo;

/** One special offer. */
public class OfferItem {
    public Integer id;
    public String title;
    public String description;
    public String imageUrl;
    public String link;
    public String buttonText;
    /**
     * The expiry is plain text that is shown as is; nothing parses it.
     */
    public String expiry;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getExpiry() {
        return expiry;
    }
}
