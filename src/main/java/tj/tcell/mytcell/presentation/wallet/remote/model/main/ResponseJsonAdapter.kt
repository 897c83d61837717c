/*
 * Converts a JSON object with six keys to and from a Response, delegating each key's value to a
 * nested adapter obtained from the Moshi instance at construction. Reading collects each value
 * into a nullable local and builds Response only after the object closes, so every key is required
 * and none may be JSON null. Writing emits all six keys in a fixed order, mapping the camelCase
 * properties back to the snake_case JSON names.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tj.tcell.mytcell.data.remote.model.home.Menu
import tj.tcell.mytcell.data.remote.model.home.Slider

class ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Response>() {
    /**
     * The when branches in fromJson depend on this order: selectName returns 0 for "menu" through
     * 5 for "wallet_info", so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("menu", "notification", "sliders", "subs_info", "top_services", "wallet_info")
    /**
     * Each adapter is resolved once per ResponseJsonAdapter instance, and the last argument only
     * labels the property in error messages; the Menu and Slider element types are the ones
     * imported from the data home model package.
     */
    private val menuAdapter: JsonAdapter<List<Menu>> = moshi.adapter(Types.newParameterizedType(List::class.java, Menu::class.java), emptySet(), "menu")
    private val notificationAdapter: JsonAdapter<Notification> = moshi.adapter(Notification::class.java, emptySet(), "notification")
    private val slidersAdapter: JsonAdapter<List<Slider>> = moshi.adapter(Types.newParameterizedType(List::class.java, Slider::class.java), emptySet(), "sliders")
    private val subsInfoAdapter: JsonAdapter<SubsInfo> = moshi.adapter(SubsInfo::class.java, emptySet(), "subsInfo")
    private val topServicesAdapter: JsonAdapter<List<TopService>> = moshi.adapter(Types.newParameterizedType(List::class.java, TopService::class.java), emptySet(), "topServices")
    private val walletInfoAdapter: JsonAdapter<WalletInfo> = moshi.adapter(WalletInfo::class.java, emptySet(), "walletInfo")

    /**
     * If a key appears twice, the later value overwrites the earlier one; a JSON null for any
     * known key throws at once through unexpectedNull instead of leaving the local unset.
     */
    override fun fromJson(reader: JsonReader): Response {
        var menu: List<Menu>? = null
        var notification: Notification? = null
        var sliders: List<Slider>? = null
        var subsInfo: SubsInfo? = null
        var topServices: List<TopService>? = null
        var walletInfo: WalletInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> menu = menuAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menu", "menu", reader)
                1 -> notification = notificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notification", "notification", reader)
                2 -> sliders = slidersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sliders", "sliders", reader)
                3 -> subsInfo = subsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subsInfo", "subs_info", reader)
                4 -> topServices = topServicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topServices", "top_services", reader)
                5 -> walletInfo = walletInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletInfo", "wallet_info", reader)
                -1 -> {
                    // selectName returned -1 for a name not in options, so the name and its whole
                    // value, however deeply nested, are both consumed to keep the reader
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared; for example, an object
        // without "wallet_info" throws missingProperty naming walletInfo and wallet_info.
        return Response(
            menu = menu ?: throw Util.missingProperty("menu", "menu", reader),
            notification = notification ?: throw Util.missingProperty("notification", "notification", reader),
            sliders = sliders ?: throw Util.missingProperty("sliders", "sliders", reader),
            subsInfo = subsInfo ?: throw Util.missingProperty("subsInfo", "subs_info", reader),
            topServices = topServices ?: throw Util.missingProperty("topServices", "top_services", reader),
            walletInfo = walletInfo ?: throw Util.missingProperty("walletInfo", "wallet_info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Response?) {
        // A null Response cannot be written directly; the adapter returned by nullSafe() writes a
        // JSON null instead.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("menu")
        menuAdapter.toJson(writer, value_.menu)
        writer.name("notification")
        notificationAdapter.toJson(writer, value_.notification)
        writer.name("sliders")
        slidersAdapter.toJson(writer, value_.sliders)
        writer.name("subs_info")
        subsInfoAdapter.toJson(writer, value_.subsInfo)
        writer.name("top_services")
        topServicesAdapter.toJson(writer, value_.topServices)
        writer.name("wallet_info")
        walletInfoAdapter.toJson(writer, value_.walletInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Response)"
}
