package tj.tcell.mytcell.presentation.vipclub;

import java.util.List;

/** The VIP places and banners of one city, with the screen's header text. */
public class CityVipResponse {
    public String title;
    public List<VipItem> vipItems;
    public List<Banner> banners;

    public String getTitle() {
        return title;
    }

    public List<VipItem> getVipItems() {
        return vipItems;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
