/*
 * Loads each .class entry of one JAR file fully into memory, keyed by dotted class name;
 * readAllClasses must run before getClassBytesMap has anything to return, and reading again
 * overwrites entries with the same name.
 */
package com.pelrara.ksp.convert;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * JAR 内のクラスファイルを読み込むクラス。
 * - 各 .class エントリを丸ごと読み、クラス名（com.example.Foo）をキーに保持する
 * - クラス以外のエントリは読まない
 */
public class JarReader {

    private final File jarFile;
    private final Map<String, byte[]> classBytesMap = new HashMap<>();

    public JarReader(File jarFile) {
        this.jarFile = jarFile;
    }

    public void readAllClasses() throws IOException {
        try (JarFile jar = new JarFile(jarFile)) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.endsWith(".class")) {
                    continue;
                }
                // Strips the suffix and turns path separators into dots, so com/example/Foo.class
                // becomes com.example.Foo.
                String className = name.substring(0, name.length() - ".class".length()).replace('/', '.');
                try (InputStream in = jar.getInputStream(entry)) {
                    classBytesMap.put(className, in.readAllBytes());
                }
            }
        }
    }

    /**
     * Returns the same map that readAllClasses fills, so changes made by a caller affect this
     * reader.
     */
    public Map<String, byte[]> getClassBytesMap() {
        return classBytesMap;
    }
}
