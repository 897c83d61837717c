/*
 * Converts between JSON objects and OnBoardingModel with Moshi, mapping twelve snake_case keys to
 * the model's properties. Reading matches each key against options, decodes its value through one
 * of four shared delegate adapters, and clears that property's bit in a mask. When every key was
 * seen, the model is built directly. Otherwise a reflected constructor receives the mask, so the
 * model's own defaults fill the missing properties. Writing emits all twelve keys in a fixed order
 * through the same delegate adapters.
 */
package tj.tcell.mytcell.data.remote.model.onboarding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnBoardingModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnBoardingModel>() {
    /**
     * The position of each key here is the index selectName returns and the when branch that
     * handles it in fromJson, so reordering this list without renumbering those branches sends
     * values into the wrong properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "android_path",
        "elements",
        "id",
        "ios_path",
        "is_active",
        "is_local",
        "is_one_time",
        "name",
        "web_path",
        "web_path_en",
        "web_path_is_pwa",
        "web_path_tj"
    )

    /**
     * One string adapter is reused for all six string keys; the name argument only labels the
     * lookup in Moshi's error messages.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "androidPath")

    val elementsAdapter: JsonAdapter<List<Element>> = moshi.adapter(Types.newParameterizedType(List::class.java, Element::class.java), emptySet(), "elements")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "id")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE, emptySet(), "isActive")

    /**
     * Holds the reflected constructor after its first use so later partial objects skip the
     * lookup; Volatile makes one thread's write visible to others, and concurrent first calls just
     * store the same constructor.
     */
    @Volatile
    var cachedConstructor: Constructor<OnBoardingModel>? = null

    override fun fromJson(reader: JsonReader): OnBoardingModel {
        reader.beginObject()
        // These starting values are placeholders: each one is either overwritten from JSON or,
        // with its mask bit still set, replaced by the model's default, so none reaches a built
        // object unchanged.
        var isActive: Boolean? = false
        var isLocal: Boolean? = false
        var isOneTime: Boolean? = false
        var androidPath: String? = null
        var webPathTj: String? = null
        var elements: List<Element>? = null
        var id: Int? = 0
        var iosPath: String? = null
        var webPathEn: String? = null
        var webPathIsPwa: Boolean? = false
        var name: String? = null
        var webPath: String? = null
        // Each bit is cleared once its property has been read; bits still set select constructor defaults.
        var mask0: Int = -1
        // Keys may come in any order; a repeated key overwrites the earlier value and clears a bit
        // that is already clear, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected, so extra
                    // fields in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any key throws the exception built by Util.unexpectedNull,
                    // naming both the property and the JSON key, instead of storing null.
                    androidPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "androidPath", "android_path", reader
                    )
                    // Key index n clears bit n, so the masks 0xfffffffe through 0xfffff7ff cover
                    // the twelve keys in order.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    elements = elementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "elements", "elements", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    iosPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "iosPath", "ios_path", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isActive", "is_active", reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    isLocal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isLocal", "is_local", reader
                    )
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    isOneTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isOneTime", "is_one_time", reader
                    )
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "name", reader
                    )
                    mask0 = mask0 and 0xffffff7f.toInt()
                }

                8 -> {
                    webPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "webPath", "web_path", reader
                    )
                    mask0 = mask0 and 0xfffffeff.toInt()
                }

                9 -> {
                    webPathEn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "webPathEn", "web_path_en", reader
                    )
                    mask0 = mask0 and 0xfffffdff.toInt()
                }

                10 -> {
                    webPathIsPwa = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "webPathIsPwa", "web_path_is_pwa", reader
                    )
                    mask0 = mask0 and 0xfffffbff.toInt()
                }

                11 -> {
                    webPathTj = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "webPathTj", "web_path_tj", reader
                    )
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // All twelve low bits cleared leaves 0xfffff000, meaning every key appeared, so the
        // primary constructor can take the values directly and the non-null assertions hold.
        return if (mask0 == 0xfffff000.toInt()) {
            OnBoardingModel(
                androidPath!!,
                elements!!,
                id!!,
                iosPath!!,
                isActive!!,
                isLocal!!,
                isOneTime!!,
                name!!,
                webPath!!,
                webPathEn!!,
                webPathIsPwa!!,
                webPathTj!!
            )
        } else {
            // Example: an object lacking only is_local leaves bit 5 set, giving mask 0xfffff020,
            // so this branch runs and the constructor uses the model's default for isLocal while
            // taking the other eleven values. The signature lists the twelve property types in
            // order, then an int for the mask and the marker type.
            val localConstructor = this.cachedConstructor ?: OnBoardingModel::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Integer.TYPE,
                String::class.java,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                java.lang.Boolean.TYPE,
                String::class.java,
                String::class.java,
                String::class.java,
                java.lang.Boolean.TYPE,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.cachedConstructor = it
            }
            // The trailing null fills the marker parameter, which distinguishes this constructor's
            // signature from the primary one.
            localConstructor.newInstance(
                androidPath,
                elements,
                id,
                iosPath,
                isActive,
                isLocal,
                isOneTime,
                name,
                webPath,
                webPathEn,
                webPathIsPwa,
                webPathTj,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OnBoardingModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as options, whether they were read from JSON or
        // defaulted.
        writer.beginObject()
        writer.name("android_path")
        stringAdapter.toJson(writer, value_.androidPath)
        writer.name("elements")
        elementsAdapter.toJson(writer, value_.elements)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("ios_path")
        stringAdapter.toJson(writer, value_.iosPath)
        writer.name("is_active")
        booleanAdapter.toJson(writer, value_.isActive)
        writer.name("is_local")
        booleanAdapter.toJson(writer, value_.isLocal)
        writer.name("is_one_time")
        booleanAdapter.toJson(writer, value_.isOneTime)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("web_path")
        stringAdapter.toJson(writer, value_.webPath)
        writer.name("web_path_en")
        stringAdapter.toJson(writer, value_.webPathEn)
        writer.name("web_path_is_pwa")
        booleanAdapter.toJson(writer, value_.webPathIsPwa)
        writer.name("web_path_tj")
        stringAdapter.toJson(writer, value_.webPathTj)
        writer.endObject()
    }

    /**
     * Capacity 37 is exactly the length of the literal, so the builder never grows.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(OnBoardingModel)") }
}
