package com.pelrara.ksp.ast.expression;

import com.pelrara.ksp.ast.KSNode;

// Base class for all expression nodes
public abstract class KSExpression extends KSNode {
}
