/*
 * Converts ConstructorMainModel to and from a JSON object with "data" and "meta" keys. Each nested
 * object is delegated to the Data or Meta adapter that Moshi supplies, so parsing of the whole
 * response tree starts here. Fields are kept in locals and the model is built once the object
 * ends.
 */
package tj.tcell.mytcell.data.remote.model.contructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for ConstructorMainModel.
 */
class ConstructorMainModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ConstructorMainModel>() {

    /**
     * Index 0 is "data" and 1 is "meta", matching the when branches below.
     */
    private val options = JsonReader.Options.of(
        "data",
        "meta",
    )

    private val nullableDataAdapter: JsonAdapter<Data?> = moshi.adapter(
        Data::class.java,
        emptySet(),
        "data",
    )

    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter(
        Meta::class.java,
        emptySet(),
        "meta",
    )

    /**
     * Capacity 42 is 21 for the prefix, 20 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String =
        StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("ConstructorMainModel")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ConstructorMainModel {
        var data: Data? = null
        var meta: Meta? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. A later duplicate replaces the earlier value, and a
            // missing key leaves null.
            when (reader.selectName(options)) {
                0 -> data = nullableDataAdapter.fromJson(reader)
                1 -> meta = nullableMetaAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConstructorMainModel(
            data = data,
            meta = meta,
        )
    }

    override fun toJson(writer: JsonWriter, value: ConstructorMainModel?) {
        if (value == null) {
            // Callers serialising a possibly null model must go through nullSafe() or this throws.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableDataAdapter.toJson(writer, value.data)
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
