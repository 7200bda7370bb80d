/*
 * Holds a chip's label and its two ratio numbers, stored in the order (ratioY, ratioX).
 */
package cropper;

/**
 * One ratio chip of the crop screen. The numbers are kept height first: "16:9" is (9, 16).
 */
public final class AspectRatio {
    public final String label;
    public final int ratioY;
    public final int ratioX;

    public AspectRatio(String label, int ratioY, int ratioX) {
        this.label = label;
        this.ratioY = ratioY;
        this.ratioX = ratioX;
    }
}
