package com.pelrara.ksp.ast;

// Base class for all AST nodes
public abstract class KSNode {
}
