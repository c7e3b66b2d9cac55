/*
 * Turns KS source text into a KSProgram by recursive descent, reading statements until only space
 * and comments remain. Each parse call makes its own parser, whose pos and line are its only
 * state: word, accept and atEnd first skip space and // comments, then word only peeks while
 * accept, acceptWord and name move pos past what they match. statement chooses if, for, try, or an
 * expression ended by ';'; expressions descend through binary over the LEVELS rows down to
 * postfix, so every operand is a parenthesised expression or a call. Syntax errors become a
 * KSParseException with the line and the next character.
 */
package com.pelrara.ksp.parser;

import com.pelrara.ksp.ast.KSProgram;
import com.pelrara.ksp.ast.expression.KSBinaryExpression;
import com.pelrara.ksp.ast.expression.KSBinaryExpression.Operator;
import com.pelrara.ksp.ast.expression.KSExpression;
import com.pelrara.ksp.ast.expression.KSMethodCallExpression;
import com.pelrara.ksp.ast.statement.KSExpressionStatement;
import com.pelrara.ksp.ast.statement.KSForStatement;
import com.pelrara.ksp.ast.statement.KSIfStatement;
import com.pelrara.ksp.ast.statement.KSStatement;
import com.pelrara.ksp.ast.statement.KSTryStatement;
import com.pelrara.ksp.runtime.KSParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Logger;

public class KSParser {

    private static final Logger logger = Logger.getLogger("KSServer");

    /**
     * 二項演算子の優先順位（弱い順）。同じ段では長い記号を先に試す。
     */
    private static final Operator[][] LEVELS = {
        {Operator.OR},
        {Operator.AND},
        {Operator.EQUALS, Operator.NOT_EQUALS},
        {Operator.LESS_OR_EQUALS, Operator.LESS_THAN, Operator.GREATER_OR_EQUALS, Operator.GREATER_THAN},
        {Operator.ADD, Operator.SUBTRACT},
        {Operator.MULTIPLY, Operator.DIVIDE}
    };

    private final String source;
    private int pos;
    /**
     * Counts newlines passed so far, starting at 1, and only skipSpace advances it, so errors
     * report the line of the next token.
     */
    private int line = 1;

    private KSParser(String source) {
        this.source = source;
    }

    /**
     * 文字列形式で与えられた KS コードを
     * KSProgram（＝AST）に変換して返す。
     */
    public static KSProgram parse(String source) throws KSParseException {
        logger.info("KSParser.parse() -> KSProgram に変換します");

        KSParser parser = new KSParser(source);
        KSProgram program = new KSProgram();
        // atEnd skips trailing space and comments, so a source made only of them yields an empty
        // program.
        while (!parser.atEnd()) {
            program.addStatement(parser.statement());
        }
        return program;
    }

    /**
     * KS の名前（Java の識別子と同じ規則）かどうか。
     */
    public static boolean isName(String text) {
        // Empty text fails here, so charAt(0) is only reached for non-empty text; a leading digit,
        // as in 2ab, is rejected.
        if (text.isEmpty() || !Character.isJavaIdentifierStart(text.charAt(0))) {
            return false;
        }
        return text.chars().allMatch(Character::isJavaIdentifierPart);
    }

    private KSStatement statement() {
        // Keywords match whole words only: for iffy() word returns iffy, which is not if, so it
        // falls through to an expression statement.
        if (acceptWord("if")) {
            KSIfStatement stmt = new KSIfStatement();
            expect("(");
            stmt.setCondition(expression());
            expect(")");
            block(stmt::addThenStatement);
            if (acceptWord("else")) {
                block(stmt::addElseStatement);
            }
            return stmt;
        }
        if (acceptWord("for")) {
            expect("(");
            String variable = name();
            // name has already consumed the variable, so for (x inList) fails here because the
            // next word is inList.
            if (!acceptWord("in")) {
                throw error("'in' が必要です");
            }
            KSExpression iterable = expression();
            expect(")");
            List<KSStatement> body = new ArrayList<>();
            block(body::add);
            return new KSForStatement(variable, iterable, body);
        }
        if (acceptWord("try")) {
            KSTryStatement stmt = new KSTryStatement();
            block(stmt::addTryStatement);
            // A try may have any number of catch blocks, including none, and finally is optional
            // as well.
            while (acceptWord("catch")) {
                KSTryStatement.CatchBlock catchBlock = new KSTryStatement.CatchBlock();
                expect("(");
                StringBuilder type = new StringBuilder(name());
                while (accept(".")) {
                    type.append('.').append(name());
                }
                catchBlock.setExceptionType(type.toString());
                // The name following the dotted type a.b.C becomes the variable name.
                catchBlock.setExceptionVarName(name());
                expect(")");
                block(catchBlock::addStatement);
                stmt.addCatchBlock(catchBlock);
            }
            if (acceptWord("finally")) {
                block(stmt::addFinallyStatement);
            }
            return stmt;
        }
        KSExpressionStatement stmt = new KSExpressionStatement();
        stmt.setExpression(expression());
        expect(";");
        return stmt;
    }

