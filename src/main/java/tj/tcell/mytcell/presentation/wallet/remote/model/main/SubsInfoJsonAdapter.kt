/*
 * Converts SubsInfo to and from keyed data. b branches on the index that reader.I returns for
 * options and stores each of the five values in a nullable local. It builds SubsInfo only after
 * the loop, once every local is set, and m writes the same five keys back in options order.
 * intAdapter serves account_status and one stringAdapter serves the other four, so options, the
 * when branches and the writes in m must stay aligned by position.
 */
package tj.tcell.mytcell.presentation.wallet.remote.model.main

import gm.i_2
import gm.n_2
import gm.u_2
import gm.y_2
import im.c_2

public class SubsInfoJsonAdapter(moshi: y_2) : i_2<SubsInfo>() {
    /**
     * Key order here fixes the branch numbers in b: 0 is account_status, 1 is account_status_text,
     * and so on up to 4 for user_name. Inserting a key shifts every branch after it.
     */
    private val options: n_2.b_2 = n_2.b_2.a("account_status", "account_status_text",
        "phone", "user_img", "user_name")

    private val intAdapter: i_2<Int> = moshi.g(Int::class.javaPrimitiveType,
        emptySet(), "accountStatus")

    /**
     * One string adapter is shared by all four String properties, not only accountStatusText.
     */
    private val stringAdapter: i_2<String> = moshi.g(String::class.java,
        emptySet(), "accountStatusText")

    override fun toString(): String = "GeneratedJsonAdapter(SubsInfo)"

    override fun b(reader: n_2): SubsInfo {
        // Locals start as null so that a null after the loop means the key never arrived. The
        // constructor call then turns that into c_2.s, naming both the property and the key.
        var accountStatus: Int? = null
        var accountStatusText: String? = null
        var phone: String? = null
        var userImg: String? = null
        var userName: String? = null
        reader.d()
        while (reader.j()) {
            // -1 matches none of the option positions and stores nothing. A repeated key
            // overwrites the earlier value, so the last one wins.
            when (reader.I(options)) {
                -1 -> {
                    reader.Q()
                    reader.R()
                }
                // A present key whose read gives null throws c_2.B at once. An absent key is
                // reported only after the loop, by c_2.s.
                0 -> accountStatus = intAdapter.b(reader) ?: throw c_2.B(
                    "accountStatus", "account_status", reader)
                1 -> accountStatusText = stringAdapter.b(reader) ?: throw c_2.B(
                    "accountStatusText", "account_status_text", reader)
                2 -> phone = stringAdapter.b(reader) ?: throw c_2.B("phone",
                    "phone", reader)
                3 -> userImg = stringAdapter.b(reader) ?: throw c_2.B("userImg",
                    "user_img", reader)
                4 -> userName = stringAdapter.b(reader) ?: throw c_2.B("userName",
                    "user_name", reader)
            }
        }
        reader.f()
        return SubsInfo(
            accountStatus = accountStatus ?: throw c_2.s("accountStatus",
                "account_status", reader),
            accountStatusText = accountStatusText ?: throw c_2.s("accountStatusText",
                "account_status_text", reader),
            phone = phone ?: throw c_2.s("phone", "phone", reader),
            userImg = userImg ?: throw c_2.s("userImg", "user_img", reader),
            userName = userName ?: throw c_2.s("userName", "user_name", reader)
        )
    }

    /**
     * A null SubsInfo throws instead of writing anything. Otherwise each key name is passed to v
     * just before its value is written.
     */
    override fun m(writer: u_2, value: SubsInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.e()
            writer.v("account_status")
            intAdapter.m(writer, value.accountStatus)
            writer.v("account_status_text")
            stringAdapter.m(writer, value.accountStatusText)
            writer.v("phone")
            stringAdapter.m(writer, value.phone)
            writer.v("user_img")
            stringAdapter.m(writer, value.userImg)
            writer.v("user_name")
            stringAdapter.m(writer, value.userName)
            writer.k()
        }
    }
}
