/*
 * Reads and writes AvailablePack as a JSON object with Moshi. fromJson starts every field at its
 * default and walks the keys, mapping each key to its index in options. It decodes each value with
 * the shared String or Int adapter and builds the pack once the object is closed. toJson writes
 * all nine keys in the same order as options. Both adapters are resolved once in the constructor
 * from the given Moshi instance.
 */
package tj.tcell.mytcell.data.remote.model.b2bPacks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [AvailablePack].
 */
class AvailablePackJsonAdapter(moshi: Moshi) : JsonAdapter<AvailablePack>() {

    /**
     * Each key's position is its branch number in fromJson, so desc is 0 and unitId is 8, and the
     * two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "desc",
        "expiredDate",
        "groupId",
        "id",
        "initialVol",
        "name",
        "price",
        "totalVol",
        "unitId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "desc"
    )
    /**
     * This one primitive Int adapter serves all six integer fields, not only groupId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "groupId"
    )

    /**
     * With input {"id":7,"price":null}, id becomes 7 and decoding then throws at price. With
     * {"id":7} alone, the result is a pack with id 7 and every other field empty or 0.
     */
    override fun fromJson(reader: JsonReader): AvailablePack {
        var desc = ""
        var expiredDate = ""
        var groupId = 0
        var id = 0
        var initialVol = 0
        var name = ""
        var price = 0
        var totalVol = 0
        var unitId = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader)
                1 -> expiredDate =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiredDate", "expiredDate", reader)
                2 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                3 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> initialVol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialVol", "initialVol", reader)
                5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                6 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                7 -> totalVol = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalVol", "totalVol", reader)
                8 -> unitId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "unitId", reader)
                -1 -> {
                    // A key not in options is dropped, both its name and its whole value, because
                    // selectName leaves that name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject has to follow the loop so that the reader moves past the closing brace before
        // the pack is built.
        reader.endObject()
        return AvailablePack(
            desc = desc,
            expiredDate = expiredDate,
            groupId = groupId,
            id = id,
            initialVol = initialVol,
            name = name,
            price = price,
            totalVol = totalVol,
            unitId = unitId
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailablePack?) {
        // Null is rejected here, and only wrapping this adapter with nullSafe() lets null be
        // written.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("expiredDate")
        stringAdapter.toJson(writer, value.expiredDate)
        writer.name("groupId")
        intAdapter.toJson(writer, value.groupId)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("initialVol")
        intAdapter.toJson(writer, value.initialVol)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("price")
        intAdapter.toJson(writer, value.price)
        writer.name("totalVol")
        intAdapter.toJson(writer, value.totalVol)
        writer.name("unitId")
        intAdapter.toJson(writer, value.unitId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvailablePack)"
}
