/*
 * Empty root type for the presenters that a BaseActivity's P names.
 */
package com.velrarex.tron_base.frame.base;

public abstract class BasePresenter {
}
