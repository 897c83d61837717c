/*
 * Converts SpecialOfferModelItem to and from JSON objects for Moshi. fromJson walks the object
 * once, matches each key against the options table by index, stores the value in a local and
 * clears that key's bit in mask. It then uses the plain constructor when all eight keys appeared;
 * otherwise it uses a defaults-aware constructor, looked up by reflection and cached in
 * constructorRef. toJson writes all eight keys in a fixed order, and the two nullable adapters are
 * shared by every property of their type.
 */
package tj.tcell.mytcell.data.remote.model.specialoffer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpecialOfferModelItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SpecialOfferModelItem>() {
    @Volatile
    private var constructorRef: Constructor<SpecialOfferModelItem>? = null

    /**
     * The key order fixes the indices selectName returns, which the when branches and mask bits
     * rely on: deepLink is index 0 with bit 0x1, and type is index 7 with bit 0x80.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "deepLink",
            "desc",
            "icon",
            "id",
            "img",
            "name",
            "position",
            "type",
        )

    /**
     * One nullable adapter serves all six String properties, even though it is requested under the
     * deepLink name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deepLink")

    /**
     * Uses the boxed Integer type, so a JSON null becomes a null Int instead of failing; the
     * adapter is shared by id and position.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    override fun fromJson(reader: JsonReader): SpecialOfferModelItem {
        // Locals start as null. For a key that never appears, that null is still passed on, but
        // its mask bit stays set, so the constructor substitutes the declared default.
        var deepLink: String? = null
        var desc: String? = null
        var icon: String? = null
        var id: Int? = null
        var img: String? = null
        var name: String? = null
        var position: Int? = null
        var type: String? = null
        // A cleared bit marks a property read from JSON; set bits take the constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is stored as null and still clears the bit, so an explicit null
                    // overrides the empty-string default; a repeated key overwrites the earlier
                    // value.
                    deepLink = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    img = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    position = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // For an unknown key, both the name and its whole value, nested or not, are
                    // discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask is equal only when all eight low bits were cleared, meaning every key was
        // present. For example, input holding only id leaves mask at 0xfffffff7, so the else
        // branch fills the other properties with "" or 0.
        if (mask == 0xffffff00.toInt()) {
            return SpecialOfferModelItem(
                deepLink = deepLink,
                desc = desc,
                icon = icon,
                id = id,
                img = img,
                name = name,
                position = position,
                type = type
            )
        } else {
            // Looks up the constructor taking the eight property types plus an int mask and a
            // marker parameter, and caches it so reflection runs once per adapter instance.
            val localConstructor: Constructor<SpecialOfferModelItem> = this.constructorRef
                ?: SpecialOfferModelItem::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set mask bits tell the constructor which arguments to replace with defaults; the
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                deepLink,
                desc,
                icon,
                id,
                img,
                name,
                position,
                type,
                mask,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SpecialOfferModelItem?,
    ) {
        // Null input is rejected; a caller that needs null output must wrap this adapter with
        // nullSafe.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written on each call, null-valued ones included, in the same order as
        // options.
        writer.beginObject()
        writer.name("deepLink")
        nullableStringAdapter.toJson(writer, value.deepLink)

        writer.name("desc")
        nullableStringAdapter.toJson(writer, value.desc)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, value.icon)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("img")
        nullableStringAdapter.toJson(writer, value.img)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * The capacity of 43 is the exact length of the appended text.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(SpecialOfferModelItem)") }
}
