/*
 * Try node. It has a try body, catch blocks in the order they are added and a finally body. Each
 * catch block names an exception type and a variable and has its own statements. The getters
 * return the live lists.
 */
package com.pelrara.ksp.ast.statement;

import java.util.ArrayList;
import java.util.List;

public class KSTryStatement extends KSStatement {
    private final List<KSStatement> tryStatements = new ArrayList<>();
    private final List<CatchBlock> catchBlocks = new ArrayList<>();
    private final List<KSStatement> finallyStatements = new ArrayList<>();

    public List<KSStatement> getTryStatements() { return tryStatements; }
    public List<CatchBlock> getCatchBlocks() { return catchBlocks; }
    public List<KSStatement> getFinallyStatements() { return finallyStatements; }

    public void addTryStatement(KSStatement stmt) {
        this.tryStatements.add(stmt);
    }

    public void addCatchBlock(CatchBlock block) {
        this.catchBlocks.add(block);
    }

    public void addFinallyStatement(KSStatement stmt) {
        this.finallyStatements.add(stmt);
    }

    /**
     * Static nested class, so a block can be built before it is added to any try node. The type
     * and variable name stay null until set.
     */
    public static class CatchBlock {
        private String exceptionType;
        private String exceptionVarName;
        private final List<KSStatement> statements = new ArrayList<>();

        public String getExceptionType() { return exceptionType; }
        public void setExceptionType(String exceptionType) { this.exceptionType = exceptionType; }
        public String getExceptionVarName() { return exceptionVarName; }
        public void setExceptionVarName(String exceptionVarName) { this.exceptionVarName = exceptionVarName; }
        public List<KSStatement> getStatements() { return statements; }

        public void addStatement(KSStatement stmt) {
            this.statements.add(stmt);
        }
    }

    @Override
    public String toSource() {
        // Simplified: block bodies are elided
        return "try { ... } catch { ... }";
    }
}
