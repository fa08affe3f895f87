package com.shashank.sony.fancydialoglib;

/** Stand-in for the alert dialog's animations. */
public enum Animation {
    POP
}
