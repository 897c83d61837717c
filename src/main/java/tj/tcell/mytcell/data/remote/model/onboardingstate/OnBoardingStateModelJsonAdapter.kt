/*
 * Converts OnBoardingStateModel objects to and from JSON with Moshi, mapping snake_case keys such
 * as android_path and is_one_time onto the model's properties. fromJson reads the object key by
 * key, stores each recognised value in a local, and clears one bit of a mask for each key it sees.
 * It then builds the model with the plain constructor when every key was present. Otherwise it
 * uses Kotlin's synthetic default-argument constructor, found once by reflection and cached. The
 * nested adapters are created once from the given Moshi instance and shared by every call, and
 * toJson writes all eleven keys in a fixed order.
 */
package tj.tcell.mytcell.data.remote.model.onboardingstate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import tj.tcell.mytcell.data.remote.model.onboarding.Element
import java.lang.reflect.Constructor

class OnBoardingStateModelJsonAdapter(moshi: Moshi) : JsonAdapter<OnBoardingStateModel>() {
    /**
     * selectName returns a name's position in this list, and fromJson ties index n to mask bit 1
     * shl n, so adding or reordering names here needs the same change in the when branches and in
     * the -2048 check.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "android_path",
        "elements",
        "id",
        "ios_path",
        "is_active",
        "is_one_time",
        "name",
        "redir_type",
        "web_path",
        "web_path_en",
        "web_path_tj"
    )

    /**
     * One String adapter serves all seven string keys; the last argument only labels the property
     * in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "androidPath")

    /**
     * The List<Element> type is built at runtime because a class literal cannot carry the generic
     * argument.
     */
    private val elementsAdapter: JsonAdapter<List<Element>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Element::class.java),
            emptySet(),
            "elements"
        )

    /**
     * javaObjectType requests the boxed Integer adapter, which matches the nullable Int parameter
     * of the reflective constructor.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isActive")

    @Volatile
    private var constructorCache: Constructor<OnBoardingStateModel>? = null

    override fun fromJson(reader: JsonReader): OnBoardingStateModel {
        reader.beginObject()
        // Starting at -1 sets all 32 bits, which marks every parameter as "use default" until its
        // key is read.
        var mask: Int = -1
        var androidPath: String? = null
        var elements: List<Element>? = null
        var id: Int? = null
        var iosPath: String? = null
        var isActive: Boolean? = null
        var isOneTime: Boolean? = null
        var name: String? = null
        var redirType: String? = null
        var webPath: String? = null
        var webPathEn: String? = null
        var webPathTj: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for a key not in options; the name and its whole value,
                    // nested arrays and objects included, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value. A key present with any value,
                    // JSON null included, clears its bit, so that property does not fall back to
                    // its default.
                    androidPath = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    elements = elementsAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    iosPath = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    isActive = booleanAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    isOneTime = booleanAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    redirType = stringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    webPath = stringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    webPathEn = stringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    webPathTj = stringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
            }
        }
        reader.endObject()
        // -2048 is -1 with the low eleven bits cleared, meaning all eleven keys arrived. For
        // example, a body lacking only elements leaves bit 1 set, which gives mask -2046 and takes
        // the reflective path.
        if (mask == -2048) {
            return OnBoardingStateModel(
                androidPath,
                elements,
                id,
                iosPath,
                isActive,
                isOneTime,
                name,
                redirType,
                webPath,
                webPathEn,
                webPathTj
            )
        } else {
            var constructor = this.constructorCache
            if (constructor == null) {
                // The parameter list must match what Kotlin emits: the eleven property types, then
                // an int bitmask, then DefaultConstructorMarker. A mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                constructor = OnBoardingStateModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorCache = constructor
            }
            // Each bit still set in mask tells the synthetic constructor to use that parameter's
            // declared default instead of the null local; the trailing null fills the marker slot.
            return constructor.newInstance(
                androidPath,
                elements,
                id,
                iosPath,
                isActive,
                isOneTime,
                name,
                redirType,
                webPath,
                webPathEn,
                webPathTj,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OnBoardingStateModel?) {
        // A null model is rejected here; callers that need to write null wrap this adapter with
        // nullSafe().
        val value: OnBoardingStateModel = value_
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in the same order as options, and every key is written on each call.
        writer.beginObject()
        writer.name("android_path")
        this.stringAdapter.toJson(writer, value.androidPath)
        writer.name("elements")
        this.elementsAdapter.toJson(writer, value.elements)
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("ios_path")
        this.stringAdapter.toJson(writer, value.iosPath)
        writer.name("is_active")
        this.booleanAdapter.toJson(writer, value.isActive)
        writer.name("is_one_time")
        this.booleanAdapter.toJson(writer, value.isOneTime)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("redir_type")
        this.stringAdapter.toJson(writer, value.redirType)
        writer.name("web_path")
        this.stringAdapter.toJson(writer, value.webPath)
        writer.name("web_path_en")
        this.stringAdapter.toJson(writer, value.webPathEn)
        writer.name("web_path_tj")
        this.stringAdapter.toJson(writer, value.webPathTj)
        writer.endObject()
    }

    /**
     * The capacity of 42 equals the length of the appended text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(OnBoardingStateModel)") }
}
