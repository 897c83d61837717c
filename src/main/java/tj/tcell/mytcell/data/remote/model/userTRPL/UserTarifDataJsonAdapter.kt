/*
 * Reads and writes UserTarifData as JSON through Moshi, using the same scheme as the Pack adapter.
 * Reading matches each key against eight options, decodes its value with a child adapter shared by
 * all properties of that type, and clears the matching bit of a mask. A full set of keys goes to
 * the plain constructor; any gap sends the values and the mask to Kotlin's defaults constructor,
 * which is cached after its first reflective lookup. The packs list is decoded element by element
 * through Moshi's adapter for Pack.
 */
package tj.tcell.mytcell.data.remote.model.userTRPL

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTarifDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserTarifData?>() {
    /**
     * Order fixes each key's index: index n maps to when branch n and mask bit 1 shl n, so
     * "charge" at index 7 clears 0x80.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "expireDate", "id", "img", "name",
            "desc", "packs", "price", "charge"
        )


    /**
     * One String adapter serves expireDate, img, name and desc.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "expireDate")


    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")


    /**
     * Built from a parameterized List<Pack> type so Moshi picks a list adapter whose elements use
     * its Pack adapter.
     */
    private val packsAdapter: JsonAdapter<List<Pack>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Pack::class.java),
            emptySet(),
            "packs"
        )

    /**
     * Serves both price and charge.
     */
    private val doubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "price")


    /**
     * Volatile so a constructor stored by one thread is visible to the rest; concurrent first
     * calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<UserTarifData>? = null

    override fun fromJson(reader: JsonReader): UserTarifData? {
        var expireDate: String? = null
        var id: Int? = null
        var img: String? = null
        var name: String? = null
        var desc: String? = null
        var packs: List<Pack>? = null
        var price: Double? = null
        var charge: Double? = null

        // Each cleared bit marks a property read from the JSON; set bits fall back to defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated key overwrites
            // the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    expireDate = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = this.integerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    img = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    name = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    desc = this.stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    packs = this.packsAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    price = this.doubleAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    charge = this.doubleAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // Example: JSON without packs and charge leaves bits 0x20 and 0x80 set, so the mask is
        // 0xFFFFFFA0 and the else branch gives packs an empty list and charge 0.0.
        return if (mask == 0xFFFFFF00.toInt()) {
            UserTarifData(
                expireDate,
                id,
                img,
                name,
                desc,
                packs,
                price,
                charge
            )
        } else {
            // The parameter list mirrors the eight property types, followed by the int mask and
            // the marker type Kotlin adds to constructors with default arguments.
            val localConstructor: Constructor<UserTarifData> =
                this.constructorRef ?: UserTarifData::class.java.getDeclaredConstructor(
                    java.lang.String::class.java,
                    java.lang.Integer::class.javaObjectType,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    java.lang.String::class.java,
                    List::class.java,
                    java.lang.Double::class.javaObjectType,
                    java.lang.Double::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot.
            localConstructor.newInstance(
                expireDate,
                id,
                img,
                name,
                desc,
                packs,
                price,
                charge,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserTarifData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expireDate")
        this.stringAdapter.toJson(writer, value_.expireDate)
        writer.name("id")
        this.integerAdapter.toJson(writer, value_.id)
        writer.name("img")
        this.stringAdapter.toJson(writer, value_.img)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value_.desc)
        writer.name("packs")
        this.packsAdapter.toJson(writer, value_.packs)
        writer.name("price")
        this.doubleAdapter.toJson(writer, value_.price)
        writer.name("charge")
        this.doubleAdapter.toJson(writer, value_.charge)
        writer.endObject()
    }

    /**
     * Capacity 35 is exactly the length of the built string, 21 + 13 + 1.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserTarifData").append(')')
    }
}
