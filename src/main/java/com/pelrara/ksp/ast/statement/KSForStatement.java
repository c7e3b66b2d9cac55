/*
 * For-in loop node, fixed at construction. The body list is stored as passed, so the caller and
 * this node share the same list.
 */
package com.pelrara.ksp.ast.statement;

import com.pelrara.ksp.ast.expression.KSExpression;

import java.util.List;

public class KSForStatement extends KSStatement {
    private final String variable;
    private final KSExpression iterable;
    private final List<KSStatement> body;

    public KSForStatement(String variable, KSExpression iterable, List<KSStatement> body) {
        this.variable = variable;
        this.iterable = iterable;
        this.body = body;
    }

    @Override
    public String toSource() {
        // The body is printed as "..." and never rendered, so this text summarises the loop rather
        // than reproducing it.
        return "for (" + variable + " in " + iterable.toString() + ") { ... }";
    }

    // Getters
    public String getVariable() { return variable; }
    public KSExpression getIterable() { return iterable; }
    public List<KSStatement> getBody() { return body; }
}
