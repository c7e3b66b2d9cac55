/*
 * Method-call node. It holds an optional target expression, a method name and arguments in call
 * order.
 */
package com.pelrara.ksp.ast.expression;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class KSMethodCallExpression extends KSExpression {
    private KSExpression target;
    private String methodName;
    private final List<KSExpression> arguments = new ArrayList<>();

    public KSMethodCallExpression() {
    }

    /**
     * A null target stands for an unqualified call.
     */
    public KSMethodCallExpression(KSExpression target, String methodName) {
        this.target = target;
        this.methodName = methodName;
    }

    // Getters and setters
    public KSExpression getTarget() { return target; }
    public void setTarget(KSExpression target) { this.target = target; }
    public String getMethodName() { return methodName; }
    public void setMethodName(String methodName) { this.methodName = methodName; }
    /**
     * The live list, in the same order addArgument received the arguments.
     */
    public List<KSExpression> getArguments() { return arguments; }

    public void addArgument(KSExpression argument) {
        this.arguments.add(argument);
    }

    /**
     * KS source: name(args), or target.name(args) when there is a target.
     */
    @Override
    public String toString() {
        // String.valueOf prints a null argument as "null" instead of throwing. A target printed as
        // p, name f and arguments 1 and 2 give "p.f(1, 2)".
        String args = arguments.stream().map(String::valueOf).collect(Collectors.joining(", "));
        return (target == null ? "" : target + ".") + methodName + "(" + args + ")";
    }
}
