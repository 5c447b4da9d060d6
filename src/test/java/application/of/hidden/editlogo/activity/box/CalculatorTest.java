/*
 * Presses the calculator's keys by their labels through PasswordTest.click and reads the display
 * text after each sequence. The @Before step stores 1234 under openpass and creates
 * CalculateActivity, so every test runs against that password. One test checks arithmetic and that
 * C1234= opens MainActivity and finishes the gate. The other pins down the display rules.
 */
package application.of.hidden.editlogo.activity.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import application.of.hidden.editlogo.R;
import application.of.hidden.editlogo.activity.MainActivity;
import application.of.hidden.editlogo.activity.hideset.PasswordTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SpHelper;

/** The calculator gate: it calculates, and the stored password followed by = opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Activity calculator;

    @Before
    public void start() {
        SpHelper.put("openpass", "1234");
        calculator = Robolectric.setupActivity(CalculateActivity.class);
    }

    @Test
    public void calculatesAndOpensTheSpaceOnThePassword() {
        // 12+3×4= shows 24, so operators apply in the order typed: (12+3)×4 = 24, not 12+12 = 24
        // by precedence. No activity starts for this entry.
        assertEquals("24", press("12+3×4="));
        assertNull(shadowOf(calculator).getNextStartedActivity());
        // C clears first, so the display holds exactly 1234 when = is pressed.
        press("C1234=");
        assertEquals(MainActivity.class.getName(), shadowOf(calculator).getNextStartedActivity().getComponent().getClassName());
        assertTrue(calculator.isFinishing());
    }

    @Test
    public void rules() {
        assertEquals("3.5", press("7÷2="));          // the result stays for the next step
        // The 3.5 left by 7÷2 is the left operand here: 3.5−2 gives 1.5.
        assertEquals("1.5", press("−2="));
        assertEquals("10", press("C5+×2="));         // a second operator replaces the first
        // Division by zero shows the calc_error string rather than a number.
        assertEquals(calculator.getString(R.string.calc_error), press("C5÷0="));
        assertEquals("12+", press("12+="));         // = after an operator waits for a number
        // C alone empties the display.
        assertEquals("", press("C"));
    }

    private String press(String keys) {
        // Each character is one key label; the operator keys are ×, ÷ and −, not ASCII signs.
        for (char key : keys.toCharArray())
            PasswordTest.click(calculator.findViewById(R.id.calcKeys), String.valueOf(key));
        return ((TextView) calculator.findViewById(R.id.calcText)).getText().toString();
    }
}
