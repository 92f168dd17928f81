/*
 * Extends IView without adding any method of its own.
 */
package com.selrorex.view;

import com.android.support.mvp.IView;

public interface IShareView extends IView {
}
