/*
 * A model with no members, for screens that need none.
 */
package com.velrarex.tron_base.frame.base;

public class EmptyModel extends BaseModel {
}
