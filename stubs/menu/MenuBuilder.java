// Declaration-level stand-in for appcompat's menu builder, used by library-only code.
package menu;

public class MenuBuilder {
}
