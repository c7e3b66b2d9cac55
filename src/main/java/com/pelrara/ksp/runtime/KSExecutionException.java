/*
 * Unchecked error for failures while a KS program runs, with optional cause.
 */
package com.pelrara.ksp.runtime;

public class KSExecutionException extends RuntimeException {
    public KSExecutionException(String message) { super(message); }
    public KSExecutionException(String message, Throwable cause) { super(message, cause); }
}
