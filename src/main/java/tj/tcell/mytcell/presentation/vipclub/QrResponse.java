package tj.tcell.mytcell.presentation.vipclub;

/** What a scanned VIP code pays: to whom, how much, and the code to show at the counter. */
public class QrResponse {
    public String name;
    public String number;
    public String amount;
    public String qrCode;
    public String imageUrl;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return name + " " + number + " " + amount;
    }
}
