// Stand-in host for a Bukkit server: loads the plug-in named by plugin.yml, enables it, and
// disables it on a line "stop" or at the end of standard input. Nothing more of a server.
package standin;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        String main = null;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            BufferedReader yml = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = yml.readLine()) != null; ) {
                if (line.startsWith("main:")) {
                    main = line.substring("main:".length()).trim();
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Other input lines are ignored, whereas a Bukkit server runs them as commands.
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
        }
        plugin.onDisable();
    }
}
