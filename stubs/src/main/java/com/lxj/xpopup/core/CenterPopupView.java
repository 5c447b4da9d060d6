// A small replacement of the XPopup library (com.lxj.xpopup) for this project: a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup decor, LayoutParams popupParams, LayoutParams contentParams) {
        contentParams.gravity = Gravity.CENTER;
    }
}
