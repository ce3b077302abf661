/*
 * One employee's day: its shifts and their summed duration, recomputed on every read and 0.0 when
 * there are no shifts.
 */
package w2w

import java.util.ArrayList
import java.util.Date

class W2WDayEmp(
    override var date: Date
): W2WDay {
    val totalWorkingHours
        get(): Double {
            return shifts.fold(0.0) { acc, w2WShift ->
                acc + w2WShift.duration
            }
        }

    var shifts: List<W2WShift> = arrayListOf()
}
