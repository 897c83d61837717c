package tj.tcell.newtcellhome.plugin

/** The app's own plug-in, registered with Plugins when MainActivity starts. */
class AppPlugin
