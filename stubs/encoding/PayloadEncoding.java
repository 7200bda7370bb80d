// Declaration-level stand-in for Google datatransport's payload encoding, used by library-only code.
package encoding;

public class PayloadEncoding {
    public PayloadEncoding(String name) {
    }
}
