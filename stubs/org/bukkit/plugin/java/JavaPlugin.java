// Stand-in for the Bukkit server API (not served by Maven Central): only the members this plug-in calls.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;

public abstract class JavaPlugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** Plug-in messages go to the server's log. */
    public Logger getLogger() {
        // Unlike Bukkit, this returns the shared server log with no plug-in name prefix.
        return Bukkit.getLogger();
    }
}
