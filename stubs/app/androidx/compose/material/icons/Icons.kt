// Stand-in for androidx.compose.material:material-icons-core, which the registry doesn't serve:
// only the icon holder that the app's screens name.
package androidx.compose.material.icons

object Icons {
    object Filled
}
