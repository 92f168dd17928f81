/*
 * Dialog fragment that creates its presenter on attach and ties view binding to the dialog being
 * shown. The view is attached on first show and on later starts while shown, and detached on every
 * stop.
 */
package com.android.support.mvp.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;

import com.android.support.mvp.IPresenter;
import com.android.support.mvp.IView;

public abstract class MvpDialogFragment<P extends IPresenter> extends AppCompatDialogFragment implements IView, DialogInterface.OnShowListener {
    private P presenter;

    private boolean show = false;

    @NonNull
    public abstract P onCreatePresenter(@NonNull Context context);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here so onCreate can call create() on it; the reference stays set until onDetach
        // clears it.
        this.presenter = onCreatePresenter(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Before the dialog has been shown, onStart does not attach; onShow does it instead, so
        // the view is attached only once the dialog is visible.
        if (show)
            presenter.attachView(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        presenter.attachView(this);
        show = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After a dismissal, a later onStart will not reattach until the dialog is shown again.
        show = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Registers this fragment as the show listener, which is what drives onShow.
        dialog.setOnShowListener(this);
    }

    @NonNull
    protected final P getPresenter() {
        return presenter;
    }
}
