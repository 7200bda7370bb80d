// Declaration-level stand-in for androidx.profileinstaller's diagnostics logger, used by library-only code.
package diagnostics;

public final class ProfileDiagnostics {
    /**
     * Null, unlike profileinstaller's logger.
     */
    public static final DiagnosticsCallback LOGGER = null;
}
