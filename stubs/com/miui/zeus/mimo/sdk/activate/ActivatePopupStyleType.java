// Stand-in for the ad SDK's install-popup style enum (com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType):
// POPUP_A is the dialog popup, POPUP_B the overlay popup (both are the project's app.popup classes).
package com.miui.zeus.mimo.sdk.activate;

import app.popup.DialogPopup;
import app.popup.PopupCallback;
import app.popup.StyleBPopup;

public enum ActivatePopupStyleType {
    POPUP_A("A"), POPUP_B("B");

    private final String style;

    ActivatePopupStyleType(String style) {
        this.style = style;
    }

    public static ActivatePopupStyleType typeOf(String style) {
        return POPUP_B.style.equalsIgnoreCase(style) ? POPUP_B : POPUP_A;
    }

    public PopupCallback create() {
        return this == POPUP_A ? new DialogPopup() : new StyleBPopup();
    }
}
