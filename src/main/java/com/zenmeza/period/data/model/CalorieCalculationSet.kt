package com.zenmeza.period.data.model

/** Reply of PeriodApi.getCalorieCalculate; no caller reads a field of it yet. */
class CalorieCalculationSet
