// Declaration-level stand-in for a Fresco animated image result, used by library-only code.
package animatedimage;

public class AnimatedImageData {
}
