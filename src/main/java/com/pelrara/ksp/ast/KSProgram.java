package com.pelrara.ksp.ast;

import com.pelrara.ksp.ast.statement.KSStatement;

import java.util.ArrayList;
import java.util.List;

// Represents the root of the KS program (top-level statements)
public class KSProgram extends KSNode {
    /**
     * Top-level statements in source order. The list is returned live, not copied.
     */
    private final List<KSStatement> statements = new ArrayList<>();

    public List<KSStatement> getStatements() { return statements; }

    public void addStatement(KSStatement stmt) {
        this.statements.add(stmt);
    }
}
