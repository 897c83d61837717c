/*
 * Carries the reply of getNotifications: a numeric code, a message and the MarketNotification
 * list, with the code boxed so a missing one reads null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class NotificationsResponse {
    private Long code;
    private String message;
    private List<MarketNotification> notifications;

    public Long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MarketNotification> getNotifications() {
        return notifications;
    }
}
