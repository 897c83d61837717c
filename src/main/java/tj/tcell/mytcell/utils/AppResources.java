package tj.tcell.mytcell.utils;

import tj.tcell.odp.R;

/** The Java screens' resource holder, under the names they use: each value is the app's R. */
public final class AppResources {

    private AppResources() {
    }

    public static final class Colors {
        public static final int statusBar = R.color.statusBar;
    }

    public static final class LayoutIds {
        public static final int SPECIAL_OFFER = R.layout.special_offer;
        public static final int activityChat = R.layout.activity_chat;
        public static final int activityChatWebView = R.layout.activity_chat_web_view;
        public static final int activitySupport = R.layout.activity_support;
        public static final int activity_qr = R.layout.activity_qr;
        public static final int activity_roaming = R.layout.activity_roaming;
        public static final int activity_roaming_detailed = R.layout.activity_roaming_detailed;
        public static final int activity_vip = R.layout.activity_vip;
        public static final int activity_vip_payment = R.layout.activity_vip_payment;
        public static final int activity_web = R.layout.activity_web;
        public static final int activity_web_view = R.layout.activity_web_view;
        public static final int dialog_error = R.layout.dialog_error;
        public static final int item_roaming_group = R.layout.item_roaming_group;
        public static final int item_roaming_rate = R.layout.item_roaming_rate;
        public static final int searchCatchLuck = R.layout.search_catch_luck;
    }

    public static final class StringIds {
        public static final int agreement = R.string.agreement;
        public static final int bank_agreement = R.string.bank_agreement;
        public static final int bank_callAdditionNum = R.string.bank_callAdditionNum;
        public static final int bank_callMainNum = R.string.bank_callMainNum;
        public static final int bank_chat = R.string.bank_chat;
        public static final int bank_faq = R.string.bank_faq;
        public static final int bank_mail = R.string.bank_mail;
        public static final int bank_subject = R.string.bank_subject;
        public static final int bank_work = R.string.bank_work;
        public static final int callAdditionNum = R.string.callAdditionNum;
        public static final int callMainNum = R.string.callMainNum;
        public static final int chat = R.string.chat;
        public static final int corp_agreement = R.string.corp_agreement;
        public static final int corp_callAdditionNum = R.string.corp_callAdditionNum;
        public static final int corp_callMainNum = R.string.corp_callMainNum;
        public static final int corp_chat = R.string.corp_chat;
        public static final int corp_faq = R.string.corp_faq;
        public static final int corp_mail = R.string.corp_mail;
        public static final int corp_subject = R.string.corp_subject;
        public static final int corp_work = R.string.corp_work;
        public static final int faq = R.string.faq;
        public static final int mail = R.string.mail;
        public static final int roaming_empty_1 = R.string.roaming_empty_1;
        public static final int roaming_empty_2 = R.string.roaming_empty_2;
        public static final int roaming_empty_3 = R.string.roaming_empty_3;
        public static final int roaming_tab_first_1 = R.string.roaming_tab_first_1;
        public static final int roaming_tab_first_2 = R.string.roaming_tab_first_2;
        public static final int roaming_tab_first_3 = R.string.roaming_tab_first_3;
        public static final int roaming_tab_second_1 = R.string.roaming_tab_second_1;
        public static final int roaming_tab_second_2 = R.string.roaming_tab_second_2;
        public static final int roaming_tab_second_3 = R.string.roaming_tab_second_3;
        public static final int roaming_title_1 = R.string.roaming_title_1;
        public static final int roaming_title_2 = R.string.roaming_title_2;
        public static final int roaming_title_3 = R.string.roaming_title_3;
        public static final int subject = R.string.subject;
        public static final int work = R.string.work;
    }

    public static final class StyleIds {
        public static final int custom_dialog = R.style.custom_dialog;
    }

    public static final class Styles {
        public static final int CityDialogTheme = R.style.CityDialogTheme;
        public static final int ErrorDialogTheme = R.style.ErrorDialogTheme;
        public static final int FilterDialogTheme = R.style.FilterDialogTheme;
        public static final int HelpDialogTheme = R.style.HelpDialogTheme;
    }

