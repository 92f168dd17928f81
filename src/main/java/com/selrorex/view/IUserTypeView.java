/*
 * Declares one callback for user type changes, plus a view state that stores the latest UserType
 * and hands it to that callback when applied.
 */
package com.selrorex.view;

import android.support.annotation.NonNull;

import com.android.support.mvp.IView;
import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.model.user.UserType;

public interface IUserTypeView extends IView {

    void onUserTypeChanged(@NonNull UserType type);

    final class UserTypeViewState extends ViewState<IUserTypeView> {

        private UserType type;

        public UserTypeViewState(@NonNull Presenter<IUserTypeView> presenter, @NonNull UserType type) {
            super(presenter);
            this.type = type;
        }

        /**
         * Replaces the stored type without notifying the view; it returns this same state for
         * chaining, and the change shows only on the next apply.
         */
        @NonNull
        public UserTypeViewState setType(@NonNull UserType type) {
            this.type = type;
            return this;
        }

        @Override
        public void apply(@NonNull IUserTypeView view) {
            view.onUserTypeChanged(type);
        }
    }
}
