/*
 * Four outcomes a dialog can report: confirm, cancel, choose or dismiss.
 */
package com.ralmetix.bycloudbuffet.enu;

public enum  IDialogEvent {
    SURE,CANCEL,CHOOSE,DISMISS;
}
