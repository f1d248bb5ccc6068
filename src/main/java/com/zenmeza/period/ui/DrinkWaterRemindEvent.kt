package com.zenmeza.period.ui

/**
 * Posted on "event_drink_water_remind" when the drink-water reminder was switched, so the reminder
 * settings show or hide its times.
 */
class DrinkWaterRemindEvent
