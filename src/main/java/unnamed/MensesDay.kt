/*
 * Describes one calendar day by its DayType and whether a menses period starts or ends on it, with
 * equality over all three fields.
 */
package unnamed

import com.zenmeza.period.ui.widget.calender.DayType

class MensesDay(val type: DayType,
    val isMensesStart: Boolean = false,
    val isMensesEnd: Boolean = false) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    return other is MensesDay && type == other.type &&
        isMensesStart == other.isMensesStart &&
        isMensesEnd == other.isMensesEnd
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    // Each flag adds 1 or 0 after multiplying by 31, over the same fields as equals, so equal days
    // hash alike.
    result = 31 * result + if (isMensesStart) 1 else 0
    result = 31 * result + if (isMensesEnd) 1 else 0
    return result
  }

  override fun toString(): String {
    return "MensesDay(type=$type, isMensesStart=$isMensesStart, isMensesEnd=$isMensesEnd)"
  }
}
