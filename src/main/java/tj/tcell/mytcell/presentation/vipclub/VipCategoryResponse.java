package tj.tcell.mytcell.presentation.vipclub;

import java.util.List;

/** The VIP places of one category. */
public class VipCategoryResponse {
    public List<VipItem> vipItems;

    public List<VipItem> getVipItems() {
        return vipItems;
    }
}
