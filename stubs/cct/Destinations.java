// Declaration-level stand-in for Google datatransport's CCT destinations, used by library-only code.
package cct;

public class Destinations {
    public static Destinations DEFAULT;
}
