// Declaration-level stand-in for androidx.core's font style extractor, used by library-only code.
package extractors;

public interface StateExtractor {
    int getCount(Object item);

    boolean isChecked(Object item);
}
