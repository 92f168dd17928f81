/*
 * Rate-the-app dialog backed by a presenter that is told whether the user chose to rate or to put
 * it off. onCreate injects and creates the presenter. onCreateDialog builds an AlertDialog from a
 * custom layout and registers this as its show listener. onShow fills in the text, wires the
 * buttons and attaches the presenter. Cancelling reports later(), rating reports rate(), and every
 * dismissal detaches the presenter.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerRateViewComponent;
import com.selrorex.app.di.module.RateViewModule;
import com.selrorex.presenter.IRatePresenter;
import com.selrorex.utils.NavigationUtils;
import com.selrorex.view.IRateView;

import javax.inject.Inject;

public final class RateDialog extends BaseDialog implements DialogInterface.OnShowListener, IRateView {

    private static final boolean CANCELABLE = true;

    @Inject
    protected IRatePresenter presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Being cancelable lets the back key cancel the dialog, which ends in onCancel and so
        // counts as a later.
        setCancelable(CANCELABLE);

        DaggerRateViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .rateViewModule(new RateViewModule())
                .build()
                .inject(this);

        presenter.create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_Rate);
        builder.setCancelable(CANCELABLE);
        builder.setView(R.layout.view_rate);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // The app's label, upper-cased with the default locale, is used in both the title and the
        // message.
        final String appName = getString(getContext().getApplicationInfo().labelRes).toUpperCase();

        final AlertDialog alertDialog = (AlertDialog) dialog;

        // Views are looked up only once the dialog is shown, and each one is null-checked, so a
        // layout without one of them just skips that part.
        final TextView title = (TextView) alertDialog.findViewById(R.id.tv_rate_title);
        if (title != null) {
            title.setText(getString(R.string.rate).concat(" ").concat(appName));
        }
        final ImageButton close = (ImageButton) alertDialog.findViewById(R.id.btn_rate_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // cancel() goes through onCancel and then onDismiss, so the presenter gets
                    // later() and is then detached.
                    getDialog().cancel();
                }
            });
        }
        final TextView message = (TextView) alertDialog.findViewById(R.id.tv_rate_message);
        if (message != null) {
            message.setText(Html.fromHtml(getString(R.string.rate_message, appName)));
        }
        final Button rate = (Button) alertDialog.findViewById(R.id.btn_rate);
        if (rate != null) {
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    NavigationUtils.showGooglePlayRateView(getContext());

                    presenter.rate();

                    // Uses dismiss() rather than cancel(), so onCancel and later() are skipped
                    // after rating.
                    getDialog().dismiss();
                }
            });
        }

        presenter.attachView(this);
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.destroy();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        presenter.later();
    }
}
