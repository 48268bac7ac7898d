/*
 * Dismisses the progress dialog when the user cancels it, without touching the owning view's state
 * or requests.
 */
package net.jalnedor.appdriver.sdk;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

        final AdContainerView owner;

        DialogCancelListener(AdContainerView owner) {
            this.owner = owner;
        }

        public void onCancel(DialogInterface dialog) {
            dialog.dismiss();
        }
    }
