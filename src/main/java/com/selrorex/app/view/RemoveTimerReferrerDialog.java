/*
 * A cancelable dialog that shows the user's referral progress toward removing a timer, with
 * buttons to share the app and to copy a link. onCreatePresenter builds the presenter from
 * application-wide use cases. The presenter drives the screen through onShowLoading and
 * onShowReferrer, and can request navigation with openView or dismissal with close. View fields
 * are bound only in onShow, once the dialog's content view exists, so any presenter callback that
 * touches them must arrive after the dialog is shown.
 */
package com.selrorex.app.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.app.MvpDialogFragment;
import com.selrorex.app.R;
import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.model.user.IUserNoBillingUseCase;
import com.selrorex.model.user.IUserReferrer;
import com.selrorex.presenter.IRemoveTimerReferrerPresenter;
import com.selrorex.presenter.RemoveTimerReferrerPresenter;
import com.selrorex.view.IRemoveTimerReferrerView;

public final class RemoveTimerReferrerDialog extends MvpDialogFragment<IRemoveTimerReferrerPresenter> implements IViewRouter, IRemoveTimerReferrerView {
    @BindView(R.id.layout_content)
    protected LinearLayout layoutContent;
    @BindView(R.id.tv_message)
    protected TextView tvMessage;
    @BindView(R.id.tv_status)
    protected TextView tvStatus;
    @BindView(R.id.tv_link)
    protected TextView tvLink;
    @BindView(R.id.pb_loading)
    protected ProgressBar pbLoading;

    @NonNull
    @Override
    public IRemoveTimerReferrerPresenter onCreatePresenter(@NonNull Context context) {
        // Both casts are unchecked at compile time. A non-VpnApplication context, or a user use
        // case that does not implement IUserNoBillingUseCase, fails here with a
        // ClassCastException.
        ApplicationComponent applicationComponent = ((VpnApplication) context.getApplicationContext()).getApplicationComponent();
        return new RemoveTimerReferrerPresenter(this,
            applicationComponent.getAnalyticsUseCase(),
            applicationComponent.getConfigUseCase(),
            (IUserNoBillingUseCase) applicationComponent.getUserUseCase());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog reads this value back through isCancelable, so the builder and the
        // fragment agree on back-press and outside-tap cancelling.
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title is inflated through the same dialog theme so that it is styled like the
        // dialog. It has no parent and is not attached, because setCustomTitle places it.
        TextView tvTitle = (TextView) LayoutInflater.from(
                new ContextThemeWrapper(getContext(), R.style.Theme_FreeVpn_Dialog_RemoveTimerReferrer)
            )
            .inflate(R.layout.view_rate_title, null, false);
        tvTitle.setText(R.string.remove_timer);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Theme_FreeVpn_Dialog_RemoveTimerReferrer);
        builder.setCancelable(isCancelable());
        builder.setCustomTitle(tvTitle);
        // The layout is given by resource id, so its views exist only after the dialog builds its
        // content. This is why the fields are bound in onShow and not here.
        builder.setView(R.layout.view_remove_timer_referrer);
        // AlertDialog buttons dismiss the dialog after their listener runs, so share closes the
        // dialog as well.
        builder.setNeutralButton(R.string.share_this_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPresenter().share();
            }
        });
        // A null listener means cancel only dismisses the dialog; the presenter is not told.
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Using the Dialog as the source finds the views in the dialog's window. Binding comes
        // before the superclass call, so the fields are already set while that call runs.
        ButterKnife.bind(this, (Dialog) dialog);
        super.onShow(dialog);
    }

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle data) {
        // If the host context is not an IViewRouter, the request is dropped without notice.
        if (getContext() instanceof IViewRouter) {
            ((IViewRouter) getContext()).openView(view, data);
        }
    }

    @Override
    public void onShowLoading() {
        // INVISIBLE keeps the content's space, so the dialog does not change size while the
        // spinner shows. Hiding the neutral button stops share from being pressed mid-load.
        layoutContent.setVisibility(View.INVISIBLE);
        pbLoading.setVisibility(View.VISIBLE);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.GONE);
    }

    @Override
    public void onShowReferrer(@NonNull IUserReferrer referrer) {
        pbLoading.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setVisibility(View.VISIBLE);
        // getTotal fills the HTML message and getCurrent fills the status line. For example, a
        // total of 5 and a current of 2 yield text built from 5 and 2.
        tvMessage.setText(Html.fromHtml(getString(R.string.remove_timer_message, referrer.getTotal())));
        tvStatus.setText(getString(R.string.remove_timer_status, referrer.getCurrent()));
        tvLink.setText(((VpnApplication) getActivity().getApplication()).getShareLink());
    }

    @Override
    public void close() {
        dismiss();
    }

    @OnClick(R.id.btn_copy)
    protected void onCopyClick() {
        // This copies whatever tvLink currently shows, which is the share link once onShowReferrer
        // has run. "affiliate link" is only the clip's label.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("affiliate link", tvLink.getText()));
        Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
