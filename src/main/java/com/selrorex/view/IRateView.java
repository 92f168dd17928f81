/*
 * Marker contract for the rating screen, declaring no methods beyond IView.
 */
package com.selrorex.view;

import com.android.support.mvp.IView;

public interface IRateView extends IView {
}
