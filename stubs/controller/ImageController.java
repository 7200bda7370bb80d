// Declaration-level stand-in for Fresco's drawee controller, used by library-only code.
package controller;

public class ImageController {
    public void release() {
    }
}
