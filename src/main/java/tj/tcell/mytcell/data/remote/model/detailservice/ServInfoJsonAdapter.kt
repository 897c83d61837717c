/*
 * Converts between JSON objects and ServInfo. fromJson reads each known key through one of three
 * shared adapters and records in a bitmask which defaulted properties appeared. When every
 * defaulted key is present, it calls the constructor directly. Otherwise it calls Kotlin's
 * synthetic defaults constructor through reflection, cached in constructorRef, so absent keys get
 * ServInfo's declared defaults. toJson writes all fifteen keys in a fixed order. The order of
 * options must match the when branch indices and mask bits in fromJson.
 */
package tj.tcell.mytcell.data.remote.model.detailservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adaptador que convierte entre el modelo "ServInfo" y
 * un objeto JSON
 */
class ServInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServInfo>() {
    /**
     * A name's position here is the index selectName returns: "err_msg" is 0 and "ussd_command" is
     * 14. Each when branch and its mask bit depend on this order, so reordering the list would
     * misassign values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("err_msg", "fee_date_txt", "icon_serv", "img_serv", "reconnect", "remainder", "serv_desc", "serv_desc2", "serv_header", "serv_id", "serv_name", "serv_stat_id", "serv_type_id", "total_prov", "ussd_command")

    /**
     * Shared by all eight String properties; it returns null for a JSON null, which is why the
     * type is String?.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            setOf(),
            "errMsg")

    /**
     * Reads fee_date_txt as Moshi's generic value for Any, such as a string, number, map or list.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
        moshi.adapter(Any::class.java,
            setOf(),
            "feeDateTxt")

    /**
     * Uses the boxed Integer type so a JSON null can come back as null; it is shared by all six
     * Int properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType,
            emptySet(),
            "reconnect")

    /**
     * Constructor cached on the first fromJson call that lacks a defaulted key. Volatile makes a
     * stored reference visible to other threads, and concurrent first calls may each look it up
     * before one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ServInfo>? = null

    /**
     * Lee un objeto JSON y construye un ServInfo; las propiedades ausentes
     * toman su valor predeterminado
     */
    override fun fromJson(reader: JsonReader): ServInfo? {
        // These start at the same values as ServInfo's defaults, but on the reflective path the
        // constructor picks defaults from mask0, not from these locals.
        var errMsg: String? = ""
        var feeDateTxt: Any? = null
        var iconServ: String? = ""
        var imgServ: String? = ""
        var reconnect: Int? = 0
        var remainder: Int? = 0
        var servDesc: String? = ""
        var servDesc2: String? = ""
        var servHeader: String? = ""
        var servId: Int? = 0
        var servName: String? = ""
        var servStatId: Int? = 0
        var servTypeId: Int? = 0
        var totalProv: Int? = 0
        var ussdCommand: String? = ""
        // All 32 bits start set. Reading the key at options index i clears bit i, so a bit still
        // set at the end means that key was absent and its default should be used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    errMsg = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // replaces the "" default instead of being ignored.
                    mask0 = mask0 and 0x00000001.inv()
                }
                // Index 1 has no bit to clear, so bit 1 (0x2) stays set whether or not
                // fee_date_txt appears.
                1 -> {
                    // Note: This has no `mask0 and <bit>.inv()` because it has no default value
                    feeDateTxt = nullableAnyAdapter.fromJson(reader)
                }
                2 -> {
                    iconServ = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    imgServ = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // If a key repeats, the later value overwrites the earlier one; the bit is
                    // simply cleared again.
                    reconnect = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    remainder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    servDesc = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    servDesc2 = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    servHeader = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    servId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    servName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    servStatId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    servTypeId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    totalProv = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    ussdCommand = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                -1 -> {
                    // Unknown names are consumed with their values so that extra server fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Todas las propiedades con valor predeterminado fueron leídas
        return if (mask0 == 0xffff8002.toInt()) {
            // Reached only when mask0 equals 0xffff8002: bits 0 and 2–14 were cleared by all
            // fourteen defaulted keys, while bit 1 and bits 15–31 stay set. Every value is then
            // known, so the primary constructor is called without reflection.
            ServInfo(
                errMsg = errMsg,
                feeDateTxt = feeDateTxt,
                iconServ = iconServ,
                imgServ = imgServ,
                reconnect = reconnect,
                remainder = remainder,
                servDesc = servDesc,
                servDesc2 = servDesc2,
                servHeader = servHeader,
                servId = servId,
                servName = servName,
                servStatId = servStatId,
                servTypeId = servTypeId,
                totalProv = totalProv,
                ussdCommand = ussdCommand)
        } else {
            // Example: {"serv_id":5} leaves mask0 = -1 & ~0x200 = 0xfffffdff, which is not
            // 0xffff8002, so this path runs. The synthetic constructor takes the fifteen values
            // plus the mask and a marker. For each defaulted parameter whose bit is set, it uses
            // the declared default, which gives servId 5 and "" or 0 everywhere else.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ServInfo> =
                this.constructorRef ?: ServInfo::class.java.getDeclaredConstructor(String::class.java,
                    Any::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Storing the lookup means reflection normally runs once per adapter instead
                    // of on every partial object.
                    this.constructorRef = it
                }
            // The argument order must match the getDeclaredConstructor types: mask0 fills the
            // primitive int slot and null fills the marker slot.
            localConstructor.newInstance(errMsg,
                feeDateTxt,
                iconServ,
                imgServ,
                reconnect,
                remainder,
                servDesc,
                servDesc2,
                servHeader,
                servId,
                servName,
                servStatId,
                servTypeId,
                totalProv,
                ussdCommand,
                mask0,
                null)
        }
    }

    /**
     * Si el valor es nulo, lanzar una excepción
     */
    override fun toJson(writer: JsonWriter, value: ServInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all fifteen keys in the same order as options, passing each value through the
        // same shared adapter used for reading. Null properties are handed to those adapters here
        // rather than skipped.
        writer.beginObject()
        writer.name("err_msg")
        stringAdapter.toJson(writer, value.errMsg)
        writer.name("fee_date_txt")
        nullableAnyAdapter.toJson(writer, value.feeDateTxt)
        writer.name("icon_serv")
        stringAdapter.toJson(writer, value.iconServ)
        writer.name("img_serv")
        stringAdapter.toJson(writer, value.imgServ)
        writer.name("reconnect")
        nullableIntAdapter.toJson(writer, value.reconnect)
        writer.name("remainder")
        nullableIntAdapter.toJson(writer, value.remainder)
        writer.name("serv_desc")
        stringAdapter.toJson(writer, value.servDesc)
        writer.name("serv_desc2")
        stringAdapter.toJson(writer, value.servDesc2)
        writer.name("serv_header")
        stringAdapter.toJson(writer, value.servHeader)
        writer.name("serv_id")
        nullableIntAdapter.toJson(writer, value.servId)
        writer.name("serv_name")
        stringAdapter.toJson(writer, value.servName)
        writer.name("serv_stat_id")
        nullableIntAdapter.toJson(writer, value.servStatId)
        writer.name("serv_type_id")
        nullableIntAdapter.toJson(writer, value.servTypeId)
        writer.name("total_prov")
        nullableIntAdapter.toJson(writer, value.totalProv)
        writer.name("ussd_command")
        stringAdapter.toJson(writer, value.ussdCommand)
        writer.endObject()
    }

    /**
     * The capacity 30 is the exact length of "GeneratedJsonAdapter(ServInfo)", which is 21 + 8 + 1
     * characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ServInfo").append(')')
    }
}
