// Stand-in for the Bukkit server API (not served by Maven Central): only the members this plug-in calls.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {

    private Bukkit() {
    }

    /** The server's log, shared under the name "KSServer". */
    public static Logger getLogger() {
        return Logger.getLogger("KSServer");
    }
}
