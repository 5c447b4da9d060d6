// A small replacement of the XPopup library (com.lxj.xpopup) for this project: a full-width popup under (or over) its view, shading only that part.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup decor, LayoutParams popupParams, LayoutParams contentParams) {
        contentParams.width = LayoutParams.MATCH_PARENT;
        View atView = popupInfo.atView;
        if (atView == null) return;
        int[] at = new int[2];
        int[] root = new int[2];
        atView.getLocationInWindow(at);
        decor.getLocationInWindow(root);
        if (popupInfo.popupPosition == PopupPosition.Top) {
            popupParams.bottomMargin = decor.getHeight() - (at[1] - root[1]);
            contentParams.gravity = Gravity.BOTTOM;
        } else {
            popupParams.topMargin = at[1] - root[1] + atView.getHeight();
        }
    }
}
