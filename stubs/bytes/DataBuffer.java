// Declaration-level stand-in for an okio-style byte buffer copied into library-only code.
package bytes;

public class DataBuffer {
    public long size;

    public DataBuffer writeByte(int b) {
        return this;
    }

    public DataBuffer writeRange(int start, int end, String text) {
        return this;
    }

    public DataBuffer writeString(String text) {
        return this;
    }

    public byte readByte() {
        return 0;
    }

    public ImmutableBytes readBytes(long count) {
        return null;
    }
}
