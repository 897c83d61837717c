/*
 * Maps Passengers to and from a JSON object with the keys adt, chd, inf and ins, all handled by
 * one nullable Int adapter from Moshi. fromJson records in a bit mask which keys appeared. When
 * all four are present it calls the primary constructor. Otherwise it passes the mask to the
 * synthetic defaults constructor, which is found by reflection once and kept in constructorRef, so
 * any missing count becomes 0. toJson always emits the four keys in the same order.
 */
package tj.tcell.mytcell.data.remote.model.flytj.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PassengersJsonAdapter(moshi: Moshi) : JsonAdapter<Passengers>() {
    /**
     * Positions 0 to 3 here pair with the when branches in fromJson and with mask bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adt", "chd", "inf", "ins")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "adt")

    @Volatile
    private var constructorRef: Constructor<Passengers>? = null

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(Passengers)") }

    override fun fromJson(reader: JsonReader): Passengers {
        reader.beginObject()
        var adt: Int? = null
        var chd: Int? = null
        var inf: Int? = null
        var ins: Int? = null
        // All bits are set at the start. ANDing with -2, -3, -5 and -9 clears bits 0, 1, 2 and 3
        // as adt, chd, inf and ins are read.
        var mask: Int = -1
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped with their values; if a key repeats,
            // the last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    adt = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -2)
                }

                1 -> {
                    chd = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -3)
                }

                2 -> {
                    inf = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -5)
                }

                3 -> {
                    ins = this.nullableIntAdapter.fromJson(reader)
                    mask = (mask and -9)
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared. Example: {"adt":2,"chd":null} takes the mask from
        // -1 to -2 to -4, so inf and ins default to 0 while chd stays null, unlike a missing chd.
        if (mask == -16) {
            return Passengers(
                adt = adt,
                chd = chd,
                inf = inf,
                ins = ins
            )
        } else {
            // Not every property was present: go through the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: Passengers::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter that tells this constructor apart from
            // the primary one.
            val instance = localConstructor.newInstance(adt, chd, inf, ins, mask, null as DefaultConstructorMarker?)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value: Passengers?) {
        if (value == null) {
            // Only a non-null Passengers can be written here; a nullable slot needs the adapter
            // wrapped with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("adt")
            // A null count is still handed to the Int adapter; whether its key appears depends on
            // the writer's serializeNulls setting.
            this.nullableIntAdapter.toJson(writer, value.adt)
            writer.name("chd")
            this.nullableIntAdapter.toJson(writer, value.chd)
            writer.name("inf")
            this.nullableIntAdapter.toJson(writer, value.inf)
            writer.name("ins")
            this.nullableIntAdapter.toJson(writer, value.ins)
            writer.endObject()
        }
    }
}
