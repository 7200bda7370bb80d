// Declaration-level stand-in for androidx.profileinstaller's diagnostics callback, used by library-only code.
package diagnostics;

public interface DiagnosticsCallback {
    void onResult(int code, Object data);

    void onDetached();
}
