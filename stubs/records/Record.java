// Declaration-level stand-in for a record type with a copy helper, used by library-only code.
package records;

public class Record {
    public static Record copyOf(Record record) {
        return null;
    }
}
