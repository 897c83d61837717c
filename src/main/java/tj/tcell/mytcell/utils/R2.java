package tj.tcell.mytcell.utils;

import tj.tcell.odp.R;

/** The Java screens' second resource holder, under the names they use: each value is the app's R. */
public final class R2 {

    private R2() {
    }

    public static final class DrawableIds {
        public static final int dialog_background = R.drawable.dialog_background;
        public static final int homeIndicator = R.drawable.home_indicator;
    }

    public static final class FontIds {
        public static final int mainFont = R.font.main_font;
    }

    public static final class Ids {
        public static final int advanced_web_view = R.id.advanced_web_view;
        public static final int dialog_button = R.id.dialog_button;
        public static final int dialog_message = R.id.dialog_message;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
    }

    public static final class LayoutIds {
        public static final int activityLoyaltyTerms = R.layout.activity_loyalty_terms;
        public static final int activity_maps = R.layout.activity_maps;
        public static final int messageDialog = R.layout.loyalty_message_dialog;
        public static final int progressDialog = R.layout.loyalty_progress;
    }

    public static final class Layouts {
        public static final int activity_my_web_view = R.layout.activity_my_web_view;
        public static final int dialog_error = R.layout.dialog_error;
        public static final int screen_test = R.layout.screen_test;
    }

    public static final class StringIds {
        public static final int agree = R.string.agree;
        public static final int allow = R.string.allow;
        public static final int app_title = R.string.app_title;
        public static final int bank_agree = R.string.bank_agree;
        public static final int bank_terms_checkbox = R.string.bank_terms_checkbox;
        public static final int bank_terms_title = R.string.bank_terms_title;
        public static final int banner_title = R.string.banner_title;
        public static final int banners_error = R.string.banners_error;
        public static final int camera_permission_rationale = R.string.camera_permission_rationale;
        public static final int camera_permission_settings = R.string.camera_permission_settings;
        public static final int camera_permission_title = R.string.camera_permission_title;
        public static final int city = R.string.city;
        public static final int corp_agree = R.string.corp_agree;
        public static final int corp_terms_checkbox = R.string.corp_terms_checkbox;
        public static final int corp_terms_title = R.string.corp_terms_title;
        public static final int error_generic = R.string.error_generic;
        public static final int gps_disabled_1 = R.string.gps_disabled_1;
        public static final int gps_disabled_2 = R.string.gps_disabled_2;
        public static final int gps_disabled_3 = R.string.gps_disabled_3;
        public static final int loyalty_program = R.string.loyalty_program;
        public static final int offices_title_1 = R.string.offices_title_1;
        public static final int offices_title_2 = R.string.offices_title_2;
        public static final int offices_title_3 = R.string.offices_title_3;
        public static final int open_settings = R.string.open_settings;
        public static final int qr_subtitle = R.string.qr_subtitle;
        public static final int qr_title = R.string.qr_title;
        public static final int terms_checkbox = R.string.terms_checkbox;
        public static final int terms_title = R.string.loyalty_terms_title;
        public static final int tiers = R.string.tiers;
        public static final int vip_club = R.string.vip_club;
        public static final int vip_status = R.string.vip_status;
        public static final int vip_payment_title = R.string.vip_payment_title;
    }

    public static final class StyleIds {
        public static final int dialogTheme = R.style.dialogTheme;
    }

    public static final class ViewIds {
        public static final int agreeButton = R.id.agreeButton;
        public static final int agreeCheckBox = R.id.agreeCheckBox;
        public static final int dialogButton = R.id.dialog_button;
        public static final int dialogMessage = R.id.dialog_message;
        public static final int map = R.id.map;
        public static final int termsWebView = R.id.termsWebView;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_title = R.id.toolbar_title;
    }

    public static final class string {
        public static final int bad_request = R.string.bad_request;
        public static final int button = R.string.button;
        public static final int empty = R.string.empty;
        public static final int error = R.string.error;
        public static final int header = R.string.header;
        public static final int item_error = R.string.item_error;
        public static final int number_validation_error = R.string.number_validation_error;
        public static final int settings_friends_number = R.string.settings_friends_number;
        public static final int switch_label = R.string.switch_label;
        public static final int title = R.string.title;
        public static final int toolbar_title = R.string.toolbar_title;
    }
}
