package com.pelrara.ksp.ast.statement;

import com.pelrara.ksp.ast.KSNode;

// Base class for all statement nodes
public abstract class KSStatement extends KSNode {
    /**
     * Implementations may return a lossy summary, for example with elided bodies, instead of full
     * source.
     */
    public abstract String toSource();
}
