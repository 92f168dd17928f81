package com.selrorex.model.browser_popup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface IBrowserPopupUseCase {

    void setDomain(@NonNull String domain);

    /**
     * A null or disabled config loads and opens nothing.
     */
    void setConfig(@Nullable IBrowserPopupConfig config);
}