    public static final class ViewIds {
        public static final int EMPTY_IMAGE = R.id.empty_image;
        public static final int FOOTER_VIEW = R.id.footer_view;
        public static final int HEADER_VIEW = R.id.header_view;
        public static final int MESSAGE_VIEW = R.id.message_view;
        public static final int PROGRESS_BAR = R.id.progress_bar;
        public static final int RECYCLER_VIEW = R.id.recycler_view;
        public static final int ROUNDED_IMAGE = R.id.rounded_image;
        public static final int TITLE_VIEW = R.id.title_view;
        public static final int TOGGLE_SWITCH = R.id.toggle_switch;
        public static final int TOOLBAR = R.id.toolbar;
        public static final int TOOLBAR_TITLE = R.id.toolbar_title;
        public static final int agreement = R.id.agreement;
        public static final int amount_text = R.id.amount_text;
        public static final int back_button = R.id.back_button;
        public static final int back_image = R.id.back_image;
        public static final int banner_card = R.id.banner_card;
        public static final int banner_pager = R.id.banner_pager;
        public static final int banner_title = R.id.banner_title;
        public static final int callAdditionNumText = R.id.callAdditionNumText;
        public static final int callMainNumLayout = R.id.callMainNumLayout;
        public static final int callMainNumText = R.id.callMainNumText;
        public static final int catchLuckList = R.id.catchLuckList;
        public static final int category_label = R.id.category_label;
        public static final int chattitle = R.id.chattitle;
        public static final int city_label = R.id.city_label;
        public static final int city_picker = R.id.city_picker;
        public static final int close_image = R.id.close_image;
        public static final int contentFrame = R.id.contentFrame;
        public static final int dateHeader = R.id.dateHeader;
        public static final int date_text = R.id.date_text;
        public static final int description = R.id.description;
        public static final int dialog_button = R.id.dialog_button;
        public static final int dialog_message = R.id.dialog_message;
        public static final int emailLayout = R.id.emailLayout;
        public static final int empty_layout = R.id.empty_layout;
        public static final int empty_message = R.id.empty_message;
        public static final int expandable_list = R.id.expandable_list;
        public static final int facebook = R.id.facebook;
        public static final int faq = R.id.faq;
        public static final int filter_card = R.id.filter_card;
        public static final int group_title = R.id.group_title;
        public static final int header = R.id.header;
        public static final int header_text = R.id.header_text;
        public static final int help_label = R.id.help_label;
        public static final int idHeader = R.id.idHeader;
        public static final int instagram = R.id.instagram;
        public static final int logo_image = R.id.logo_image;
        public static final int loyalty_label = R.id.loyalty_label;
        public static final int mail = R.id.mail;
        public static final int name_text = R.id.name_text;
        public static final int notFound = R.id.notFound;
        public static final int number_text = R.id.number_text;
        public static final int ok = R.id.ok;
        public static final int page_indicator = R.id.page_indicator;
        public static final int pb = R.id.pb;
        public static final int periodSpinner = R.id.periodSpinner;
        public static final int priceHeader = R.id.priceHeader;
        public static final int primary_list = R.id.primary_list;
        public static final int primary_progress = R.id.primary_progress;
        public static final int progress_bar = R.id.progress_bar;
        public static final int qr_image = R.id.qr_image;
        public static final int qr_subtitle = R.id.qr_subtitle;
        public static final int qr_title = R.id.qr_title;
        public static final int rate_icon = R.id.rate_icon;
        public static final int rate_price = R.id.rate_price;
        public static final int rate_title = R.id.rate_title;
        public static final int root_layout = R.id.root_layout;
        public static final int scan_card = R.id.scan_card;
        public static final int scanner_view = R.id.scanner_view;
        public static final int searchInput = R.id.searchInput;
        public static final int secondary_list = R.id.secondary_list;
        public static final int secondary_progress = R.id.secondary_progress;
        public static final int status_text = R.id.status_text;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tertiary_progress = R.id.tertiary_progress;
        public static final int title_toolbar = R.id.title_toolbar;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbarTitle = R.id.toolbarTitle;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int total = R.id.total;
        public static final int viber1 = R.id.viber1;
        public static final int view_pager = R.id.view_pager;
        public static final int vip_toolbar = R.id.vip_toolbar;
        public static final int vip_toolbar_title = R.id.vip_toolbar_title;
        public static final int vk = R.id.vk;
        public static final int web_toolbar = R.id.web_toolbar;
        public static final int web_view = R.id.web_view;
        public static final int work = R.id.work;
    }

    public static final class color {
        public static final int STATUS_BAR = R.color.status_bar;
        public static final int chinese_white = R.color.chinese_white;
        public static final int statusBar = R.color.statusBar;
    }

    public static final class drawable {
        public static final int EMPTY = R.drawable.empty;
        public static final int ERROR = R.drawable.error;
        public static final int dialog_background = R.drawable.dialog_background;
        public static final int ic_office_marker = R.drawable.ic_office_marker;
        public static final int ic_rate_type_1 = R.drawable.ic_rate_type_1;
        public static final int ic_rate_type_2 = R.drawable.ic_rate_type_2;
        public static final int ic_rate_type_4 = R.drawable.ic_rate_type_4;
        public static final int ic_rate_type_5 = R.drawable.ic_rate_type_5;
        public static final int scan_card_background = R.drawable.scan_card_background;
    }
}
