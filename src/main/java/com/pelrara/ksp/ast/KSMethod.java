package com.pelrara.ksp.ast;

// A method of a KSClass
public class KSMethod extends KSNode {
}
