// Stand-in for org.javia.arity.SyntaxException (arity 2.1.x), which no registry here serves. Thrown
// by the stand-in Symbols when exp4j cannot read an expression.
package org.javia.arity;

public class SyntaxException extends Exception {
    public SyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
