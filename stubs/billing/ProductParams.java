// Declaration-level stand-in for Play Billing's product details params, used by library-only code.
package billing;

public class ProductParams {
    public ProductParams(Object builder) {
    }
}
