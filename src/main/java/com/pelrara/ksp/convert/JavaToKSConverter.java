package com.pelrara.ksp.convert;

import com.pelrara.ksp.ast.KSProgram;

import java.util.Map;

/**
 * 解析済みクラス情報をKS言語の構文木に変換するクラス。
 */
public class JavaToKSConverter {

    /**
     * Held by reference and not read yet by convert.
     */
    private final Map<String, BytecodeParser.ParsedClass> parsedClasses;
    private KSProgram ksAst;

    public JavaToKSConverter(Map<String, BytecodeParser.ParsedClass> parsedClasses) {
        this.parsedClasses = parsedClasses;
    }

    /**
     * Each call replaces ksAst; getKsAst returns null until convert has run.
     */
    public void convert() {
        // 今のところは空の実装とします
        ksAst = new KSProgram();
    }

    public KSProgram getKsAst() {
        return ksAst;
    }
}
