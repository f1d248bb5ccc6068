/*
 * Inflates the about layout and writes the build's version name into its version line.
 */
package com.zenmeza.period.ui.user

import android.os.Bundle
import android.widget.TextView
import com.zenmeza.period.BuildConfig
import com.zenmeza.period.R
import com.zenmeza.period.base.BaseActivity

/**
 * The about page: the app's name and version.
 */
class AboutHayaaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_hayaa)
        // setContentView must run first. Otherwise findViewById finds no about_version view, and
        // setting its text fails.
        findViewById<TextView>(R.id.about_version).text = getString(R.string.about_version, BuildConfig.VERSION_NAME)
    }
}
