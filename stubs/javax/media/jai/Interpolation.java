/*
 * Stand-in for the interpolation choice of Java Advanced Imaging (JAI), whose jar is not served.
 * It offers the one kind of sampling this program asks for: JAI.create("warp", ...) samples
 * bilinearly.
 */
package javax.media.jai;

public class Interpolation {

    public static final int INTERP_BILINEAR = 1;

    private Interpolation() {
    }

    public static Interpolation getInstance(int type) {
        return new Interpolation();
    }
}
