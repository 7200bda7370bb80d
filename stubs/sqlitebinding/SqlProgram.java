// Declaration-level stand-in for androidx.sqlite's program interface, used by library-only code.
package sqlitebinding;

public interface SqlProgram {
    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindString(int index, String value);
}
