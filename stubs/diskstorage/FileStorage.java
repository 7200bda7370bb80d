// Declaration-level stand-in for Fresco's disk storage, used by library-only code.
package diskstorage;

import android.util.Pair;

import java.io.File;

public class FileStorage {
    public static Pair<String, String> readFileInfo(FileStorage storage, File file) {
        return null;
    }
}
