/*
 * Converts the home-screen JSON object to MyTcellHomeResponse and back with Moshi, mapping 55
 * snake_case keys onto constructor parameters. fromJson looks each incoming key up in a fixed
 * options table, stores the decoded value in the local slot with the same index, and clears a
 * matching bit in one of two Int masks to record that the key was present. When every key that has
 * a default was seen, it calls the constructor directly; otherwise it reflectively calls Kotlin's
 * synthetic defaults constructor with the masks, so absent keys take their declared defaults.
 * toJson writes every property back under the same keys in the same order. The nested adapters are
 * requested from Moshi once at construction, and the reflective constructor is cached after its
 * first lookup.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to request nested adapters at construction time; afterwards the
 * adapter holds no per-call state apart from the cached constructor, so one instance serves
 * repeated reads and writes.
 */
public class MyTcellHomeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyTcellHomeResponse>() {
  /**
   * The position of each name is the index selectName returns in fromJson, so index N fills
   * resultN and owns one mask bit; inserting, removing or reordering a name shifts every branch
   * and bit after it. Keys keep their wire spelling, so responce_id and response_id are two
   * separate entries, and 999_status is the key for the status property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("add_pack_mb_avail",
      "add_pack_min_avail", "add_pack_sms_avail", "balance", "blocker", "current_month",
      "download_price", "play_market_version", "encoding", "err1_msg", "err2_code", "err2_msg",
      "err_msg", "exit_location_id", "fee_date_cnt", "fee_stat", "having_bonus", "initial",
      "lang_id", "main_avatar", "main_banner", "mb_ratio", "menu", "min_ratio", "mini_apps",
      "mini_banner", "mini_banner_top", "deposit", "months_free", "msisdn", "name", "nencoding",
      "projects", "exchange_rate", "weather_forecast", "quota_balance_txt", "avatar_url",
      "reconnect_serv", "remainder_mb", "remainder_mb_txt", "remainder_min", "remainder_min_txt",
      "remainder_sms", "remainder_sms_txt", "replenish_img_url", "responce_id", "response_id",
      "result", "wallet", "sliders", "sms_ratio", "999_status", "subscriber_id", "trpl_name",
      "unlim_pack_speed")

  /**
   * One adapter serves every property of its type, so this Double adapter handles all the Double?
   * keys; the last argument only names a property for Moshi's error messages.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "addPackMbAvail")

  private val blockerAdapter: JsonAdapter<Blocker> = moshi.adapter(Blocker::class.java, emptySet(),
      "blocker")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "currentMonth")

  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "err1Msg")

  /**
   * javaObjectType asks for the boxed Integer adapter, so a JSON null decodes to null instead of
   * failing as a primitive int would.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "err2Code")

  /**
   * Building a parameterized List<String> type makes Moshi resolve the element adapter too, rather
   * than handing back an adapter for a raw List.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "mainAvatar")

  private val listOfMenuAdapter: JsonAdapter<List<Menu>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Menu::class.java), emptySet(),
      "menu")

  private val listOfMiniAppAdapter: JsonAdapter<List<MiniApp>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MiniApp::class.java), emptySet(),
      "miniApps")

  private val listOfMiniBannerAdapter: JsonAdapter<List<MiniBanner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MiniBanner::class.java),
      emptySet(), "miniBanner")

  private val listOfMiniBannerTopAdapter: JsonAdapter<List<MiniBannerTop>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MiniBannerTop::class.java),
      emptySet(), "miniBannerTop")

  private val depositAdapter: JsonAdapter<Deposit> = moshi.adapter(Deposit::class.java, emptySet(),
      "deposit")

  /**
   * projects is decoded by Moshi's adapter for the Projects class, whose three members each take a
   * no-argument instance when their keys are missing.
   */
  private val projectsAdapter: JsonAdapter<Projects?> = moshi.adapter(Projects::class.java,
      emptySet(), "projects")

  private val exchangeRateAdapter: JsonAdapter<ExchangeRate> =
      moshi.adapter(ExchangeRate::class.java, emptySet(), "exchangeRate")

