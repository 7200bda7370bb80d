// Declaration-level stand-in for appcompat's obfuscated submenu runnable, used by library-only code.
package k;

public class g_2 implements Runnable {
    public g_2(Object listener, h_2 next, q_2 item, o_2 menu, int kind) {
    }

    @Override
    public void run() {
    }
}
