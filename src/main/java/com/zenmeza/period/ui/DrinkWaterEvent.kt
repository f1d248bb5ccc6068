package com.zenmeza.period.ui

/**
 * Posted on "event_drink_water_notification" when the drink-water reminder is opened, so today's
 * record page opens its water record.
 */
class DrinkWaterEvent
