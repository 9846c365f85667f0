/*
 * Callbacks a dialog implements for being shown and being cancelled.
 */
package com.elnetro.twoplayerfishing;

public interface IDialogListener {
    public abstract void onDialogShow();

    public abstract void onDialogCancel();
}
