/*
 * Mirrors the current user's type to any number of attached views. The value is seeded from the
 * user use case at create and updated only when a change notification flags that the type changed.
 * `onViewAttached` replays it to each view that attaches.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.MultiPresenter;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IUserTypeView;

public final class UserTypePresenter<UUC extends IUserUseCase>
        extends MultiPresenter<IUserTypeView>
        implements IUserTypePresenter, IUserUseCase.Observer {

    private final UUC userUseCase;
    private IUserTypeView.UserTypeViewState userTypeViewState;

    public UserTypePresenter(@NonNull UUC userUseCase) {
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();

        // The state is seeded before registering, so `onUserChanged` never sees a null
        // `userTypeViewState`.
        userTypeViewState = new IUserTypeView.UserTypeViewState(this, userUseCase.getUser().getType());
        userUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        userUseCase.unregister(this);
        userTypeViewState = null;
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean isTypeChanged) {
        // User changes that leave the type unchanged are skipped, so views get no redundant
        // update.
        if (isTypeChanged) {
            userTypeViewState.setType(user.getType()).apply();
        }
    }

    @Override
    protected void onViewAttached(@NonNull IUserTypeView view) {
        super.onViewAttached(view);

        userTypeViewState.apply(view);
    }
}