    private void block(Consumer<KSStatement> add) {
        expect("{");
        while (!accept("}")) {
            // At end of input statement would fail with the vaguer name error, so this check
            // reports the missing brace instead.
            if (atEnd()) {
                throw error("'}' が必要です");
            }
            add.accept(statement());
        }
    }

    private KSExpression expression() {
        return binary(0);
    }

    // 左結合: a - b - c は ((a - b) - c)
    private KSExpression binary(int level) {
        // Past the last row no operators remain; with six rows, level 6 hands over to postfix.
        if (level == LEVELS.length) {
            return postfix();
        }
        KSExpression left = binary(level + 1);
        // operator returns null when none of this row's symbols comes next, which ends the chain
        // at this level and lets a weaker level try its own operators.
        for (Operator op = operator(level); op != null; op = operator(level)) {
            left = new KSBinaryExpression(left, op, binary(level + 1));
        }
        return left;
    }

    private Operator operator(int level) {
        for (Operator op : LEVELS[level]) {
            // accept compares raw text, so the order within a row decides which of two overlapping
            // symbols wins.
            if (accept(op.getSymbol())) {
                return op;
            }
        }
        return null;
    }

    private KSExpression postfix() {
        KSExpression expr;
        if (accept("(")) {
            expr = expression();
            expect(")");
        } else {
            expr = call(null);
        }
        // Each '.' makes another call whose target is the result so far, so a().b().c() nests as c
        // on b on a.
        while (accept(".")) {
            expr = call(expr);
        }
        return expr;
    }

    private KSExpression call(KSExpression target) {
        KSMethodCallExpression call = new KSMethodCallExpression(target, name());
        expect("(");
        // An immediate ')' means no arguments; otherwise at least one expression is read, and a
        // comma directly before ')' fails because the loop then wants another expression.
        if (!accept(")")) {
            do {
                call.addArgument(expression());
            } while (accept(","));
            expect(")");
        }
        return call;
    }

    private String name() {
        String name = word();
        if (!isName(name)) {
            throw error("名前が必要です");
        }
        // word only peeks, so pos moves once the text passes isName; at a symbol word returns an
        // empty string, which isName rejects.
        pos += name.length();
        return name;
    }

    private boolean acceptWord(String keyword) {
        // word takes the whole run of identifier characters, so a longer word never matches as a
        // keyword prefix.
        if (!word().equals(keyword)) {
            return false;
        }
        pos += keyword.length();
        return true;
    }

    // 現在位置の単語（識別子に使える文字の並び）。位置は進めない。
    private String word() {
        skipSpace();
        int end = pos;
        while (end < source.length() && Character.isJavaIdentifierPart(source.charAt(end))) {
            end++;
        }
        return source.substring(pos, end);
    }

    private boolean accept(String symbol) {
        skipSpace();
        if (!source.startsWith(symbol, pos)) {
            return false;
        }
        pos += symbol.length();
        return true;
    }

    private void expect(String symbol) {
        if (!accept(symbol)) {
            throw error("'" + symbol + "' が必要です");
        }
    }

    private boolean atEnd() {
        skipSpace();
        return pos >= source.length();
    }

    // 空白と // から行末までのコメントを読み飛ばし、行数を数える
    private void skipSpace() {
        while (pos < source.length()) {
            // The comment stops before its newline, so the next pass still counts that newline in
            // line.
            if (source.startsWith("//", pos)) {
                while (pos < source.length() && source.charAt(pos) != '\n') {
                    pos++;
                }
            } else if (Character.isWhitespace(source.charAt(pos))) {
                if (source.charAt(pos) == '\n') {
                    line++;
                }
                pos++;
            } else {
                return;
            }
        }
    }

    private KSParseException error(String message) {
        // atEnd skips space first, so found is the next non-space character, or end of file when
        // nothing else remains.
        String found = atEnd() ? "ファイルの終わり" : "'" + source.charAt(pos) + "'";
        return new KSParseException(line + "行目: " + message + " (" + found + " の位置)");
    }
}
