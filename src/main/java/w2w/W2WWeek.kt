/*
 * Shared contract for the employee and manager week models.
 */
package w2w

import java.util.Date

interface W2WWeek {
    var startDate: Date
    var endDate: Date
    var populated: Boolean
    var isPublished: Boolean
    var isPartialPublished: Boolean
}
