package w2w

import java.util.Calendar

/** Exposes the year and month of `java.util.Calendar` as properties */

class W2WCalendar : Calendar() {
    override fun computeTime() {
        TODO("Not yet implemented")
    }

    override fun computeFields() {
        TODO("Not yet implemented")
    }

    override fun add(field: Int, amount: Int) {
        TODO("Not yet implemented")
    }

    override fun roll(field: Int, up: Boolean) {
        TODO("Not yet implemented")
    }

    override fun getMinimum(field: Int): Int {
        TODO("Not yet implemented")
    }

    override fun getMaximum(field: Int): Int {
        TODO("Not yet implemented")
    }

    override fun getGreatestMinimum(field: Int): Int {
        TODO("Not yet implemented")
    }

    override fun getLeastMaximum(field: Int): Int {
        TODO("Not yet implemented")
    }

    val year: Int
        get() = this.get(YEAR)

    /**
     * Month is bound to this calendar instance, so its value and add read and change this object.
     */
    val month = Month()

    inner class Month {
        // Zero-based, as with Calendar.MONTH: January is 0.
        val value: Int
            get() = get(MONTH)

        fun add(months: Int) {
            // The two-argument call resolves to the calendar's add(field, amount), not this
            // one-argument add.
            add(MONTH, months)
        }
    }
}
