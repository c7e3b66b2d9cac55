/*
 * Turns a mod jar into one KS script. The jar's class bytes are read, parsed into class models,
 * converted into a KS syntax tree and printed as source. Each stage takes the previous stage's
 * output through its getter, so the calls must run in this order.
 */
package com.pelrara.ksp;

import com.pelrara.ksp.convert.BytecodeParser;
import com.pelrara.ksp.convert.JarReader;
import com.pelrara.ksp.convert.JavaToKSConverter;
import com.pelrara.ksp.convert.KSWriter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class KSConverter {
    
    public static void convertModToKS(File modJar, File outputDir) throws IOException {
        JarReader jarReader = new JarReader(modJar);
        jarReader.readAllClasses();
        
        BytecodeParser parser = new BytecodeParser(jarReader.getClassBytesMap());
        parser.parseAll();
        
        JavaToKSConverter converter = new JavaToKSConverter(parser.getParsedClasses());
        converter.convert();
        
        File ksFile = new File(outputDir, getKSName(modJar));
        
        KSWriter writer = new KSWriter(converter.getKsAst());
        String ksSource = writer.generateKS();
        
        // Creates the file or replaces an existing one, writing UTF-8. An IOException from any
        // stage reaches the caller, and no file is written.
        Files.writeString(ksFile.toPath(), ksSource);
    }

    /**
     * The script's name: a trailing ".jar", in any case, swapped for ".ks" ("foo.JAR" -> "foo.ks").
     */
    public static String getKSName(File modJar) {
        return modJar.getName().replaceAll("(?i)\\.jar$", ".ks");
    }
}
