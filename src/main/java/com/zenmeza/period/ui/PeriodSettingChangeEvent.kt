package com.zenmeza.period.ui

/**
 * Posted on "event_period_setting_change" when the period settings (lengths) changed, so the
 * period views recompute their days.
 */
class PeriodSettingChangeEvent
