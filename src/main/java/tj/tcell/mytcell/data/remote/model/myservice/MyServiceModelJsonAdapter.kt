/*
 * Moshi adapter that turns a JSON object holding availableServs and userServs arrays into
 * MyServiceModel and back. One adapter for List<AvailableServ>, obtained from Moshi through a
 * parameterized type, decodes and encodes both arrays. Each element goes through the adapter Moshi
 * supplies for AvailableServ. As in the other adapters here, a mask records which keys were read
 * and decides between the plain constructor and a default-argument constructor found by
 * reflection.
 */
package tj.tcell.mytcell.data.remote.model.myservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MyServiceModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyServiceModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("availableServs", "userServs")

    /**
     * The parameterized type gives Moshi AvailableServ as the element type for its collection
     * adapter.
     */
    private val nullableListOfAvailableServAdapter: JsonAdapter<List<AvailableServ>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AvailableServ::class.java),
            emptySet(),
            "availableServs"
        )

    @Volatile
    private var constructorRef: Constructor<MyServiceModel>? = null

    override fun fromJson(reader: JsonReader): MyServiceModel {
        var availableServs: List<AvailableServ>? = null
        var userServs: List<AvailableServ>? = null
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null gives a null list here, not the empty default, because the bit
                    // is cleared either way.
                    availableServs = nullableListOfAvailableServAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    userServs = nullableListOfAvailableServAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 means both bits were cleared. Example: {"userServs": []} leaves mask -2, so
        // availableServs becomes emptyList() through the reflective constructor.
        if (mask == -4) {
            return MyServiceModel(
                availableServs = availableServs,
                userServs = userServs
            )
        }

        val ctor = constructorRef ?: MyServiceModel::class.java.getDeclaredConstructor(
            List::class.java,             // availableServs
            List::class.java,             // userServs
            Int::class.javaPrimitiveType, // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Синтетический конструктор подставляет значения по умолчанию для полей, которых нет в JSON
        return ctor.newInstance(availableServs, userServs, mask, null)
    }

    /**
     * Both lists are written through the same list adapter, with the keys in declaration order.
     */
    override fun toJson(writer: JsonWriter, value: MyServiceModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("availableServs")
        nullableListOfAvailableServAdapter.toJson(writer, value.availableServs)
        writer.name("userServs")
        nullableListOfAvailableServAdapter.toJson(writer, value.userServs)
        writer.endObject()
    }

    override fun toString(): String =
        StringBuilder(36).append("GeneratedJsonAdapter(MyServiceModel)").toString()
}
