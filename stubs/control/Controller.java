// Declaration-level stand-in for a library controller, used by library-only code.
package control;

public class Controller {
    public void resume() {
    }

    public void pause() {
    }
}
