/*
 * Loads the Umm al-Qura Hijrah calendar properties from a bundled app asset, then patches month
 * lengths with the adjustments read from remote config. loadProperties runs the read as a
 * privileged action and rethrows the exception that action wraps. Each adjustment is applied
 * inside its own UiUtils.runSafely block, and the patched Properties are returned to the caller.
 */
package unnamed

import java.security.AccessController
import java.security.PrivilegedActionException
import java.security.PrivilegedExceptionAction
import java.util.Properties

object HijrahConfigLoader {

    fun loadProperties(): Properties {
        try {
            return AccessController.doPrivileged(PropertiesReader)
        } catch (e: PrivilegedActionException) {
            // Unwrap and rethrow the original exception
            throw e.exception
        }
    }

    private object PropertiesReader :
        PrivilegedExceptionAction<Properties> {

        override fun run(): Properties = readConfigFile()

        private fun readConfigFile(): Properties {
            val props = Properties()
            // use closes the asset stream even when load throws.
            AppComponentHolder.getApplication().assets.open("hijrah-config-umalqura.properties").use { stream ->
                props.load(stream)
            }

            // apply month length adjustments from remote config
            val hijrahAdjustments = RemoteConfigUtils.getHijrahAdjustments()
            hijrahAdjustments.forEach {
                UiUtils.runSafely {
                    val year = it.year.toString()
                    var propertyValue = props.getProperty(year)

                    if (propertyValue.isNotEmpty()) {
                        // Each month takes three characters of the year's value, with the day
                        // count first. Month 3 gives offset 6, so characters 6 and 7 are replaced
                        // with the new count, e.g. "30".
                        val previousMonthsValue = 3 * (it.month - 1)
                        propertyValue = propertyValue.replaceRange(
                            previousMonthsValue..previousMonthsValue + 1,
                            it.daysOfMonth.toString()
                        )
                        props.setProperty(year, propertyValue)
                    }
                }
            }
            return props
        }
    }
}
