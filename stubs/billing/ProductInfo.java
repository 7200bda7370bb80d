// Declaration-level stand-in for Play Billing's product details as read by its params builder, used by library-only code.
package billing;

public class ProductInfo {
    public Object subscriptionOffers;

    public OfferDetails getOfferDetails() {
        return null;
    }

    public static class OfferDetails {
        public String offerToken;
    }
}
