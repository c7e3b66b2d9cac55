// Stand-in translation: translating bytecode into KS statements is more than any served package
// does. Each class becomes one call named after its simple class name.
package com.pelrara.ksp.convert;

import com.pelrara.ksp.ast.KSProgram;
import com.pelrara.ksp.ast.expression.KSMethodCallExpression;
import com.pelrara.ksp.ast.statement.KSExpressionStatement;
import com.pelrara.ksp.parser.KSParser;

import java.util.Map;
import java.util.TreeSet;

/**
 * 解析済みクラス情報をKS言語の構文木に変換するクラス。
 */
public class JavaToKSConverter {

    /**
     * Held by reference, so convert sees the parser's current classes.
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
        // クラス名順に、単純名の呼び出し文を 1 つずつ作る（module-info など KS の名前でないものは除く）
        ksAst = new KSProgram();
        for (String className : new TreeSet<>(parsedClasses.keySet())) {
            String simpleName = className.substring(className.lastIndexOf('.') + 1);
            if (KSParser.isName(simpleName)) {
                KSExpressionStatement stmt = new KSExpressionStatement();
                stmt.setExpression(new KSMethodCallExpression(null, simpleName));
                ksAst.addStatement(stmt);
            }
        }
    }

    public KSProgram getKsAst() {
        return ksAst;
    }
}
