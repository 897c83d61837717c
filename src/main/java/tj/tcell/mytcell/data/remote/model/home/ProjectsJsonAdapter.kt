/*
 * Converts a JSON object with the keys dnbo, lovi_udachu and main_button to and from Projects,
 * passing each value to the Moshi adapter for its type. Reading gathers the three values and a bit
 * mask of which keys appeared. It then builds Projects through the primary constructor, or, when a
 * key was absent, through the synthetic default-arguments constructor, which is found by
 * reflection and cached. Writing emits all three keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectsJsonAdapter(moshi: Moshi) : JsonAdapter<Projects>() {

    /**
     * The position of each name is the index selectName returns below, so this order must match
     * the when branches.
     */
    private val options = JsonReader.Options.of(
        "dnbo", "lovi_udachu", "main_button"
    )

    private val dnboAdapter = moshi.adapter<Dnbo?>(Dnbo::class.java, emptySet(), "dnbo")

    private val loviUdachuAdapter =
        moshi.adapter<LoviUdachu?>(LoviUdachu::class.java, emptySet(), "loviUdachu")

    private val mainButtonAdapter =
        moshi.adapter<MainButton?>(MainButton::class.java, emptySet(), "mainButton")

    override fun toString(): String = "GeneratedJsonAdapter(Projects)"

    /**
     * Caches the reflective constructor lookup. It is volatile so other threads see a stored
     * value, though two threads reading it first may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<Projects>? = null

    override fun fromJson(reader: JsonReader): Projects {
        reader.beginObject()
        var localDnbo: Dnbo? = null
        var localLoviUdachu: LoviUdachu? = null
        var localMainButton: MainButton? = null
        // Starts with every bit set, and reading option i clears bit i even when its value is
        // null. Example: a payload holding only dnbo gives -1 and ~1 = -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localDnbo = dnboAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    localLoviUdachu = loviUdachuAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    localMainButton = mainButtonAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown keys are consumed together with their values so the loop can move on
                    // to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor; otherwise the synthetic one fills in defaults
        return if (mask0 == (-8)) {
            Projects(localDnbo, localLoviUdachu, localMainButton)
        } else {
            val localConstructor = constructorRef
                ?: Projects::class.java.getDeclaredConstructor(
                    Dnbo::class.java,
                    LoviUdachu::class.java,
                    MainButton::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            localConstructor.newInstance(
                localDnbo,
                localLoviUdachu,
                localMainButton,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Projects?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dnbo")
        dnboAdapter.toJson(writer, value_.dnbo)
        writer.name("lovi_udachu")
        loviUdachuAdapter.toJson(writer, value_.loviUdachu)
        writer.name("main_button")
        mainButtonAdapter.toJson(writer, value_.mainButton)
        writer.endObject()
    }
}
