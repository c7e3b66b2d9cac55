package com.pelrara.ksp;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * The tests' working folder (target/work): emptied before each test, and the server log captured.
 */
final class WorkFolder {

    private WorkFolder() {
    }

    /** Removes mods, ks and temp_ks, and empties cache, which CacheManager creates only once. */
    static void fresh() throws IOException {
        for (String dir : new String[] {"mods", "ks", "temp_ks", "cache"}) {
            Path path = Paths.get(dir);
            if (!Files.exists(path)) {
                continue;
            }
            try (Stream<Path> walk = Files.walk(path)) {
                // Reverse order deletes children before their parent, so each folder is empty when
                // deleted. Cache keeps its folder. Failed deletes are ignored.
                walk.sorted(Comparator.reverseOrder())
                        .filter(p -> !p.equals(Paths.get("cache")))
                        .forEach(p -> p.toFile().delete());
            }
        }
    }

    /** Every message logged to the server's log from now on. */
    static List<String> captureLog() {
        // The list tolerates adds from other threads while the test reads it.
        List<String> messages = new CopyOnWriteArrayList<>();
        // Each call adds another handler that is never removed, so earlier captures keep
        // collecting.
        Logger.getLogger("KSServer").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return messages;
    }
}
