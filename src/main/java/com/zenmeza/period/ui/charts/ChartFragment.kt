package com.zenmeza.period.ui.charts

import android.support.v4.app.Fragment

/**
 * The chart page under the name AppComponent first gave it; the DI graph and the Navigator use
 * [ChartsFragment], the full one, so nothing uses this name.
 */
class ChartFragment : Fragment()
