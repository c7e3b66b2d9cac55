/*
 * Unchecked error reporting KS source that does not fit the grammar.
 */
package com.pelrara.ksp.runtime;

public class KSParseException extends RuntimeException {
    public KSParseException(String message) { super(message); }
    public KSParseException(String message, Throwable cause) { super(message, cause); }
}
