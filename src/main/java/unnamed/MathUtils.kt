package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

object MathUtils {
    /** a - b rounded half up to scale decimals, trailing zeros dropped: 30.0 - 5.0 gives "25". */
    fun subtract(a: Double, b: Double, scale: Int): String? =
        BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP)
            .stripTrailingZeros().toPlainString()
}
