/*
 * Exercises KSParser on statement forms, operator grouping, printing and error lines. The source
 * helper parses code and prints its first statement with toSource, which wraps every binary
 * operation in parentheses, so the expected strings show how the parser grouped operands.
 * assertParseError expects a KSParseException whose message starts with the line number followed
 * by 行目.
 */
package com.pelrara.ksp.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelrara.ksp.ast.statement.KSForStatement;
import com.pelrara.ksp.ast.statement.KSIfStatement;
import com.pelrara.ksp.ast.statement.KSStatement;
import com.pelrara.ksp.ast.statement.KSTryStatement;
import com.pelrara.ksp.runtime.KSParseException;

import java.util.List;

import org.junit.jupiter.api.Test;

class KSParserTest {

    @Test
    void parsesEachStatementForm() {
        List<KSStatement> stmts = KSParser.parse(
                "// demo\n"
                + "if (a()) { b(); c(); } else { d(); }\n"
                + "if (a()) { }\n"
                + "for (p in players()) { greet(); }\n"
                + "try { risky(); } catch (java.io.IOException e) { log(); } catch (E x) { } finally { done(); }\n"
                + "try { } // comment\n").getStatements();
        // The leading comment line and the comment after the bare try produce no statements, so
        // five remain.
        assertEquals(5, stmts.size());

        KSIfStatement ifElse = (KSIfStatement) stmts.get(0);
        assertEquals("a()", ifElse.getCondition().toString());
        assertEquals(2, ifElse.getThenStatements().size());
        assertEquals("d();", ifElse.getElseStatements().get(0).toSource());
        assertEquals("if (a()) { ... }", stmts.get(1).toSource());

        KSForStatement loop = (KSForStatement) stmts.get(2);
        assertEquals("p", loop.getVariable());
        assertEquals("for (p in players()) { ... }", loop.toSource());
        assertEquals("greet();", loop.getBody().get(0).toSource());

        KSTryStatement tryStmt = (KSTryStatement) stmts.get(3);
        assertEquals("risky();", tryStmt.getTryStatements().get(0).toSource());
        assertEquals(2, tryStmt.getCatchBlocks().size());
        KSTryStatement.CatchBlock io = tryStmt.getCatchBlocks().get(0);
        assertEquals("java.io.IOException", io.getExceptionType());
        assertEquals("e", io.getExceptionVarName());
        assertEquals("log();", io.getStatements().get(0).toSource());
        assertEquals("done();", tryStmt.getFinallyStatements().get(0).toSource());

        KSTryStatement bare = (KSTryStatement) stmts.get(4);
        // A try with neither catch nor finally parses and gives empty lists.
        assertTrue(bare.getCatchBlocks().isEmpty() && bare.getFinallyStatements().isEmpty());
    }

    @Test
    void bindsByPrecedenceAndFromTheLeft() {
        // Binding goes from loosest to tightest: ||, &&, equality, relational, additive,
        // multiplicative, so each level nests the next inside it.
        assertEquals("(a() || (b() && (c() == (d() < (e() + (f() * g()))))));",
                source("a() || b() && c() == d() < e() + f() * g();"));
        // Operators of the same level group from the left.
        assertEquals("((((a() * b()) / c()) - d()) + e());", source("a() * b() / c() - d() + e();"));
        assertEquals("((a() != b()) == (c() >= d()));", source("a() != b() == c() >= d();"));
        assertEquals("(((a() - b()) * c()) <= d());", source("(a() - b()) * c() <= d();"));
        // Spaces around the dot are ignored, arguments print with a space after each comma, and a
        // chained call keeps its receiver without parentheses.
        assertEquals("getLogger().info(getName(), (x() > y())).z();", source("getLogger() . info(getName(),x()>y()).z();"));
    }

    @Test
    void printedSourceReadsBackToTheSameTree() {
        // The printed text must parse back to the same text, which holds only if the added
        // parentheses keep the original grouping.
        String printed = source("(a() - b()).c(d() / e(), f() || g() && h()) < i() - (j() - k());");
        assertEquals(printed, source(printed));
    }

    @Test
    void errorsNameTheirLine() {
        assertParseError("a()\n\nb();", 3);
        assertParseError("a();\n  x;", 2);
        assertParseError("a(b();", 1);
        assertParseError("if (a()) {\n b();\n", 3);
        assertParseError("for (p of q()) { }", 1);
        assertParseError("a();\n#();", 2);
    }

    private static String source(String code) {
        return KSParser.parse(code).getStatements().get(0).toSource();
    }

    private static void assertParseError(String code, int line) {
        KSParseException e = assertThrows(KSParseException.class, () -> KSParser.parse(code));
        assertTrue(e.getMessage().startsWith(line + "行目: "), e.getMessage());
    }
}
