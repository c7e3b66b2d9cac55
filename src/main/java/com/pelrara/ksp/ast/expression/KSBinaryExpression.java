package com.pelrara.ksp.ast.expression;

/**
 * Binary operation node. The no-arg constructor leaves left, right and operator null, so consumers
 * must not assume they are set.
 */
public class KSBinaryExpression extends KSExpression {
    private KSExpression left;
    private KSExpression right;
    private Operator operator;

    /**
     * The enum covers arithmetic, logical, equality and ordering operators only. There are no
     * unary, modulo or bitwise forms. Each carries its KS symbol, used for parsing and printing.
     */
    public enum Operator {
        ADD("+"), SUBTRACT("-"), MULTIPLY("*"), DIVIDE("/"),
        AND("&&"), OR("||"),
        EQUALS("=="), NOT_EQUALS("!="),
        LESS_THAN("<"), LESS_OR_EQUALS("<="),
        GREATER_THAN(">"), GREATER_OR_EQUALS(">=");

        private final String symbol;

        Operator(String symbol) {
            this.symbol = symbol;
        }

        public String getSymbol() { return symbol; }
    }

    public KSBinaryExpression() {
    }

    public KSBinaryExpression(KSExpression left, Operator operator, KSExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    // Getters and setters
    public KSExpression getLeft() { return left; }
    public void setLeft(KSExpression left) { this.left = left; }
    public KSExpression getRight() { return right; }
    public void setRight(KSExpression right) { this.right = right; }
    public Operator getOperator() { return operator; }
    public void setOperator(Operator operator) { this.operator = operator; }

    /**
     * KS source, in parentheses so that it reads back to the same tree.
     */
    @Override
    public String toString() {
        return "(" + left + " " + operator.getSymbol() + " " + right + ")";
    }
}
