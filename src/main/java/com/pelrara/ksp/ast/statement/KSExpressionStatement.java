/*
 * Statement that wraps a single expression. Its source is the expression followed by a semicolon.
 */
package com.pelrara.ksp.ast.statement;

import com.pelrara.ksp.ast.expression.KSExpression;

public class KSExpressionStatement extends KSStatement {
    private KSExpression expression;
    
    public KSExpression getExpression() {
        return expression;
    }
    
    public void setExpression(KSExpression expression) {
        this.expression = expression;
    }
    
    @Override
    public String toSource() {
        // The expression must be set first; with none set, this throws NullPointerException.
        return expression.toString() + ";";
    }
}
