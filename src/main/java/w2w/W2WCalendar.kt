/*
 * Extends GregorianCalendar with a year property and an inner Month object that reads and shifts
 * the month field. The overrides only pass through to the superclass.
 */
package w2w

import java.util.GregorianCalendar

/** Exposes the year and month of `java.util.Calendar` as properties */

class W2WCalendar : GregorianCalendar() {
    override fun computeTime() {
        super.computeTime()
    }

    override fun computeFields() {
        super.computeFields()
    }

    override fun add(field: Int, amount: Int) {
        super.add(field, amount)
    }

    override fun roll(field: Int, up: Boolean) {
        super.roll(field, up)
    }

    override fun getMinimum(field: Int): Int {
        return super.getMinimum(field)
    }

    override fun getMaximum(field: Int): Int {
        return super.getMaximum(field)
    }

    override fun getGreatestMinimum(field: Int): Int {
        return super.getGreatestMinimum(field)
    }

    override fun getLeastMaximum(field: Int): Int {
        return super.getLeastMaximum(field)
    }

    val year: Int
        get() = this.get(YEAR)

    /**
     * Month is an inner class, so it reads and changes this calendar's own fields. For example,
     * month.add(13) goes through Calendar.add, which moves one year and one month forward and
     * rolls the year over.
     */
    val month = Month()

    inner class Month {
        val value: Int
            get() = get(MONTH)

        fun add(months: Int) {
            add(MONTH, months)
        }
    }
}
