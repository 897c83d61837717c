package tj.tcell.wallet.util

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** A date as the wallet's requests carry it: yyyy-MM-dd. */
fun formatDate(date: LocalDate): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
