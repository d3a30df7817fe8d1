/*
 * Failure carrying a location diagnostic as public final fields; its exception message is the
 * diagnostic text alone, so the two codes appear only in the fields.
 */
package com.dortefen.hrg.platform.zmaplocation.baidu.exception;

public class LocDiagnosticException extends Exception {

    public final int locType;
    public final int diagnosticType;
    public final String diagnosticMessage;

    public LocDiagnosticException(int locType, int diagnosticType, String diagnosticMessage) {
        super(buildMessage(locType, diagnosticType, diagnosticMessage));

        this.locType = locType;
        this.diagnosticType = diagnosticType;
        this.diagnosticMessage = diagnosticMessage;
    }

    private static String buildMessage(int locType, int diagnosticType, String diagnosticMessage) {
        return diagnosticMessage;
    }
}
