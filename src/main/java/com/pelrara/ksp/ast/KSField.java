package com.pelrara.ksp.ast;

// A field of a KSClass
public class KSField extends KSNode {
}
