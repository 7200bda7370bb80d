// Declaration-level stand-in for kotlin-reflect's supertype neighbor provider, used by library-only code.
package traversal;

public interface NeighborProvider {
    Iterable<?> getSupertypeDescriptors(Object descriptor);
}
