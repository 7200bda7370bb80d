// Declaration-level stand-in for Fresco's file tree visitor, used by library-only code.
package filetree;

import java.io.File;

public interface TreeVisitor {
    void preVisitDirectory(File directory);

    void visitFile(File file);

    void postVisitDirectory(File directory);
}
