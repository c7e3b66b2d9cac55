/*
 * Runs KS scripts away from the calling thread. Each task reads its file, parses it and executes
 * it on a virtual machine tied to the plugin. Tasks run on a fixed pool of four threads, so at
 * most four scripts run at once and the others wait in the queue. After shutdown the executor
 * refuses new submissions.
 */
package com.pelrara.ksp;

import com.pelrara.ksp.ast.KSProgram;
import com.pelrara.ksp.parser.KSParser;
import com.pelrara.ksp.runtime.KSExecutionException;
import com.pelrara.ksp.runtime.KSParseException;
import com.pelrara.ksp.runtime.KSVirtualMachine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class KSEngine {

    private final JavaPlugin plugin;
    private final ExecutorService executor;

    public KSEngine(JavaPlugin plugin) {
        this.plugin = plugin;
        // The pool size caps how many scripts run at the same time; the queue behind it has no
        // limit.
        this.executor = Executors.newFixedThreadPool(4);
    }

    /**
     * Returns at once. Parse, I/O, execution and other runtime errors are logged, not thrown.
     */
    public void executeKS(File ksFile) {
        executor.submit(() -> {
            try {
                String source = Files.readString(ksFile.toPath());
                KSProgram program = KSParser.parse(source);
                // Each script gets its own VM, so no VM instance is shared between scripts.
                KSVirtualMachine vm = new KSVirtualMachine(plugin);
                vm.execute(program);
            } catch (KSExecutionException e) {
                plugin.getLogger().severe("[KS] 実行エラー: " + e.getMessage());
            } catch (KSParseException e) {
                plugin.getLogger().severe("[KS] パースエラー: " + e.getMessage());
            } catch (IOException e) {
                plugin.getLogger().severe("[KS] ファイル読み込みエラー: " + e.getMessage());
            } catch (RuntimeException e) {
                plugin.getLogger().severe("[KS] 実行エラー: " + e);
            }
        });
    }

    /**
     * Running scripts get up to ten seconds to finish before shutdownNow interrupts them. An
     * interrupt during that wait forces the same outcome.
     */
    public void shutdown() {
        executor.shutdown();
        try {
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
