/*
 * Checks that KSEngine logs each top-level statement of a script in order as a VM line, and that a
 * file with a syntax error is reported by line and runs none of its statements.
 */
package com.pelrara.ksp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KSEngineTest {

    @Test
    void runsStatementsInOrderAndLogsParseErrors(@TempDir Path dir) throws Exception {
        List<String> log = WorkFolder.captureLog();
        Path demo = Files.writeString(dir.resolve("demo.ks"), "// demo\nfirst();\nif (a() < b()) { x(); }\nlast();\n");
        Path bad = Files.writeString(dir.resolve("bad.ks"), "ok();\ngreet(;\n");

        KSEngine engine = new KSEngine(new KSServerPlugin());
        engine.executeKS(demo.toFile());
        engine.executeKS(bad.toFile());
        engine.shutdown();

        // Only VM lines are compared, so the list proves that the comment line yields nothing and
        // that ok() from bad.ks never runs even though it parses.
        List<String> vm = log.stream().filter(m -> m.startsWith("[KS VM]")).collect(Collectors.toList());
        // The if statement is printed with its condition wrapped in parentheses and its body
        // elided, so it does not match the source text.
        assertEquals(List.of(
                "[KS VM] 実行ステートメント: first();",
                "[KS VM] 実行ステートメント: if ((a() < b())) { ... }",
                "[KS VM] 実行ステートメント: last();"), vm);
        assertTrue(log.stream().anyMatch(m -> m.startsWith("[KS] パースエラー: 2行目")), log.toString());
    }
}
