// Declaration-level stand-in for a library thread-local flag holder, used by library-only code.
package threading;

public class ThreadFlag {
    public Object flag;
}
