/*
 * Builds a sixteen-key pad and keeps the typed text in expression, which press edits and calculate
 * evaluates. press checks for the stored password before doing any arithmetic. calculate splits
 * the text on the operator characters, folds × and ÷ into the running term, collects + and − as
 * signed terms, and then sums them.
 */
package application.of.hidden.editlogo.activity.box

import android.content.Intent
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import application.of.hidden.editlogo.R
import application.of.hidden.editlogo.activity.MainActivity
import application.of.hidden.editlogo.base.BaseActivity
import java.math.BigDecimal
import java.math.RoundingMode
import unnamed.SpHelper

/**
 * The calculator gate that MainActivity.launch opens while a password is stored: a working calculator
 * (× and ÷ before + and −); the stored password followed by = opens the space.
 */
class CalculateActivity : BaseActivity() {
    private var expression = ""

    override fun getLayoutId() = R.layout.activity_calculate

    override fun init() {
        val keys = findViewById<GridLayout>(R.id.calcKeys)
        for (key in "789÷456×123−C0=+") {
            // A width of 0 with column weight 1 makes the four buttons of each row share its width
            // equally.
            val params = GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f))
            params.width = 0
            keys.addView(Button(this).apply { text = key.toString(); setOnClickListener { press(key) } }, params)
        }
    }

    private fun press(key: Char) {
        val display = findViewById<TextView>(R.id.calcText)
        val last = expression.lastOrNull()
        when {
            key == 'C' -> expression = ""
            // This is checked before the arithmetic case, so a stored password of 12+3 opens the
            // space instead of showing 15.
            key == '=' && expression == SpHelper.get("openpass") -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                return
            }
            // = does nothing unless the expression ends in a digit. On a division by zero the
            // expression is cleared and the error text is shown.
            key == '=' -> if (last?.isDigit() == true) {
                val result = calculate(expression)
                expression = result ?: ""
                display.text = result ?: getString(R.string.calc_error)
                return
            }
            key.isDigit() -> expression += key
            last?.isDigit() == true -> expression += key
            // An operator typed after another replaces it, so 7+ followed by × gives 7×. An
            // operator on an empty expression is ignored.
            last != null && last in OPERATORS -> expression = expression.dropLast(1) + key
        }
        display.text = expression
    }

    /** The value of [expression], or null on a division by zero. */
    private fun calculate(expression: String): String? {
        val numbers = expression.split(*OPERATORS.toCharArray()).map { it.toDouble() }
        val terms = mutableListOf(numbers[0])
        // The i-th operator joins numbers[i] and numbers[i + 1]. For 2+3×4 the terms become 2,
        // then 2 and 3, then 2 and 12, which sum to 14.
        expression.filter { it in OPERATORS }.forEachIndexed { i, operator ->
            val number = numbers[i + 1]
            when (operator) {
                '×' -> terms[terms.lastIndex] *= number
                '÷' -> if (number == 0.0) return null else terms[terms.lastIndex] /= number
                '+' -> terms += number
                else -> terms += -number
            }
        }
        // The sum is rounded half-up to eight decimals and trailing zeros are dropped, so 1÷3
        // shows 0.33333333 and 6÷2 shows 3.
        return BigDecimal(terms.sum()).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
    }

    private companion object {
        const val OPERATORS = "+−×÷"
    }
}
