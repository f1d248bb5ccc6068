package unnamed

import android.content.Context
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter

/**
 * A picture filter of FilterFactory: a colour tone given as a saturation and a gain per channel
 * (plus an offset that lifts the blacks), applied by GPUImage as a colour matrix.
 */
open class Filter(
    val context: Context,
    saturation: Float = 1f,
    red: Float = 1f,
    green: Float = 1f,
    blue: Float = 1f,
    lift: Float = 0f
) : GPUImageColorMatrixFilter(1f, toneMatrix(saturation, red, green, blue, lift)) {

    companion object {
        // Rec. 601 luma weights
        private const val LR = 0.299f
        private const val LG = 0.587f
        private const val LB = 0.114f

        /**
         * Row-major 4x4 matrix over (r, g, b, a): saturation around the luma, then the channel
         * gains; the lift is added through the alpha column (alpha is 1 for photos).
         */
        fun toneMatrix(saturation: Float, red: Float, green: Float, blue: Float, lift: Float): FloatArray {
            val s = saturation
            val rest = 1f - s
            val gains = floatArrayOf(red, green, blue)
            val m = FloatArray(16)
            for (row in 0..2) {
                val g = gains[row] * (1f - lift)
                m[row * 4] = g * (rest * LR + if (row == 0) s else 0f)
                m[row * 4 + 1] = g * (rest * LG + if (row == 1) s else 0f)
                m[row * 4 + 2] = g * (rest * LB + if (row == 2) s else 0f)
                m[row * 4 + 3] = lift
            }
            m[15] = 1f
            return m
        }
    }
}

class NormalFilter(context: Context) : Filter(context)

class AmaroFilter(context: Context) : Filter(context, 1.1f, 1.08f, 1.05f, 0.98f, 0.04f)

class RiseFilter(context: Context) : Filter(context, 0.95f, 1.1f, 1.04f, 0.92f, 0.06f)

class HudsonFilter(context: Context) : Filter(context, 1.05f, 0.92f, 1.0f, 1.12f, 0.02f)

class XproIiFilter(context: Context) : Filter(context, 1.3f, 1.1f, 1.05f, 0.85f)

class SierraFilter(context: Context) : Filter(context, 0.8f, 1.05f, 1.0f, 0.95f, 0.08f)

class LomofiFilter(context: Context) : Filter(context, 1.4f, 1.05f, 1.05f, 0.95f)

class EarlybirdFilter(context: Context) : Filter(context, 0.7f, 1.1f, 1.0f, 0.82f, 0.06f)

class SutroFilter(context: Context) : Filter(context, 0.6f, 0.95f, 0.88f, 0.95f)

class ToasterFilter(context: Context) : Filter(context, 0.9f, 1.15f, 0.98f, 0.85f, 0.05f)

class BrannanFilter(context: Context) : Filter(context, 0.7f, 1.05f, 1.02f, 0.95f)

class InkwellFilter(context: Context) : Filter(context, 0f)

class WaldenFilter(context: Context) : Filter(context, 0.9f, 1.05f, 1.05f, 0.85f, 0.08f)

class HefeFilter(context: Context) : Filter(context, 1.2f, 1.1f, 1.0f, 0.9f)

class ValenciaFilter(context: Context) : Filter(context, 0.85f, 1.08f, 1.0f, 0.9f, 0.05f)

class NashvilleFilter(context: Context) : Filter(context, 0.9f, 1.1f, 0.95f, 1.0f, 0.07f)

class Filter1977(context: Context) : Filter(context, 0.8f, 1.12f, 0.95f, 1.0f, 0.08f)

class LordKelvinFilter(context: Context) : Filter(context, 1.1f, 1.2f, 1.0f, 0.75f)
