/*
 * Parses and writes the top-level object with the keys data and meta. It hands each value to
 * adapters that Moshi resolves for List<Data> and Meta, so nested entries go through the Data and
 * Meta adapters. fromJson tracks which of the two keys appeared in a mask and uses the cached
 * default-argument constructor when either is absent. toJson writes data, then meta.
 */
package tj.tcell.mytcell.data.remote.model.barakat.wheel.points

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PointsLuckyWheelModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PointsLuckyWheelModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

    /**
     * Types.newParameterizedType builds the List<Data> type at runtime, because a plain List class
     * would lose the element type Moshi needs to pick the Data adapter.
     */
    private val listOfDataAdapter: JsonAdapter<List<Data>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Data::class.java), emptySet(), "data")

    private val metaAdapter: JsonAdapter<Meta?> =
        moshi.adapter(Meta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorRef: Constructor<PointsLuckyWheelModel>? = null

    override fun fromJson(reader: JsonReader): PointsLuckyWheelModel {
        var data: List<Data>? = null
        var meta: Meta? = null
        var maskIdx = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    data = listOfDataAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x1.inv()
                }

                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    maskIdx = maskIdx and 0x2.inv()
                }
            }
        }
        reader.endObject()

        // Bits still set mark properties that were absent and take their defaults.
        return if (maskIdx == -4) {
            PointsLuckyWheelModel(
                data = data,
                meta = meta,
            )
        } else {
            // For {"data":[]} the mask ends at -2, so meta falls back to Meta(), whose properties
            // are 0.0 and "". Sending "meta":null instead clears the bit and leaves meta null.
            val localCtor = constructorRef ?: PointsLuckyWheelModel::class.java.getDeclaredConstructor(
                List::class.java,
                Meta::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            localCtor.newInstance(data, meta, maskIdx, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: PointsLuckyWheelModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("data")
        listOfDataAdapter.toJson(writer, value.data)

        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)

        writer.endObject()
    }

    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(PointsLuckyWheelModel)") }
}
