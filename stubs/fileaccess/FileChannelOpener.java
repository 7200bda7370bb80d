// Declaration-level stand-in for a library file-channel opener interface, used by library-only code.
package fileaccess;

import java.nio.channels.FileChannel;

public interface FileChannelOpener {
    FileChannel openFileChannel();
}
