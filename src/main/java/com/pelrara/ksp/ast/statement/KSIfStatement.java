/*
 * If node with a condition and separate then and else statement lists. An empty else list means
 * there is no else branch, and the source text then leaves out the else part.
 */
package com.pelrara.ksp.ast.statement;

import com.pelrara.ksp.ast.expression.KSExpression;

import java.util.ArrayList;
import java.util.List;

public class KSIfStatement extends KSStatement {
    private KSExpression condition;
    private final List<KSStatement> thenStatements = new ArrayList<>();
    private final List<KSStatement> elseStatements = new ArrayList<>();

    public KSExpression getCondition() { return condition; }
    public void setCondition(KSExpression condition) {
        this.condition = condition;
    }

    public List<KSStatement> getThenStatements() { return thenStatements; }
    public List<KSStatement> getElseStatements() { return elseStatements; }

    public void addThenStatement(KSStatement stmt) {
        this.thenStatements.add(stmt);
    }

    public void addElseStatement(KSStatement stmt) {
        this.elseStatements.add(stmt);
    }

    /**
     * A condition printed as x gives "if (x) { ... }". Adding one else statement gives "if (x) {
     * ... } else { ... }". A condition that was never set prints as "null".
     */
    @Override
    public String toSource() {
        // Simplified: branch bodies are elided
        return "if (" + condition + ") { ... }" + (elseStatements.isEmpty() ? "" : " else { ... }");
    }
}
