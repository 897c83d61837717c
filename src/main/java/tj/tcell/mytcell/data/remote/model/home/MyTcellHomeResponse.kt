/*
 * Holds the home-screen payload that Moshi builds from a single JSON object: balance and bonus,
 * remaining megabytes, minutes and SMS as numbers, display text and ratios, add-on pack amounts,
 * and tariff and subscriber details. It also nests lists for menus, banners, mini apps, sliders
 * and weather forecasts, plus objects for deposit, projects, exchange rate and blocker. Each
 * property is bound to its JSON key through its @Json name, so renaming a Kotlin property does not
 * change which key it reads.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses a constructor default only when a key is missing. An explicit
 * JSON null is stored as null in the nullable properties, but makes parsing fail for deposit,
 * exchangeRate and weatherForecast, which are non-null. Because deposit has no default, its key
 * must also be present. Properties typed Any receive whatever JSON value arrives, decoded as a
 * map, list, string, double or boolean. The keys 999_status, responce_id and response_id map to
 * status, responceId and responseId respectively.
 */
@JsonClass(generateAdapter = true)
data class MyTcellHomeResponse(
    @Json(name = "add_pack_mb_avail")
    val addPackMbAvail: Double? = 0.0,
    @Json(name = "add_pack_min_avail")
    val addPackMinAvail: Double? = 0.0,
    @Json(name = "add_pack_sms_avail")
    val addPackSmsAvail: Double? = 0.0,
    @Json(name = "balance")
    val balance: Double? = 0.0,
    @Json(name = "blocker")
    val blocker: Blocker? = Blocker(),
    @Json(name = "current_month")
    val currentMonth: String? = "",
    @Json(name = "download_price")
    val downloadPrice: String? = "",
    @Json(name = "play_market_version")
    val playMarketVersion: String? = "",
    @Json(name = "encoding")
    val encoding: String? = "",
    @Json(name = "err1_msg")
    val err1Msg: Any? = Any(),
    @Json(name = "err2_code")
    val err2Code: Int? = 0,
    @Json(name = "err2_msg")
    val err2Msg: String? = "",
    @Json(name = "err_msg")
    val errMsg: Any? = Any(),
    @Json(name = "exit_location_id")
    val exitLocationId: String? = "",
    @Json(name = "fee_date_cnt")
    val feeDateCnt: Int? = 0,
    @Json(name = "fee_stat")
    val feeStat: String? = "",
    @Json(name = "having_bonus")
    val havingBonus: Double? = 0.0,
    @Json(name = "initial")
    val initial: String? = "",
    @Json(name = "lang_id")
    val langId: Int? = 0,
    @Json(name = "main_avatar")
    val mainAvatar: List<String>? = emptyList(),
    @Json(name = "main_banner")
    val mainBanner: String? = "",
    @Json(name = "mb_ratio")
    val mbRatio: Double? = 0.0,
    @Json(name = "menu")
    val menu: List<Menu>? = emptyList(),
    @Json(name = "min_ratio")
    val minRatio: Double? = 0.0,
    @Json(name = "mini_apps")
    val miniApps: List<MiniApp>? = emptyList(),
    @Json(name = "mini_banner")
    val miniBanner: List<MiniBanner>? = emptyList(),
    @Json(name = "mini_banner_top")
    val miniBannerTop: List<MiniBannerTop>? = emptyList(),
    @Json(name = "deposit")
    val deposit: Deposit,
    @Json(name = "months_free")
    val monthsFree: Int? = 0,
    @Json(name = "msisdn")
    val msisdn: String? = "",
    @Json(name = "name")
    val name: String? = "",
    @Json(name = "nencoding")
    val nencoding: String? = "",
    @Json(name = "projects")
    val projects: Projects? = Projects(),
    @Json(name = "exchange_rate")
    val exchangeRate: ExchangeRate = ExchangeRate(),
    @Json(name = "weather_forecast")
    val weatherForecast: List<WeatherForecast> = emptyList(),
    @Json(name = "quota_balance_txt")
    val quotaBalanceTxt: String? = "",
    @Json(name = "avatar_url")
    val avatarUrl: String? = "",
    @Json(name = "reconnect_serv")
    val reconnectServ: Any? = Any(),
    @Json(name = "remainder_mb")
    val remainderMb: Double? = 0.0,
    @Json(name = "remainder_mb_txt")
    val remainderMbTxt: String? = "",
    @Json(name = "remainder_min")
    val remainderMin: Double? = 0.0,
    @Json(name = "remainder_min_txt")
    val remainderMinTxt: String? = "",
    @Json(name = "remainder_sms")
    val remainderSms: Double? = 0.0,
    @Json(name = "remainder_sms_txt")
    val remainderSmsTxt: String? = "",
    @Json(name = "replenish_img_url")
    val replenishImgUrl: String? = "",
    @Json(name = "responce_id")
    val responceId: Double? = 0.0,
    @Json(name = "response_id")
    val responseId: Int? = 0,
    @Json(name = "result")
    val result: Double? = 0.0,
    @Json(name = "wallet")
    val wallet: Boolean? = true,
    @Json(name = "sliders")
    val sliders: List<Slider>? = emptyList(),
    @Json(name = "sms_ratio")
    val smsRatio: Double? = 0.0,
    @Json(name = "999_status")
    val status: Double? = 0.0,
    @Json(name = "subscriber_id")
    val subscriberId: Double? = 0.0,
    @Json(name = "trpl_name")
    val trplName: String? = "",
    @Json(name = "unlim_pack_speed")
    val unlimPackSpeed: Any? = Any()
)
