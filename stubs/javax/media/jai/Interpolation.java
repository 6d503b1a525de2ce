/*
 * Stand-in for the interpolation choice of Java Advanced Imaging (JAI), whose jar is not served.
 * It only names the kind of sampling that JAI.create("warp", ...) uses.
 */
package javax.media.jai;

public class Interpolation {

    public static final int INTERP_NEAREST = 0;
    public static final int INTERP_BILINEAR = 1;

    private final int type;

    private Interpolation(int type) {
        this.type = type;
    }

    public static Interpolation getInstance(int type) {
        return new Interpolation(type);
    }

    boolean isBilinear() {
        return type == INTERP_BILINEAR;
    }
}
