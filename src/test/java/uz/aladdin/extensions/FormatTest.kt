/*
 * Pins the output of the amount, quantity and phone formatting extensions for sample inputs.
 */
package uz.aladdin.extensions

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test

class FormatTest {

    @Test
    fun amountsAreGroupedInThreesWithTheirFraction() {
        assertEquals("999", 999L.amountStyle)
        assertEquals("1 234 567", 1234567L.amountStyle)
        // Fractions keep only their own digits with no padding to two places, and thousands are
        // grouped with spaces.
        assertEquals("1 234.5", 1234.5.amountStyle)
        assertEquals("15 000", 15000.0.amountStyle)
        assertEquals("12.3", 12.3.amountStyle)
        assertEquals("12.05", 12.05.amountStyle)
    }

    @Test
    fun quantitiesRoundUpToTwoDecimalsAndDropAZeroFraction() {
        assertEquals("2", BigDecimal("2.00").toIntOrDouble)
        // 1.001 goes up to 1.01 rather than down to 1.00, so rounding is toward the larger value.
        assertEquals("1.01", BigDecimal("1.001").toIntOrDouble)
        assertEquals("0.5", BigDecimal("0.5").toIntOrDouble)
        assertEquals("12.35", 12.341.toIntOrDouble)
    }

    @Test
    fun phonesAreSplitAsTheCountryCodeAndGroups() {
        assertEquals("+998 90 123 45 67", "998901234567".phoneStyle)
        assertEquals("+998 90 123 45 67", "+998 90 1234567".phoneStyle)
        assertEquals("+998 90 1", "+998901".phoneStyle)
        // Input with too few digits still yields the country code prefix on its own.
        assertEquals("+998", "9".phoneStyle)
    }
}
