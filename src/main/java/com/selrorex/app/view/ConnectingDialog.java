/*
 * Non-cancelable progress dialog shown while the VPN connects. It shows the client's current
 * status text and offers a Cancel button that asks the client to disconnect. It listens to the VPN
 * client from the moment it is shown until it is dismissed, and it updates its text only for
 * Connecting states. BaseMainActivity dismisses it when the VPN connects, disconnects or fails.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.lib_vpn.VpnState;
import com.selrorex.app.R;
import com.selrorex.model.client.IVpnClientUseCase;

public final class ConnectingDialog extends BaseDialog implements DialogInterface.OnClickListener,
        DialogInterface.OnShowListener, IVpnClientUseCase.Observer {

    /**
     * The cancel action uses the negative button slot.
     */
    private static final int BUTTON_CANCEL = DialogInterface.BUTTON_NEGATIVE;

    private TextView tvStatus;
    private IVpnClientUseCase clientUseCase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it. The client use case is fetched here so
        // that it exists before onShow and onDismiss use it.
        setCancelable(false);
        clientUseCase = getApplicationComponent().getClientUseCase();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(isCancelable());
        // The title is the application's label resource.
        builder.setTitle(getContext().getApplicationInfo().labelRes);
        builder.setView(R.layout.dialog_connecting);
        AlertDialog alertDialog = builder.create();
        alertDialog.setButton(BUTTON_CANCEL, getString(android.R.string.cancel), this);
        alertDialog.setOnShowListener(this);
        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (BUTTON_CANCEL == which) {
            // Asks for a disconnect instead of dismissing; the dialog closes when the activity's
            // disconnected or error callback dismisses it.
            clientUseCase.disconnect(true);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        final AlertDialog alertDialog = dialog instanceof AlertDialog ? (AlertDialog) dialog : null;
        if (alertDialog != null) {
            tvStatus = (TextView) alertDialog.findViewById(R.id.tv_status);
            Button cancelButton = alertDialog.getButton(BUTTON_CANCEL);
            if (cancelButton != null) {
                // Replacing the button's own click listener stops AlertDialog from closing itself
                // on Cancel. The click is routed to onClick with the same arguments the dialog
                // would pass.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConnectingDialog.this.onClick(alertDialog, BUTTON_CANCEL);
                    }
                });
            }
        }
        // The current state is applied first so the text is right at once, then the dialog
        // registers for updates, and onDismiss undoes that registration.
        onVpnClientStateChanged(clientUseCase.getState());
        clientUseCase.register(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        clientUseCase.unregister(this);
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        // tvStatus is null until onShow finds it, so states that arrive before that are skipped.
        if (state instanceof VpnState.Connecting && tvStatus != null) {
            tvStatus.setText(((VpnState.Connecting) state).getStatus());
        }
    }

    @Override
    public void onVpnClientTimerTick(long duration, long remains, long lastWarningTime) {

    }
}
