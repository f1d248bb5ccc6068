// Stand-in for the GPUImage 1.4 API (gpuimage-library, not served): a 4x4 colour matrix (row-major,
// applied to r, g, b, a in 0..1) mixed with the original colour by intensity, computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {

    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    public void filterPixels(int[] argb, int width, int height) {
        float[] m = colorMatrix;
        float keep = 1f - intensity;
        float[] in = new float[4];
        int[] out = new int[4];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            in[0] = ((p >> 16) & 0xff) / 255f;
            in[1] = ((p >> 8) & 0xff) / 255f;
            in[2] = (p & 0xff) / 255f;
            in[3] = ((p >>> 24) & 0xff) / 255f;
            for (int row = 0; row < 4; row++) {
                float v = m[row * 4] * in[0] + m[row * 4 + 1] * in[1] + m[row * 4 + 2] * in[2] + m[row * 4 + 3] * in[3];
                v = intensity * v + keep * in[row];
                out[row] = Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
            }
            argb[i] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
        }
    }
}
