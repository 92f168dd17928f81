/*
 * Empty marker type; presenters are parameterized by view types that extend it.
 */
package com.android.support.mvp;

@SuppressWarnings("unused")
public interface IView {

}
