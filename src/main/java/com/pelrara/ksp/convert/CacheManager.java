/*
 * Decides whether a jar has changed since it was last converted by comparing a SHA-256 hex digest
 * of its bytes with the digest saved in cache/<jar name>.hash. The static initializer creates that
 * folder, relative to the working directory, when the class is first used, and class loading fails
 * if it cannot. After updateCache writes the current digest, isCacheValid returns true until the
 * jar's contents change; any error makes isCacheValid return false and makes updateCache write
 * nothing.
 */
package com.pelrara.ksp.convert;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheManager {

    private static final Path CACHE_DIR = Paths.get("cache");

    static {
        try {
            if (!Files.exists(CACHE_DIR)) {
                Files.createDirectories(CACHE_DIR);
            }
        } catch (IOException e) {
            throw new RuntimeException("Failed to create cache directory", e);
        }
    }

    private static String getFileHash(File file) throws IOException, NoSuchAlgorithmException {
        byte[] data = Files.readAllBytes(file.toPath());
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x gives two lowercase hex digits per byte, so the 32-byte digest becomes 64
            // characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static boolean isCacheValid(File modJar) {
        try {
            String hash = getFileHash(modJar);
            // The key is the file name alone, so two jars with the same name in different folders
            // share one hash file.
            Path cacheFile = CACHE_DIR.resolve(modJar.getName() + ".hash");
            if (!Files.exists(cacheFile)) {
                return false;
            }
            String cachedHash = Files.readString(cacheFile);
            return hash.equals(cachedHash);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Where converted scripts are kept, beside the hashes of their jars.
     */
    public static File getCacheDir() {
        return CACHE_DIR.toFile();
    }

    public static void updateCache(File modJar) {
        try {
            String hash = getFileHash(modJar);
            Path cacheFile = CACHE_DIR.resolve(modJar.getName() + ".hash");
            Files.writeString(cacheFile, hash, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (Exception e) {
            // キャッシュ更新の失敗は無視する
        }
    }
}
