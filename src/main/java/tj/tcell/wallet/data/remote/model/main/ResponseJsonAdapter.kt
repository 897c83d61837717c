/*
 * Reads and writes a Response by handing each of its six JSON keys to a nested adapter obtained
 * from the Moshi instance at construction. fromJson scans the object once and fills one nullable
 * local per key, in whatever order the keys arrive. It skips unknown keys and checks for missing
 * fields only after endObject. toJson writes all six keys in a fixed order, so the output order
 * never depends on the input order.
 */
package tj.tcell.wallet.data.remote.model.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Response>() {
    /**
     * The indices 0 to 5 returned by selectName follow this list. Reordering it without reordering
     * the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("menu", "notification", "sliders",
            "subs_info", "top_services", "wallet_info")

    /**
     * The element type is built with Types.newParameterizedType so that Moshi resolves an adapter
     * for List<Menu> rather than for a raw List.
     */
    private val menuAdapter: JsonAdapter<List<Menu>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Menu::class.java), emptySet(), "menu")

    private val notificationAdapter: JsonAdapter<Notification> = moshi.adapter(Notification::class.java,
            emptySet(), "notification")

    private val slidersAdapter: JsonAdapter<List<Slider>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Slider::class.java), emptySet(), "sliders")

    /**
     * The last argument is the Kotlin property name used in Moshi's error messages, which is why
     * it reads subsInfo while the JSON key is subs_info.
     */
    private val subsInfoAdapter: JsonAdapter<SubsInfo> = moshi.adapter(SubsInfo::class.java,
        emptySet(), "subsInfo")

    private val topServicesAdapter: JsonAdapter<List<TopService>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TopService::class.java),
        emptySet(), "topServices")

    private val walletInfoAdapter: JsonAdapter<WalletInfo> = moshi.adapter(WalletInfo::class.java,
        emptySet(), "walletInfo")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Response").append(')')
        }

    /**
     * A key repeated in the input overwrites its earlier value, because each branch simply
     * reassigns its local.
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
                // An explicit JSON null throws unexpectedNull, which names both the property and
                // the JSON key, as the subs_info branch below shows.
                0 -> menu = menuAdapter.fromJson(reader) ?: throw Util.unexpectedNull("menu", "menu",
                        reader)
                1 -> notification = notificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notification",
                        "notification", reader)
                2 -> sliders = slidersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sliders",
                        "sliders", reader)
                3 -> subsInfo = subsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subsInfo",
                        "subs_info", reader)
                4 -> topServices = topServicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topServices",
                        "top_services", reader)
                5 -> walletInfo = walletInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walletInfo",
                        "wallet_info", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole nested value, so an unknown key holding an
                    // object or array is dropped without disturbing the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each absent key is reported by missingProperty. For example, a payload lacking
        // wallet_info reaches this point with walletInfo still null and throws.
        return Response(
            menu = menu ?: throw Util.missingProperty("menu", "menu", reader),
            notification = notification ?: throw Util.missingProperty("notification", "notification",
                    reader),
            sliders = sliders ?: throw Util.missingProperty("sliders", "sliders", reader),
            subsInfo = subsInfo ?: throw Util.missingProperty("subsInfo", "subs_info", reader),
            topServices = topServices ?: throw Util.missingProperty("topServices", "top_services",
                    reader),
            walletInfo = walletInfo ?: throw Util.missingProperty("walletInfo", "wallet_info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
}
