/*
 * Holds a notifications inbox answer: a status code, a message and a list of items. Each getter
 * returns its public field unchanged, so a missing list stays null and callers check it
 * themselves.
 */
package tj.tcell.mytcell.presentation.notification;

import java.util.List;

/** The notifications inbox: status 0 on success, else message; the items newest first. */
public class NotificationsResponse {
    public int status;
    public String message;
    public List<Item> items;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        public long id;
        /**
         * The start date is kept as text; nothing here parses it.
         */
        public String startDate;
        public String typeName;
        public String typeDesc;
        /**
         * May be absent; nothing here loads it.
         */
        public String imageUrl;

        public long getId() {
            return id;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
