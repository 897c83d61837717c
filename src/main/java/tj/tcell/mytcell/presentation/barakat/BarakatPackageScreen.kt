/*
 * Lets the subscriber buy a Barakat package. It shows the client's MB, minute and SMS volumes and
 * the package ids from the view model's packages state, collects the in and out package ids and a
 * volume in text fields, and sends them as numbers to buyBarakatProduct. The answer appears
 * through buyState below.
 */
package tj.tcell.mytcell.presentation.barakat

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun BarakatPackageScreen(vm: BarakatPackageViewModel = hiltViewModel()) {
    // The fields start as "1" and "2"; they are remembered here, outside the content lambda, so
    // typing keeps its text across recompositions.
    val packIn = field("1")
    val packOut = field("2")
    val volume = field()
    Screen("Barakat packages") {
        val packages = vm.packagesState
        Status(packages.isLoading, packages.error)
        packages.data?.let {
            Text("MB: ${it.clientMbVol}  MIN: ${it.clientMinVol}  SMS: ${it.clientSmsVol}")
            it.constructorInfo?.keys?.let { k -> Text("Package ids: MB ${k.mb}, MIN ${k.min}, SMS ${k.sms}") }
        }
        Field("Package in", packIn)
        Field("Package out", packOut)
        Field("Volume", volume)
        Button(onClick = {
            vm.buyBarakatProduct(packIn.value.toIntOrNull() ?: 0, packOut.value.toIntOrNull() ?: 0, volume.value.toIntOrNull() ?: 0)
        }) { Text("Buy") }
        Button(onClick = { vm.getBarakatProduct() }) { Text("Reload") }
        val buy = vm.buyState
        Status(buy.isLoading, buy.error)
        buy.data?.let { Text("Result: ${it.resultMsg}") }
    }
}
