// A small replacement of the XPopup library (com.lxj.xpopup) for this project: the options of one popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public View atView;
    public Boolean hasShadowBg = true;
    public Boolean dismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss;
    public int animationDuration = XPopup.getAnimationDuration();
    public PopupPosition popupPosition;
    public int maxHeight;
}
