/*
 * A presenter with no members, for screens that need none.
 */
package com.velrarex.tron_base.frame.base;

public class EmptyPresenter extends BasePresenter {
}
