/*
 * Maps a Data to and from a three-key JSON object with Moshi. The menus array goes through a
 * List<Menu> adapter built from a parameterized type, so Moshi's Menu adapter parses each element,
 * while msisdn and ball use String and boxed Int adapters. fromJson clears one mask bit for each
 * key it sees. It uses the plain constructor only when all three keys appeared, and otherwise a
 * cached reflective constructor that applies the declared defaults. toJson writes menus, msisdn
 * and ball in that order.
 */
package tj.tcell.mytcell.data.remote.model.barakat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataJsonAdapter(moshi: Moshi) : JsonAdapter<Data>() {

    private val options: JsonReader.Options = JsonReader.Options.of("menus", "msisdn", "ball")

    /**
     * Types.newParameterizedType keeps Menu as the element type, which a lookup by
     * List::class.java alone would lose.
     */
    private val menusAdapter: JsonAdapter<List<Menu>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Menu::class.java),
            emptySet(),
            "menus")
    private val msisdnAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msisdn")

    private val ballAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "ball")

    @Volatile
    private var constructorRef: Constructor<Data>? = null

    override fun fromJson(reader: JsonReader): Data {
        var menus: List<Menu>? = null
        var msisdn: String? = null
        var ball: Int? = null
        // Three bits track the keys: menus (0x1), msisdn (0x2) and ball (0x4); when all three are
        // present the mask ends at 0xfffffff8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    menus = menusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    msisdn = msisdnAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    ball = ballAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        var localConstructorRef = constructorRef
        // Example: {"menus": [], "ball": 3} leaves bit 0x2 set (mask 0xfffffffa), so msisdn takes
        // its declared default, menus is an empty list and ball is 3.
        return if (mask0 == 0xfffffff8.toInt()) {
            Data(menus, msisdn, ball)
        } else {
            var localConstructorRef = localConstructorRef
            if (localConstructorRef == null) {
                // These parameter types must match Data's defaults constructor: the three fields,
                // then the int mask, then the marker.
                localConstructorRef =
                    Data::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructorRef
            }
            localConstructorRef.newInstance(menus, msisdn, ball, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Data?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("menus")
        menusAdapter.toJson(writer, value.menus)
        writer.name("msisdn")
        msisdnAdapter.toJson(writer, value.msisdn)
        writer.name("ball")
        ballAdapter.toJson(writer, value.ball)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Data)"
}
