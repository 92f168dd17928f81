/*
 * Confirmation dialog that asks whether to disconnect the VPN client, optionally with a banner ad
 * view fetched once in onCreate. onCreateDialog builds an AlertDialog with a title, the banner
 * wrapped in a new FrameLayout, and two buttons that both report to onClick. A positive click
 * calls disconnect(true) on the client use case. The negative button and cancellation by back or
 * an outside touch both call connect(true). The banner view may already sit in another parent, so
 * it is detached before display, and its frame is emptied on dismiss.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selrorex.app.R;
import com.selrorex.model.ads.IBannerAdView;
import com.selrorex.utils.ResourceUtils;

public final class DisconnectDialog extends BaseDialog implements DialogInterface.OnClickListener  {

    private IBannerAdView bannerAdView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // The banner is fetched here, before onCreateDialog runs, so the null check there sees it;
        // a null result means the dialog has no banner section.
        bannerAdView = getApplicationComponent().getAdsUseCase().getDisconnectBannerAdView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(isCancelable());
        builder.setTitle(R.string.disconnect_alert_title);
        if(bannerAdView != null) {
            View banner = bannerAdView.banner();
            // The banner keeps its own size in both directions and is centred horizontally inside
            // the temporary frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // 16dp converted to pixels for the current density, used as the top margin.
            int topMarginPx = ResourceUtils.convertDpToPx(getResources(), 16);
            params.setMargins(0, topMarginPx, 0, 0);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            banner.setLayoutParams(params);
            FrameLayout tempContainerFrame = new FrameLayout(getContext());
            // A View can have only one parent, and adding a still-attached view throws
            // IllegalStateException, so the banner is detached first, for example from a frame
            // built for an earlier showing.
            if(banner.getParent() != null) {
                ((ViewGroup)banner.getParent()).removeView(banner);
            }
            if(banner.getParent() == null) {
                tempContainerFrame.addView(banner);
            }
            builder.setView(tempContainerFrame);
        }
        builder.setPositiveButton(R.string.disconnect, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The dialog is cancelable, so back or an outside touch lands here and restores the
        // connection, the same as the Cancel button.
        getApplicationComponent().getClientUseCase().connect(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(bannerAdView != null) {
            ((ViewGroup) bannerAdView.banner().getParent()).removeAllViews();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button, here only the negative Cancel button, leads to connect(true).
        if(Dialog.BUTTON_POSITIVE == which) {
            getApplicationComponent().getClientUseCase().disconnect(true);
        }else {
            getApplicationComponent().getClientUseCase().connect(true);
        }
    }

}
