// Stand-in for the GPUImage 1.4 API (gpuimage-library, not served). The base filter passes pixels through
// unchanged; subclasses change them on the CPU in filterPixels (no shaders).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /** Transforms {@code argb} (row-major, {@code width} x {@code height}) in place. */
    public void filterPixels(int[] argb, int width, int height) {
    }
}
