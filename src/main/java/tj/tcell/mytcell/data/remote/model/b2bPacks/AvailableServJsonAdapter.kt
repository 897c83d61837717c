/*
 * Converts an AvailableServ to and from a JSON object with Moshi. fromJson walks the object once,
 * parsing each known key with the shared String or Int adapter and clearing that key's bit in a
 * local mask. With all nine bits cleared it calls the plain constructor; otherwise it calls, by
 * reflection, the constructor that takes the mask and a marker, caching that lookup in
 * constructorRef. toJson writes all nine keys back in one fixed order.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvailableServJsonAdapter(moshi: Moshi) : JsonAdapter<AvailableServ>() {
    /**
     * The position of each name here is the index selectName returns and also the mask bit its
     * branch clears, so reordering this list means renumbering the branches and bit masks
     * together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("desc", "expiredDate", "groupId", "id", "initialVol", "name", "price", "totalVol", "unitId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    /**
     * This one Int adapter serves all six Int keys, just as stringAdapter serves all three String
     * keys.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "groupId")

    override fun toString(): String = "GeneratedJsonAdapter(AvailableServ)"

    @Volatile
    private var constructorRef: Constructor<AvailableServ>? = null

    override fun fromJson(reader: JsonReader): AvailableServ {
        var desc: String? = null
        var expiredDate: String? = null
        // The Int locals start at 0 rather than null so that, on the reflective path, a missing
        // key passes a boxed 0 for a primitive int parameter instead of a null that newInstance
        // could not unbox.
        var groupId: Int? = 0
        var id: Int? = 0
        var initialVol: Int? = 0
        var name: String? = null
        var price: Int? = 0
        var totalVol: Int? = 0
        var unitId: Int? = 0

        // All 32 bits start set; bit n is cleared when the key at options index n is read, so bits
        // 0 to 8 track the nine keys.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the JSON do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null throws at once, naming the property, the JSON key and
                    // the reader's path; a repeated key simply overwrites the earlier value.
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    expiredDate = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiredDate", "expiredDate", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    groupId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    initialVol = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("initialVol", "initialVol", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    price = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    totalVol = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalVol", "totalVol", reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    unitId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("unitId", "unitId", reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()

        // Every field was read; otherwise the synthetic constructor fills in the defaults for the missing ones.
        return if (mask == 0xfffffe00.toInt()) {
            // The casts and !! cannot fail here, since each bit is cleared only after a non-null
            // value was stored.
            AvailableServ(
                desc = desc as String,
                expiredDate = expiredDate as String,
                groupId = groupId!!,
                id = id!!,
                initialVol = initialVol!!,
                name = name as String,
                price = price!!,
                totalVol = totalVol!!,
                unitId = unitId!!
            )
        } else {
            // Example: an object missing only desc and id leaves bits 0 and 3 set, giving mask
            // 0xfffffe09, so this branch runs with desc null and id 0, and the constructor is
            // asked to supply those two defaults.
            val localConstructor = constructorRef
                ?: AvailableServ::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Integer.TYPE,
                    Integer.TYPE, Integer.TYPE,
                    String::class.java,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            localConstructor.newInstance(
                desc,
                expiredDate,
                groupId,
                id,
                initialVol,
                name,
                price,
                totalVol,
                unitId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, AvailableServ: AvailableServ?) {
        // Null is rejected rather than written as JSON null; callers who need that must wrap this
        // adapter with nullSafe().
        if (AvailableServ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, AvailableServ.desc)
        writer.name("expiredDate")
        stringAdapter.toJson(writer, AvailableServ.expiredDate)
        writer.name("groupId")
        intAdapter.toJson(writer, AvailableServ.groupId)
        writer.name("id")
        intAdapter.toJson(writer, AvailableServ.id)
        writer.name("initialVol")
        intAdapter.toJson(writer, AvailableServ.initialVol)
        writer.name("name")
        stringAdapter.toJson(writer, AvailableServ.name)
        writer.name("price")
        intAdapter.toJson(writer, AvailableServ.price)
        writer.name("totalVol")
        intAdapter.toJson(writer, AvailableServ.totalVol)
        writer.name("unitId")
        intAdapter.toJson(writer, AvailableServ.unitId)
        writer.endObject()
    }
}
