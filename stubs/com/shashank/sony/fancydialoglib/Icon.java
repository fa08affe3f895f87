package com.shashank.sony.fancydialoglib;

/** Stand-in for the alert dialog's icon visibility. */
public enum Icon {
    Visible
}
