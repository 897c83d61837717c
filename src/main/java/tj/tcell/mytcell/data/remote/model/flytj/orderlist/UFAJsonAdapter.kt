package tj.tcell.mytcell.data.remote.model.flytj.orderlist

import bg.n_2
import bg.r_2
import bg.w_2
import bg.z_2
import cg.c_2
import java.lang.reflect.Constructor

/**
 * JSON adapter for [UFA].
 */
class UFAJsonAdapter(
    moshi: z_2
) : n_2<UFA>() {
    /**
     * Branch numbers in a() follow this order: 0 is "city_code" and 14 is "updated_at". Reordering
     * or inserting a name means renumbering the branches and their mask constants to match.
     */
    val options: r_2.a_2 = r_2.a_2.a(
        "city_code",
        "code_iata",
        "code_icao",
        "country_code",
        "created_at",
        "gmt",
        "id",
        "lat",
        "ltg",
        "name_en",
        "name_ru",
        "name_tj",
        "name_uz",
        "timezone_name",
        "updated_at",
    )

    /**
     * This one String adapter serves every String field, both for reading and for writing.
     */
    val stringAdapter: n_2<String> = moshi.b(
        String::class.java,
        ug.z_2.r,
        "cityCode",
    )

    val anyAdapter: n_2<Any> = moshi.b(
        Any::class.java,
        ug.z_2.r,
        "gmt",
    )

    val integerAdapter: n_2<Int> = moshi.b(
        Integer::class.java,
        ug.z_2.r,
        "id",
    )

    /**
     * Set on the first read that leaves a field unset, then reused. If two threads race, each just
     * repeats the lookup and stores an equivalent constructor.
     */
    @Volatile
    var constructorRef: Constructor<UFA>? = null

    /**
     * Builds a UFA from the names present. Names never seen leave their bits set in the mask.
     */
    override fun a(reader: r_2): UFA? {
        reader.d()
        // Starts with every bit set; reading a field clears its bit, so the bits
        // still set mark parameters left to their defaults. The whole int is
        // passed to the synthetic defaults constructor as its mask.
        var localMask = -1
        var cityCode: String? = null
        var codeIata: String? = null
        var codeIcao: String? = null
        var countryCode: String? = null
        var createdAt: String? = null
        var gmt: Any? = null
        var id: Int? = null
        var lat: String? = null
        var ltg: String? = null
        var nameEn: String? = null
        var nameRu: String? = null
        var nameTj: String? = null
        var nameUz: String? = null
        var timezoneName: Any? = null
        var updatedAt: String? = null
        while (reader.r()) {
            // A repeated name overwrites the earlier value. Its bit is already cleared, so the
            // mask does not change.
            when (reader.X(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.i0()
                    reader.l0()
                }
                0 -> {
                    cityCode = stringAdapter.a(reader)
                    // Branch n clears bit n. Here 0xfffffffe is the inverse of 1 shl 0, and branch
                    // 14 uses 0xffffbfff, the inverse of 1 shl 14.
                    localMask = localMask and 0xfffffffe.toInt()
                }
                1 -> {
                    codeIata = stringAdapter.a(reader)
                    localMask = localMask and 0xfffffffd.toInt()
                }
                2 -> {
                    codeIcao = stringAdapter.a(reader)
                    localMask = localMask and 0xfffffffb.toInt()
                }
                3 -> {
                    countryCode = stringAdapter.a(reader)
                    localMask = localMask and 0xfffffff7.toInt()
                }
                4 -> {
                    createdAt = stringAdapter.a(reader)
                    localMask = localMask and 0xffffffef.toInt()
                }
                5 -> {
                    gmt = anyAdapter.a(reader)
                    localMask = localMask and 0xffffffdf.toInt()
                }
                6 -> {
                    id = integerAdapter.a(reader)
                    localMask = localMask and 0xffffffbf.toInt()
                }
                7 -> {
                    lat = stringAdapter.a(reader)
                    localMask = localMask and 0xffffff7f.toInt()
                }
                8 -> {
                    ltg = stringAdapter.a(reader)
                    localMask = localMask and 0xfffffeff.toInt()
                }
                9 -> {
                    nameEn = stringAdapter.a(reader)
                    localMask = localMask and 0xfffffdff.toInt()
                }
                10 -> {
                    nameRu = stringAdapter.a(reader)
                    localMask = localMask and 0xfffffbff.toInt()
                }
                11 -> {
                    nameTj = stringAdapter.a(reader)
                    localMask = localMask and 0xfffff7ff.toInt()
                }
                12 -> {
                    nameUz = stringAdapter.a(reader)
                    localMask = localMask and 0xffffefff.toInt()
                }
                13 -> {
                    timezoneName = anyAdapter.a(reader)
                    localMask = localMask and 0xffffdfff.toInt()
                }
                14 -> {
                    updatedAt = stringAdapter.a(reader)
                    localMask = localMask and 0xffffbfff.toInt()
                }
            }
        }
        reader.l()
        // When all 15 fields were read (their low bits are all cleared), call the
        // constructor directly.
        if (localMask == 0xffff8000.toInt()) {
            // 0xffff8000 is -1 with bits 0 to 14 cleared, which is -32768. Values are passed
            // exactly as read, including any null an adapter returned.
            return UFA(
                /* cityCode   = */ cityCode,
                /* codeIata   = */ codeIata,
                /* codeIcao   = */ codeIcao,
                /* countryCode = */ countryCode,
                /* createdAt  = */ createdAt,
                /* gmt        = */ gmt,
                /* id         = */ id,
                /* lat        = */ lat,
                /* ltg        = */ ltg,
                /* nameEn     = */ nameEn,
                /* nameRu     = */ nameRu,
                /* nameTj     = */ nameTj,
                /* nameUz     = */ nameUz,
                /* timezoneName = */ timezoneName,
                /* updatedAt  = */ updatedAt,
            )
        }
        // The types must match UFA's parameters in order: Any for gmt and timezoneName, and boxed
        // Integer for id. Then come an Int slot for the mask and a last c_2.c slot. A mismatch
        // only fails at runtime, when the lookup runs.
        val localConstructor: Constructor<UFA> =
            constructorRef ?: UFA::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                Integer::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Any::class.java,
                String::class.java,
                Integer.TYPE,
                c_2.c,
            ).also { constructorRef = it }
        // The argument order matches the lookup above. localMask fills the Int slot and null fills
        // the last one.
        return localConstructor.newInstance(
            cityCode,
            codeIata,
            codeIcao,
            countryCode,
            createdAt,
            gmt,
            id,
            lat,
            ltg,
            nameEn,
            nameRu,
            nameTj,
            nameUz,
            timezoneName,
            updatedAt,
            localMask,
            null,
        )
    }

    /**
     * Writes all 15 names in options order, one for every property even when its value is null. A
     * null UFA throws before anything is written.
     */
    override fun f(writer: w_2, value_: UFA?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.w("city_code")
        stringAdapter.f(writer, value_.cityCode)
        writer.w("code_iata")
        stringAdapter.f(writer, value_.codeIata)
        writer.w("code_icao")
        stringAdapter.f(writer, value_.codeIcao)
        writer.w("country_code")
        stringAdapter.f(writer, value_.countryCode)
        writer.w("created_at")
        stringAdapter.f(writer, value_.createdAt)
        writer.w("gmt")
        anyAdapter.f(writer, value_.gmt)
        writer.w("id")
        integerAdapter.f(writer, value_.id)
        writer.w("lat")
        stringAdapter.f(writer, value_.lat)
        writer.w("ltg")
        stringAdapter.f(writer, value_.ltg)
        writer.w("name_en")
        stringAdapter.f(writer, value_.nameEn)
        writer.w("name_ru")
        stringAdapter.f(writer, value_.nameRu)
        writer.w("name_tj")
        stringAdapter.f(writer, value_.nameTj)
        writer.w("name_uz")
        stringAdapter.f(writer, value_.nameUz)
        writer.w("timezone_name")
        anyAdapter.f(writer, value_.timezoneName)
        writer.w("updated_at")
        stringAdapter.f(writer, value_.updatedAt)
        writer.n()
    }

    /**
     * The capacity is the exact length: 21 characters for "GeneratedJsonAdapter(", 3 for "UFA" and
     * 1 for ')'.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(")
            .append("UFA")
            .append(')')
    }
}
