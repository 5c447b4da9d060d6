// A small replacement of the XPopup library (com.lxj.xpopup) for this project: where a popup sits by its view.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
