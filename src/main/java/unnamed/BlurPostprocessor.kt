package unnamed

import android.content.Context
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor

/**
 * Blurs a picture by radius pixels (the tag page's header background), with Fresco's box blur.
 */
class BlurPostprocessor(context: Context?, radius: Int) : IterativeBoxBlurPostProcessor(radius)
