package tj.tcell.mytcell.presentation.vipclub;

import java.util.List;

/** The banners of the VIP carousel. */
public class BannerListResponse {
    public List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
