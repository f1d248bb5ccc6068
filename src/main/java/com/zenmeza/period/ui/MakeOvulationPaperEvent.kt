package com.zenmeza.period.ui

import com.zenmeza.period.data.model.OvulationRecord

/**
 * Posted on "event_make_ovulation_paper" with the ovulation paper [record] just made, so the list
 * puts it on top.
 */
data class MakeOvulationPaperEvent(val record: OvulationRecord)
