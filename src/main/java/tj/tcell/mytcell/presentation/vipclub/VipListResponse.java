package tj.tcell.mytcell.presentation.vipclub;

import java.util.List;

/** All VIP places, with the screen's header text. */
public class VipListResponse {
    public String title;
    public List<VipItem> vipItems;

    public String getTitle() {
        return title;
    }

    public List<VipItem> getVipItems() {
        return vipItems;
    }
}
