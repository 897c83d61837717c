/*
 * Checks how the Moshi instance from NetworkModule reads and writes the JSON of several request
 * and reply models, with no network call. Most cases pass a literal through roundTrip, which
 * parses it, writes it and parses the result again. A key spelled differently for reading and for
 * writing would therefore break the equality. Other cases compare the exact written JSON as a
 * string, or expect JsonDataException when required keys are absent.
 */
package tj.tcell.core.di

import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import tj.tcell.auth.data.remote.model.JwtTokenResponse.JwtTokenResponse
import tj.tcell.mytcell.data.remote.model.BodyDeviceToken
import tj.tcell.mytcell.data.remote.model.DeviceTokenResponse
import tj.tcell.mytcell.data.remote.model.detailservice.DetailedServiceBody
import tj.tcell.mytcell.data.remote.model.remainder.RemainderModel
import tj.tcell.mytcell.presentation.wallet.data.remote.model.signUp.GetSignUpBody
import tj.tcell.mytcell.presentation.treasurechest.model.getmarket.ModelMarketTreasure
import tj.tcell.pin_code.data.remote.model.CheckForSecretWord
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentModel
import tj.tcell.wallet.data.remote.model.payment.CreatePaymentRequestBody

/** The JSON of the app's calls, through the Moshi that the network module hands to Retrofit. */
class NetworkModuleJsonTest {
    /**
     * A single instance per test object; every adapter below is taken from it.
     */
    private val moshi = NetworkModule.moshi()

    /** Reads [json] as [T], then checks that what it writes reads back the same. */
    private inline fun <reified T> roundTrip(json: String): T {
        val adapter = moshi.adapter(T::class.java)
        // The !! fails the test if the input is the JSON literal null, which makes fromJson return
        // null.
        val value = adapter.fromJson(json)!!
        // This comparison uses the model's equals, so a model without value equality would fail
        // here even when the JSON matches.
        assertEquals(value, adapter.fromJson(adapter.toJson(value)))
        return value
    }

    @Test
    fun accountRemainderAndPackageActivation() {
        val remainder = roundTrip<RemainderModel>(
            """{"err_code":0,"err_msg":"OK","response_id":7,
              "gprs":{"gprs_simple":[{"id":1,"remainders":512,"serv_name":"Internet","traffic_txt":"MB","unlim_speed":"1 Mbit"}],"gprs_unlim":[]},
              "minutes":{"minutes_simple":[{"id":2,"remainders":40,"total_prov":100,"serv_name":"Minutes"}],"minutes_unlim":[]},
              "sms":{"sms_simple":[{"id":3,"remainders":9,"serv_name":"SMS"}],"sms_unlim":[]}}"""
        )
        assertEquals(40, remainder.minutes.minutesSimple[0].remainders)
        assertEquals("SMS", remainder.sms.smsSimple[0].servName)
        // Written JSON is compared as a string, so both key names and key order count:
        // DetailedServiceBody(12) must write exactly serv_id with 12.
        assertEquals("""{"serv_id":12}""", moshi.adapter(DetailedServiceBody::class.java).toJson(DetailedServiceBody(12)))
    }

    @Test
    fun walletPaymentRequestAndReply() {
        val body = roundTrip<CreatePaymentRequestBody>(
            """{"msisdn":"992900000001","lang_id":1,"code":"C1","token":"t","service_id":3,"amount":10.0,
              "account":"992900000002","account_type":1,"commission_rate":1.5,"commission_type":1,"total_amount":10.15,
              "operation_type":1,"commission_amount":0.15,"customer_account":"A1","device_id":"d","device_model":"m",
              "customer_id":"5","device_type":"android","device_imei":"i","articul_val":"ART-7","Params":"[]"}"""
        )
        // The property acticulVal is filled from the articul_val key.
        assertEquals("ART-7", body.acticulVal)
        val reply = roundTrip<CreatePaymentModel>(
            """{"operation_id":81,"result_code":0,"ResultCode":1,"ResultDescription":"Accepted","amount":"10.00"}"""
        )
        assertEquals(81, reply.operationId)
        // ResultCode with a capital R goes into ResultCodes, separately from result_code, which
        // gives 81 in operationId here.
        assertEquals(1, reply.ResultCodes)
        // account is absent from the input and reads back as the empty string.
        assertEquals("", reply.account)
    }

    @Test
    fun walletSignUpBodyKeepsAFifteenDigitImei() {
        val body = roundTrip<GetSignUpBody>("""{"password":"1234","device_imei":"356938035643809","msisdn":"992900000001"}""")
        assertEquals("356938035643809", body.deviceImei)
    }

    @Test
    fun pinStateReplyIsWrittenWholeAndNeedsEveryKey() {
        val reply = roundTrip<CheckForSecretWord>(
            """{"err_code":0,"err_msg":"OK","exit_location_id":2,"responce_id":5,"stat_id":1}"""
        )
        assertEquals(1, reply.stat_id)
        // Only two of the five keys are given. The adapter throws instead of filling the rest, so
        // the missing keys count as required.
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(CheckForSecretWord::class.java).fromJson("""{"err_code":0,"err_msg":"OK"}""")
        }
    }

    @Test
    fun signInTokensAndDeviceToken() {
        val tokens = roundTrip<JwtTokenResponse>("""{"accessToken":"a1","refreshToken":"r1"}""")
        // refreshToken is read into the property refresh; the next check shows that leaving it out
        // makes parsing throw.
        assertEquals("r1", tokens.refresh)
        assertThrows(JsonDataException::class.java) {
            moshi.adapter(JwtTokenResponse::class.java).fromJson("""{"accessToken":"a1"}""")
        }
        assertEquals(
            """{"token":"push-1","token_status":1}""",
            moshi.adapter(BodyDeviceToken::class.java).toJson(BodyDeviceToken("push-1", 1))
        )
        // A reply with some keys missing goes through the defaults constructor.
        val reply = moshi.adapter(DeviceTokenResponse::class.java).fromJson("""{"err_msg":"saved"}""")!!
        // The absent keys take the constructor's defaults, so the reply equals a model built with
        // only errMsg set.
        assertEquals(DeviceTokenResponse(errMsg = "saved"), reply)
        // Parsing the same input twice yields equal objects, so the defaults are stable values.
        assertEquals(reply, moshi.adapter(DeviceTokenResponse::class.java).fromJson("""{"err_msg":"saved"}"""))
    }

    @Test
    fun treasureMarketReply() {
        // Not passed through roundTrip, because the written JSON gains keys that the input lacked;
        // the exact string is compared instead.
        val market = moshi.adapter(ModelMarketTreasure::class.java)
            .fromJson("""{"ball":120,"mb":{"id":4,"volume":500},"sms":{"id":6}}""")!!
        assertEquals(500, market.mb?.volume)
        // minut is missing entirely, yet it reads back non-null with volume 0, just as sms does
        // with its volume left out.
        assertEquals(0, market.minut?.volume)
        assertEquals(0, market.sms?.volume)
        // isSelected starts false on the parsed sms item.
        assertFalse(market.sms!!.isSelected.value)
        // Every key is written: the absent minut comes out as id 0 and volume 0, sms gains volume
        // 0, and isSelected is not written at all.
        assertEquals(
            """{"ball":120,"mb":{"id":4,"volume":500},"minut":{"id":0,"volume":0},"sms":{"id":6,"volume":0}}""",
            moshi.adapter(ModelMarketTreasure::class.java).toJson(market)
        )
    }
}
