/*
 * Rebuilds a staging directory on every load and then runs everything in it. Each mod jar from
 * "mods" is turned into a KS script, or its cached script is reused, and copied into "temp_ks".
 * Hand-written scripts from "ks" are copied in next, then every .ks file in staging is handed to
 * the engine. A hand-written script with the same name as a mod's script is copied later, so it
 * replaces the mod's script.
 */
package com.pelrara.ksp;

import com.pelrara.ksp.convert.CacheManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.java.JavaPlugin;

public class KSLoader {

    private final JavaPlugin plugin;
    private final File modsDir;
    private final File ksDir;
    private final File tempKsDir;
    private KSEngine engine;

    public KSLoader(JavaPlugin plugin) {
        this.plugin = plugin;
        // Relative paths, so all three directories resolve against the process's working
        // directory.
        this.modsDir = new File("mods");
        this.ksDir = new File("ks");
        this.tempKsDir = new File("temp_ks");
        
        // A failure here is only logged. listFiles on a missing directory returns null, and the
        // null checks below then skip that step.
        if (!modsDir.exists() && !modsDir.mkdirs()) {
            plugin.getLogger().severe("[KSLoader] Failed to create mods directory!");
        }
        if (!ksDir.exists() && !ksDir.mkdirs()) {
            plugin.getLogger().severe("[KSLoader] Failed to create ks directory!");
        }
        if (!tempKsDir.exists() && !tempKsDir.mkdirs()) {
            plugin.getLogger().severe("[KSLoader] Failed to create temp_ks directory!");
        }
        
        this.engine = new KSEngine(plugin);
    }

    public void loadModsAndKS() {
        plugin.getLogger().info("[KSLoader] Loading mods and KS scripts...");
        try {
            // Empties the staging directory first; each mod's script is copied back from the cache.
            clearDirectory(tempKsDir.toPath());
            
            // Matches ".jar" in any case, the same rule getKSName uses to build the script name.
            File[] modFiles = modsDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".jar"));
            if (modFiles != null) {
                for (File modFile : modFiles) {
                    plugin.getLogger().info("[KSLoader] Processing mod: " + modFile.getName());
                    // Conversion and cache update happen only when the cache is invalid or its script
                    // is missing. An IOException during conversion skips this mod before its cache is
                    // updated; the other mods and the scripts still load.
                    Path cachedKS = new File(CacheManager.getCacheDir(), KSConverter.getKSName(modFile)).toPath();
                    try {
                        if (!CacheManager.isCacheValid(modFile) || !Files.exists(cachedKS)) {
                            KSConverter.convertModToKS(modFile, CacheManager.getCacheDir());
                            CacheManager.updateCache(modFile);
                        } else {
                            plugin.getLogger().info("[KSLoader] Using cached KS for " + modFile.getName());
                        }
                        Files.copy(cachedKS, tempKsDir.toPath().resolve(cachedKS.getFileName()),
                                StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        plugin.getLogger().severe("[KSLoader] Error converting mod " + modFile.getName() + ": "
                                + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
            
            // Runs after the mod loop, so with REPLACE_EXISTING a script here wins a name clash
            // with a mod's script.
            File[] ksFiles = ksDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".ks"));
            if (ksFiles != null) {
                for (File ksFile : ksFiles) {
                    Path dest = tempKsDir.toPath().resolve(ksFile.getName());
                    Files.copy(ksFile.toPath(), dest, StandardCopyOption.REPLACE_EXISTING);
                    plugin.getLogger().info("[KSLoader] Copied KS script: " + ksFile.getName());
                }
            }
            
            // executeKS returns at once, so these scripts may run concurrently, in no set order,
            // after this method has returned.
            File[] tempKsFiles = tempKsDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".ks"));
            if (tempKsFiles != null) {
                for (File ksFile : tempKsFiles) {
                    plugin.getLogger().info("[KSLoader] Executing KS script: " + ksFile.getName());
                    engine.executeKS(ksFile);
                }
            }
        } catch (IOException e) {
            plugin.getLogger().severe("[KSLoader] Error loading mods/ks: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Deletes only the direct entries of the directory. A missing directory is left alone.
     */
    private void clearDirectory(Path path) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        try (DirectoryStream<Path> entries = Files.newDirectoryStream(path)) {
            for (Path entry : entries) {
                Files.deleteIfExists(entry);
            }
        }
    }

    /**
     * Waits up to ten seconds for running scripts before they are interrupted.
     */
    public void shutdown() {
        plugin.getLogger().info("[KSLoader] Shutting down KS Engine...");
        engine.shutdown();
    }
}
