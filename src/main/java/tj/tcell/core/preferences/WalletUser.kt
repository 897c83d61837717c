package tj.tcell.core.preferences

/** The wallet's customer as its requests name them: phone number, wallet code, customer id. */
data class WalletUser(
    val msisdn: String,
    val code: String,
    val customerId: String
)
