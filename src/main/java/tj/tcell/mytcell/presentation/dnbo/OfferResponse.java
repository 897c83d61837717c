package tj.tcell.mytcell.presentation.dnbo;

import java.util.List;

/** The special offers of the user, with the opt-in settings they belong to. */
public class OfferResponse {
    public Info info;
    public List<OfferItem> offers;

    public Info getInfo() {
        return info;
    }

    public List<OfferItem> getOffers() {
        return offers;
    }

    public static class Info {
        /** 0 on success; otherwise message says why. */
        public int status;
        public String message;
        public Integer settingsId;

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Integer getSettingsId() {
            return settingsId;
        }
    }
}
