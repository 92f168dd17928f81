/*
 * Marker contract grouping the remove-timer screens; it declares no methods of its own.
 */
package com.selrorex.view;

import com.android.support.mvp.IView;

public interface IRemoveTimerView extends IView {
}
