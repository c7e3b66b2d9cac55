/*
 * Bukkit entry point for the plugin. Enabling builds the loader and loads on the server thread,
 * while the scripts themselves run in the background. Disabling shuts down the script engine.
 */
package com.pelrara.ksp;

import org.bukkit.plugin.java.JavaPlugin;

public class KSServerPlugin extends JavaPlugin {

    private KSLoader ksLoader;

    @Override
    public void onEnable() {
        getLogger().info("[KSP] Enabling KS Plugin...");
        ksLoader = new KSLoader(this);
        ksLoader.loadModsAndKS();
        getLogger().info("[KSP] KS Plugin enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("[KSP] Disabling KS Plugin...");
        ksLoader.shutdown();
        getLogger().info("[KSP] KS Plugin disabled.");
    }
}
