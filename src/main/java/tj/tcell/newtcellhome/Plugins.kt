package tj.tcell.newtcellhome

import tj.tcell.newtcellhome.plugin.AppPlugin

/** The plug-ins registered for this process; a plug-in of a class already held is not added again. */
object Plugins {
    private val registered = mutableListOf<AppPlugin>()

    fun register(plugin: AppPlugin) {
        if (registered.none { it::class == plugin::class }) registered.add(plugin)
    }
}