  private val listOfWeatherForecastAdapter: JsonAdapter<List<WeatherForecast>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WeatherForecast::class.java),
      emptySet(), "weatherForecast")

  /**
   * The boxed Boolean lets an absent or null wallet stay null.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "wallet")

  private val listOfSliderAdapter: JsonAdapter<List<Slider>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Slider::class.java), emptySet(),
      "sliders")

  @Volatile
  private var constructorRef: Constructor<MyTcellHomeResponse>? = null

  /**
   * Capacity 41 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 19
   * for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("MyTcellHomeResponse").append(')')
  }

  /**
   * Reads one JSON object into a MyTcellHomeResponse. A missing or null deposit, or an explicit
   * null exchange_rate or weather_forecast, ends in a JsonDataException built by Moshi's Util;
   * other type mismatches surface from the nested adapters.
   */
  public override fun fromJson(reader: JsonReader): MyTcellHomeResponse {
    // A null slot can mean the key was absent or was present with JSON null, which is why presence
    // is tracked separately in the two masks below.
    var result0: Double? = null
    var result1: Double? = null
    var result2: Double? = null
    var result3: Double? = null
    var result4: Blocker? = null
    var result5: String? = null
    var result6: String? = null
    var result7: String? = null
    var result8: String? = null
    var result9: Any? = null
    var result10: Int? = null
    var result11: String? = null
    var result12: Any? = null
    var result13: String? = null
    var result14: Int? = null
    var result15: String? = null
    var result16: Double? = null
    var result17: String? = null
    var result18: Int? = null
    var result19: List<String>? = null
    var result20: String? = null
    var result21: Double? = null
    var result22: List<Menu>? = null
    var result23: Double? = null
    var result24: List<MiniApp>? = null
    var result25: List<MiniBanner>? = null
    var result26: List<MiniBannerTop>? = null
    var result27: Deposit? = null
    var result28: Int? = null
    var result29: String? = null
    var result30: String? = null
    var result31: String? = null
    var result32: Projects? = null
    var result33: ExchangeRate? = null
    var result34: List<WeatherForecast>? = null
    var result35: String? = null
    var result36: String? = null
    var result37: Any? = null
    var result38: Double? = null
    var result39: String? = null
    var result40: Double? = null
    var result41: String? = null
    var result42: Double? = null
    var result43: String? = null
    var result44: String? = null
    var result45: Double? = null
    var result46: Int? = null
    var result47: Double? = null
    var result48: Boolean? = null
    var result49: List<Slider>? = null
    var result50: Double? = null
    var result51: Double? = null
    var result52: Double? = null
    var result53: String? = null
    var result54: Any? = null
    // Both masks start with all 32 bits set, and reading a key clears its bit: mask0 uses bit N
    // for indices 0 to 31, and mask1 uses bit N minus 32 for indices 32 to 54, so mask1 bits 23 to
    // 31 are never touched. A bit still set later tells the defaults constructor to use that
    // parameter's default.
    var mask0 = -1
    var mask1 = -1
    // beginObject accepts only an object start, so a JSON null has to be handled by a nullSafe
    // wrapper before it reaches this method.
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; a repeated key overwrites the earlier value and clears the
      // same bit again.
      when (reader.selectName(options)) {
        0 -> {
          result0 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = 0xFF_FF_FF_FE.toInt() and mask0
        }
        1 -> {
          result1 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = 0xFF_FF_FF_FD.toInt() and mask0
        }
        2 -> {
          result2 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = 0xFF_FF_FF_FB.toInt() and mask0
        }
        3 -> {
          // Example: if balance is the only key read, clearing bit 3 leaves mask0 at 0xFFFFFFF7.
          result3 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = 0xFF_FF_FF_F7.toInt() and mask0
        }
        4 -> {
          // The Blocker value is stored exactly as its adapter returns it, null included.
          result4 = blockerAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = 0xFF_FF_FF_EF.toInt() and mask0
        }
        5 -> {
          result5 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = 0xFF_FF_FF_DF.toInt() and mask0
        }
        6 -> {
          result6 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = 0xFF_FF_FF_BF.toInt() and mask0
        }
        7 -> {
          result7 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = 0xFF_FF_FF_7F.toInt() and mask0
        }
        8 -> {
          result8 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = 0xFF_FF_FE_FF.toInt() and mask0
        }
        9 -> {
          // err1_msg goes through the untyped adapter, so its runtime type follows the JSON value,
          // for example String for a string, Double for a number, or a map for an object.
          result9 = anyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = 0xFF_FF_FD_FF.toInt() and mask0
        }
        10 -> {
          result10 = intAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = 0xFF_FF_FB_FF.toInt() and mask0
        }
        11 -> {
          result11 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = 0xFF_FF_F7_FF.toInt() and mask0
        }
        12 -> {
          result12 = anyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = 0xFF_FF_EF_FF.toInt() and mask0
        }
        13 -> {
          result13 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = 0xFF_FF_DF_FF.toInt() and mask0
        }
        14 -> {
          result14 = intAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = 0xFF_FF_BF_FF.toInt() and mask0
        }
        15 -> {
          result15 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = 0xFF_FF_7F_FF.toInt() and mask0
        }
        16 -> {
          result16 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = 0xFF_FE_FF_FF.toInt() and mask0
        }
        17 -> {
          result17 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 17).inv()
          mask0 = 0xFF_FD_FF_FF.toInt() and mask0
        }
        18 -> {
          result18 = intAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 18).inv()
          mask0 = 0xFF_FB_FF_FF.toInt() and mask0
        }
        19 -> {
          // main_avatar is read as one whole JSON array; the list adapter, not this loop, walks
          // its elements.
          result19 = listOfStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 19).inv()
          mask0 = 0xFF_F7_FF_FF.toInt() and mask0
        }
        20 -> {
          result20 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 20).inv()
          mask0 = 0xFF_EF_FF_FF.toInt() and mask0
        }
        21 -> {
          result21 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 21).inv()
          mask0 = 0xFF_DF_FF_FF.toInt() and mask0
        }
        22 -> {
          result22 = listOfMenuAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask0 = 0xFF_BF_FF_FF.toInt() and mask0
        }
        23 -> {
          result23 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 23).inv()
          mask0 = 0xFF_7F_FF_FF.toInt() and mask0
        }
        24 -> {
          result24 = listOfMiniAppAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 24).inv()
          mask0 = 0xFE_FF_FF_FF.toInt() and mask0
        }
        25 -> {
          result25 = listOfMiniBannerAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 25).inv()
          mask0 = 0xFD_FF_FF_FF.toInt() and mask0
        }
        26 -> {
          result26 = listOfMiniBannerTopAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 26).inv()
          mask0 = 0xFB_FF_FF_FF.toInt() and mask0
        }
        27 -> {
          // deposit is the only key that clears no mask bit, so bit 27 of mask0 stays set, and a
          // JSON null here throws at once instead of being stored.
          result27 = depositAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deposit", "deposit", reader)
        }
        28 -> {
          result28 = intAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 28).inv()
          mask0 = 0xEF_FF_FF_FF.toInt() and mask0
        }
        29 -> {
          result29 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 29).inv()
          mask0 = 0xDF_FF_FF_FF.toInt() and mask0
        }
        30 -> {
          result30 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 30).inv()
          mask0 = 0xBF_FF_FF_FF.toInt() and mask0
        }
        31 -> {
          // 0x7FFFFFFF already fits in an Int, so clearing bit 31, the sign bit, needs no toInt.
          result31 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 31).inv()
          mask0 = 0x7F_FF_FF_FF and mask0
        }
        // From index 32 on, bits are counted in mask1, starting again at bit 0.
        32 -> {
          result32 = projectsAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask1 = 0xFF_FF_FF_FE.toInt() and mask1
        }
        33 -> {
          // exchange_rate rejects an explicit JSON null, but unlike deposit it still clears its
          // bit, so leaving the key out lets the constructor default apply.
          result33 = exchangeRateAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("exchangeRate", "exchange_rate", reader)
          // $mask = $mask and (1 shl 1).inv()
          mask1 = 0xFF_FF_FF_FD.toInt() and mask1
        }
        34 -> {
          // weather_forecast follows the same rule: null is refused, while an absent key falls
          // back to the default list.
          result34 = listOfWeatherForecastAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("weatherForecast", "weather_forecast", reader)
          // $mask = $mask and (1 shl 2).inv()
          mask1 = 0xFF_FF_FF_FB.toInt() and mask1
        }
        35 -> {
          result35 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 3).inv()
          mask1 = 0xFF_FF_FF_F7.toInt() and mask1
        }
        36 -> {
          result36 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 4).inv()
          mask1 = 0xFF_FF_FF_EF.toInt() and mask1
        }
        37 -> {
          result37 = anyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 5).inv()
          mask1 = 0xFF_FF_FF_DF.toInt() and mask1
        }
        38 -> {
          result38 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 6).inv()
          mask1 = 0xFF_FF_FF_BF.toInt() and mask1
        }
        39 -> {
          result39 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 7).inv()
          mask1 = 0xFF_FF_FF_7F.toInt() and mask1
        }
        40 -> {
          result40 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 8).inv()
          mask1 = 0xFF_FF_FE_FF.toInt() and mask1
        }
        41 -> {
          result41 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 9).inv()
          mask1 = 0xFF_FF_FD_FF.toInt() and mask1
        }
        42 -> {
          result42 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 10).inv()
          mask1 = 0xFF_FF_FB_FF.toInt() and mask1
        }
        43 -> {
          result43 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 11).inv()
          mask1 = 0xFF_FF_F7_FF.toInt() and mask1
        }
        44 -> {
          result44 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 12).inv()
          mask1 = 0xFF_FF_EF_FF.toInt() and mask1
        }
        45 -> {
          result45 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 13).inv()
          mask1 = 0xFF_FF_DF_FF.toInt() and mask1
        }
        46 -> {
          result46 = intAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 14).inv()
          mask1 = 0xFF_FF_BF_FF.toInt() and mask1
        }
        47 -> {
          result47 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 15).inv()
          mask1 = 0xFF_FF_7F_FF.toInt() and mask1
        }
        48 -> {
          result48 = booleanAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 16).inv()
          mask1 = 0xFF_FE_FF_FF.toInt() and mask1
        }
        49 -> {
          result49 = listOfSliderAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 17).inv()
          mask1 = 0xFF_FD_FF_FF.toInt() and mask1
        }
        50 -> {
          result50 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 18).inv()
          mask1 = 0xFF_FB_FF_FF.toInt() and mask1
        }
        51 -> {
          result51 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 19).inv()
          mask1 = 0xFF_F7_FF_FF.toInt() and mask1
        }
        52 -> {
          result52 = doubleAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 20).inv()
          mask1 = 0xFF_EF_FF_FF.toInt() and mask1
        }
        53 -> {
          result53 = stringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 21).inv()
          mask1 = 0xFF_DF_FF_FF.toInt() and mask1
        }
        54 -> {
          // Index 54 is the last option, so mask1 bits 0 to 22 are the only bits in mask1 that any
          // key can clear.
          result54 = anyAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 22).inv()
          mask1 = 0xFF_BF_FF_FF.toInt() and mask1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName consumes the unmatched key and skipValue discards its
          // whole value, nested arrays and objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The direct path needs every defaulted key to be present: mask0 then keeps only bit 27
    // (deposit), which is 0x08000000, and mask1 keeps only its unused bits 23 to 31, which is
    // 0xFF800000. Example: without balance, mask0 is 0x08000008, the test fails, and the
    // reflective path lets the constructor fill in balance's default.
    return if (mask0 == 0x08_00_00_00 && mask1 == 0xFF_80_00_00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      MyTcellHomeResponse(
        addPackMbAvail = result0,
        addPackMinAvail = result1,
        addPackSmsAvail = result2,
        balance = result3,
        blocker = result4,
        currentMonth = result5,
        downloadPrice = result6,
        playMarketVersion = result7,
        encoding = result8,
        err1Msg = result9,
        err2Code = result10,
        err2Msg = result11,
        errMsg = result12,
        exitLocationId = result13,
        feeDateCnt = result14,
        feeStat = result15,
        havingBonus = result16,
        initial = result17,
        langId = result18,
        mainAvatar = result19,
        mainBanner = result20,
        mbRatio = result21,
        menu = result22,
        minRatio = result23,
        miniApps = result24,
        miniBanner = result25,
        miniBannerTop = result26,
        deposit = result27
            ?: throw Util.missingProperty("deposit", "deposit", reader),
        monthsFree = result28,
        msisdn = result29,
        name = result30,
        nencoding = result31,
        projects = result32,
        exchangeRate = result33 as ExchangeRate,
        weatherForecast = result34 as List<WeatherForecast>,
        quotaBalanceTxt = result35,
        avatarUrl = result36,
        reconnectServ = result37,
        remainderMb = result38,
        remainderMbTxt = result39,
        remainderMin = result40,
        remainderMinTxt = result41,
        remainderSms = result42,
        remainderSmsTxt = result43,
        replenishImgUrl = result44,
        responceId = result45,
        responseId = result46,
        result = result47,
        wallet = result48,
        sliders = result49,
        smsRatio = result50,
        status = result51,
        subscriberId = result52,
        trplName = result53,
        unlimPackSpeed = result54
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily cached)
      val localConstructor: Constructor<MyTcellHomeResponse> = this.constructorRef ?:
          MyTcellHomeResponse::class.java.getDeclaredConstructor(Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Blocker::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Any::class.java, Int::class.javaObjectType, String::class.java,
          Any::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Int::class.javaObjectType, List::class.java,
          String::class.java, Double::class.javaObjectType, List::class.java, Double::class.javaObjectType,
          List::class.java, List::class.java, List::class.java, Deposit::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Projects::class.java, ExchangeRate::class.java, List::class.java, String::class.java,
          String::class.java, Any::class.java, Double::class.javaObjectType, String::class.java,
          Double::class.javaObjectType, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, Double::class.javaObjectType,
          Int::class.javaObjectType, Double::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          String::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The Class list above must mirror the 55 constructor parameters in declaration
              // order, then one Int per mask, then the marker type; any change to the class's
              // parameters must be repeated there, or getDeclaredConstructor throws
              // NoSuchMethodException.
              this.constructorRef = it
          }
      // The masks are passed as read, so each set bit makes the synthetic constructor ignore the
      // passed value (null for an absent key) and use that parameter's default. The final null
      // fills the marker slot, and deposit is still checked first, throwing missingProperty when
      // it was never read.
      localConstructor.newInstance(
          /* addPackMbAvail = */ result0,
          /* addPackMinAvail = */ result1,
          /* addPackSmsAvail = */ result2,
          /* balance = */ result3,
          /* blocker = */ result4,
          /* currentMonth = */ result5,
          /* downloadPrice = */ result6,
          /* playMarketVersion = */ result7,
          /* encoding = */ result8,
          /* err1Msg = */ result9,
          /* err2Code = */ result10,
          /* err2Msg = */ result11,
          /* errMsg = */ result12,
          /* exitLocationId = */ result13,
          /* feeDateCnt = */ result14,
          /* feeStat = */ result15,
          /* havingBonus = */ result16,
          /* initial = */ result17,
          /* langId = */ result18,
          /* mainAvatar = */ result19,
          /* mainBanner = */ result20,
          /* mbRatio = */ result21,
          /* menu = */ result22,
          /* minRatio = */ result23,
          /* miniApps = */ result24,
          /* miniBanner = */ result25,
          /* miniBannerTop = */ result26,
          /* deposit = */ result27 ?: throw Util.missingProperty("deposit", "deposit", reader),
          /* monthsFree = */ result28,
          /* msisdn = */ result29,
          /* name = */ result30,
          /* nencoding = */ result31,
          /* projects = */ result32,
          /* exchangeRate = */ result33,
          /* weatherForecast = */ result34,
          /* quotaBalanceTxt = */ result35,
          /* avatarUrl = */ result36,
          /* reconnectServ = */ result37,
          /* remainderMb = */ result38,
          /* remainderMbTxt = */ result39,
          /* remainderMin = */ result40,
          /* remainderMinTxt = */ result41,
          /* remainderSms = */ result42,
          /* remainderSmsTxt = */ result43,
          /* replenishImgUrl = */ result44,
          /* responceId = */ result45,
          /* responseId = */ result46,
          /* result = */ result47,
          /* wallet = */ result48,
          /* sliders = */ result49,
          /* smsRatio = */ result50,
          /* status = */ result51,
          /* subscriberId = */ result52,
          /* trplName = */ result53,
          /* unlimPackSpeed = */ result54,
          /* mask0 = */ mask0,
          /* mask1 = */ mask1,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Writes every property under its JSON key in the same order as options, handing each value to
   * the adapter for its type; null properties reach the nullable adapters, which emit JSON null
   * through the writer.
   */
  public override fun toJson(writer: JsonWriter, value_: MyTcellHomeResponse?) {
    if (value_ == null) {
      // A null top-level value is rejected; a caller that needs to write null must wrap this
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("add_pack_mb_avail")
    doubleAdapter.toJson(writer, value_.addPackMbAvail)
    writer.name("add_pack_min_avail")
    doubleAdapter.toJson(writer, value_.addPackMinAvail)
    writer.name("add_pack_sms_avail")
    doubleAdapter.toJson(writer, value_.addPackSmsAvail)
    writer.name("balance")
    doubleAdapter.toJson(writer, value_.balance)
    writer.name("blocker")
    blockerAdapter.toJson(writer, value_.blocker)
    writer.name("current_month")
    stringAdapter.toJson(writer, value_.currentMonth)
    writer.name("download_price")
    stringAdapter.toJson(writer, value_.downloadPrice)
    writer.name("play_market_version")
    stringAdapter.toJson(writer, value_.playMarketVersion)
    writer.name("encoding")
    stringAdapter.toJson(writer, value_.encoding)
    writer.name("err1_msg")
    anyAdapter.toJson(writer, value_.err1Msg)
    writer.name("err2_code")
    intAdapter.toJson(writer, value_.err2Code)
    writer.name("err2_msg")
    stringAdapter.toJson(writer, value_.err2Msg)
    writer.name("err_msg")
    anyAdapter.toJson(writer, value_.errMsg)
    writer.name("exit_location_id")
    stringAdapter.toJson(writer, value_.exitLocationId)
    writer.name("fee_date_cnt")
    intAdapter.toJson(writer, value_.feeDateCnt)
    writer.name("fee_stat")
    stringAdapter.toJson(writer, value_.feeStat)
    writer.name("having_bonus")
    doubleAdapter.toJson(writer, value_.havingBonus)
    writer.name("initial")
    stringAdapter.toJson(writer, value_.initial)
    writer.name("lang_id")
    intAdapter.toJson(writer, value_.langId)
    writer.name("main_avatar")
    listOfStringAdapter.toJson(writer, value_.mainAvatar)
    writer.name("main_banner")
    stringAdapter.toJson(writer, value_.mainBanner)
    writer.name("mb_ratio")
    doubleAdapter.toJson(writer, value_.mbRatio)
    writer.name("menu")
    listOfMenuAdapter.toJson(writer, value_.menu)
    writer.name("min_ratio")
    doubleAdapter.toJson(writer, value_.minRatio)
    writer.name("mini_apps")
    listOfMiniAppAdapter.toJson(writer, value_.miniApps)
    writer.name("mini_banner")
    listOfMiniBannerAdapter.toJson(writer, value_.miniBanner)
    writer.name("mini_banner_top")
    listOfMiniBannerTopAdapter.toJson(writer, value_.miniBannerTop)
    writer.name("deposit")
    depositAdapter.toJson(writer, value_.deposit)
    writer.name("months_free")
    intAdapter.toJson(writer, value_.monthsFree)
    writer.name("msisdn")
    stringAdapter.toJson(writer, value_.msisdn)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("nencoding")
    stringAdapter.toJson(writer, value_.nencoding)
    writer.name("projects")
    projectsAdapter.toJson(writer, value_.projects)
    writer.name("exchange_rate")
    exchangeRateAdapter.toJson(writer, value_.exchangeRate)
    writer.name("weather_forecast")
    listOfWeatherForecastAdapter.toJson(writer, value_.weatherForecast)
    writer.name("quota_balance_txt")
    stringAdapter.toJson(writer, value_.quotaBalanceTxt)
    writer.name("avatar_url")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("reconnect_serv")
    anyAdapter.toJson(writer, value_.reconnectServ)
    writer.name("remainder_mb")
    doubleAdapter.toJson(writer, value_.remainderMb)
    writer.name("remainder_mb_txt")
    stringAdapter.toJson(writer, value_.remainderMbTxt)
    writer.name("remainder_min")
    doubleAdapter.toJson(writer, value_.remainderMin)
    writer.name("remainder_min_txt")
    stringAdapter.toJson(writer, value_.remainderMinTxt)
    writer.name("remainder_sms")
    doubleAdapter.toJson(writer, value_.remainderSms)
    writer.name("remainder_sms_txt")
    stringAdapter.toJson(writer, value_.remainderSmsTxt)
    writer.name("replenish_img_url")
    stringAdapter.toJson(writer, value_.replenishImgUrl)
    // responce_id and responseId are written as two separate keys, a Double and an Int, the same
    // way fromJson reads them.
    writer.name("responce_id")
    doubleAdapter.toJson(writer, value_.responceId)
    writer.name("response_id")
    intAdapter.toJson(writer, value_.responseId)
    writer.name("result")
    doubleAdapter.toJson(writer, value_.result)
    writer.name("wallet")
    booleanAdapter.toJson(writer, value_.wallet)
    writer.name("sliders")
    listOfSliderAdapter.toJson(writer, value_.sliders)
    writer.name("sms_ratio")
    doubleAdapter.toJson(writer, value_.smsRatio)
    // status goes out under 999_status, the key fromJson reads it from, so a write followed by a
    // read gives back the same field.
    writer.name("999_status")
    doubleAdapter.toJson(writer, value_.status)
    writer.name("subscriber_id")
    doubleAdapter.toJson(writer, value_.subscriberId)
    writer.name("trpl_name")
    stringAdapter.toJson(writer, value_.trplName)
    writer.name("unlim_pack_speed")
    anyAdapter.toJson(writer, value_.unlimPackSpeed)
    writer.endObject()
  }
}
