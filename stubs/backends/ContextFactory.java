// Declaration-level stand-in for a Google datatransport context factory, used by library-only code.
package backends;

public class ContextFactory {
}
