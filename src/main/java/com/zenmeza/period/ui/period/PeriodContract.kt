/*
 * Declares an empty view type that PeriodPresenter accepts as its view.
 */
package com.zenmeza.period.ui.period

interface PeriodContract {

    interface PeriodView
}
