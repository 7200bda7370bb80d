// Declaration-level stand-in for material's navigation menu builder, used by library-only code.
package menus;

public class MenuBuilder {
}
