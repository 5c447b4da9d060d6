/*
 * A RadioGroup subclass with no added behaviour, built from layout attributes.
 */
package application.of.hidden.editlogo.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

class CustomRadioGroup(context: Context, attrs: AttributeSet? = null) : RadioGroup(context, attrs)
