/*
 * Drives the plug-in's enable and disable in the working folder: enabling creates mods and stages
 * scripts from ks into temp_ks, and the log must show hello.ks ran before the disabled message.
 */
package com.pelrara.ksp;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class KSServerPluginTest {

    @Test
    void enableStagesKSScriptsAndDisableWaitsForThem() throws Exception {
        // Clears folders left by earlier tests so the existence checks reflect only this run.
        WorkFolder.fresh();
        List<String> log = WorkFolder.captureLog();
        Files.createDirectories(Path.of("ks"));
        Files.writeString(Path.of("ks", "hello.ks"), "hello();\n");

        KSServerPlugin plugin = new KSServerPlugin();
        plugin.onEnable();
        assertTrue(Files.isDirectory(Path.of("mods")));
        assertTrue(Files.exists(Path.of("temp_ks", "hello.ks")));
        plugin.onDisable();

        assertTrue(log.contains("[KSLoader] Executing KS script: hello.ks"), log.toString());
        assertTrue(log.contains("[KS VM] 実行ステートメント: hello();"), log.toString());
        // Checks order as well as presence, so the script's statement must be logged before
        // onDisable logs its message.
        assertTrue(log.indexOf("[KS VM] 実行ステートメント: hello();") < log.indexOf("[KSP] KS Plugin disabled."));
    }
}
