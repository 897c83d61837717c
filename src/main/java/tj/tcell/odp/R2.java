package tj.tcell.odp;

/** Resource ids of the app under the holder name R2 that several screens import; each points at the app's R. */
public final class R2 {
    public static final class ColorIds {
        public static final int hint_active = R.color.hint_active;
        public static final int hint_inactive = R.color.hint_inactive;
        public static final int result_text = R.color.result_text;
        public static final int search_hint = R.color.search_hint;
        public static final int search_hint_closed = R.color.search_hint_closed;
        public static final int t = R.color.t;
        public static final int v = R.color.v;
    }
    public static final class DrawableIds {
        public static final int H5 = R.drawable.H5;
        public static final int backIcon = R.drawable.backIcon;
        public static final int bg_dialog = R.drawable.bg_dialog;
        public static final int dialogBackground = R.drawable.dialogBackground;
        public static final int dialog_background = R.drawable.dialog_background;
        public static final int ic_back = R.drawable.ic_back;
        public static final int navigation_icon = R.drawable.navigation_icon;
        public static final int y6 = R.drawable.y6;
    }
    public static final class Ids {
        public static final int header_text = R.id.header_text;
        public static final int payment_web_view = R.id.payment_web_view;
    }
    public static final class StringIds {
        public static final int add_card_title = R.string.add_card_title;
        public static final int all_shops_title = R.string.all_shops_title;
        public static final int card_added = R.string.card_added;
        public static final int categoriesTitle = R.string.categoriesTitle;
        public static final int checkout_title = R.string.checkout_title;
        public static final int closeType1 = R.string.closeType1;
        public static final int closeType2 = R.string.closeType2;
        public static final int closeType3 = R.string.closeType3;
        public static final int confirmMessageType1 = R.string.confirmMessageType1;
        public static final int confirmMessageType2 = R.string.confirmMessageType2;
        public static final int confirmMessageType3 = R.string.confirmMessageType3;
        public static final int detailsType1 = R.string.detailsType1;
        public static final int detailsType2 = R.string.detailsType2;
        public static final int detailsType3 = R.string.detailsType3;
        public static final int favorites_title = R.string.favorites_title;
        public static final int feedback_title = R.string.feedback_title;
        public static final int filter_settings_title = R.string.filter_settings_title;
        public static final int footerType1 = R.string.footerType1;
        public static final int footerType2 = R.string.footerType2;
        public static final int footerType3 = R.string.footerType3;
        public static final int infoType1 = R.string.infoType1;
        public static final int infoType2 = R.string.infoType2;
        public static final int infoType3 = R.string.infoType3;
        public static final int korti_milli_en = R.string.korti_milli_en;
        public static final int korti_milli_ru = R.string.korti_milli_ru;
        public static final int korti_milli_tj = R.string.korti_milli_tj;
        public static final int payType1 = R.string.payType1;
        public static final int payType2 = R.string.payType2;
        public static final int payType3 = R.string.payType3;
        public static final int retryType1 = R.string.retryType1;
        public static final int retryType2 = R.string.retryType2;
        public static final int retryType3 = R.string.retryType3;
        public static final int statusType1 = R.string.statusType1;
        public static final int statusType2 = R.string.statusType2;
        public static final int statusType3 = R.string.statusType3;
        public static final int terms_title = R.string.terms_title;
        public static final int tez_sum_button_en = R.string.tez_sum_button_en;
        public static final int tez_sum_button_ru = R.string.tez_sum_button_ru;
        public static final int tez_sum_button_tj = R.string.tez_sum_button_tj;
        public static final int tez_sum_title_en = R.string.tez_sum_title_en;
        public static final int tez_sum_title_ru = R.string.tez_sum_title_ru;
        public static final int tez_sum_title_tj = R.string.tez_sum_title_tj;
        public static final int titleType1 = R.string.titleType1;
        public static final int titleType2 = R.string.titleType2;
        public static final int titleType3 = R.string.titleType3;
        public static final int top_up_bottom_head_en = R.string.top_up_bottom_head_en;
        public static final int top_up_bottom_head_ru = R.string.top_up_bottom_head_ru;
        public static final int top_up_bottom_head_tj = R.string.top_up_bottom_head_tj;
        public static final int top_up_header_en = R.string.top_up_header_en;
        public static final int top_up_header_ru = R.string.top_up_header_ru;
        public static final int top_up_header_tj = R.string.top_up_header_tj;
        public static final int vremenniy_platyozh_en = R.string.vremenniy_platyozh_en;
        public static final int vremenniy_platyozh_ru = R.string.vremenniy_platyozh_ru;
        public static final int vremenniy_platyozh_tj = R.string.vremenniy_platyozh_tj;
    }
    public static final class StyleIds {
        public static final int bottom_sheet_dialog_theme = R.style.bottom_sheet_dialog_theme;
    }
    public static final class TextIds {
        public static final int titleView = R.id.titleView;
    }
    public static final class color {
        public static final int darkGrey = R.color.darkGrey;
        public static final int defaultHintColor = R.color.defaultHintColor;
        public static final int searchHintColor = R.color.searchHintColor;
    }
    public static final class drawable {
        public static final int dialog_background = R.drawable.dialog_background;
        public static final int dialog_round = R.drawable.dialog_round;
        public static final int ic_close_black_24dp = R.drawable.ic_close_black_24dp;
        public static final int ic_navigation_back = R.drawable.ic_navigation_back;
    }
    public static final class string {
        public static final int CoinTcell = R.string.CoinTcell;
        public static final int orders_title = R.string.orders_title;
    }
}
