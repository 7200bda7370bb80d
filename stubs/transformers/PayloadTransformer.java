// Declaration-level stand-in for Google datatransport's payload transformer, used by library-only code.
package transformers;

public class PayloadTransformer {
    public PayloadTransformer(int kind) {
    }
}
