/*
 * Immutable bus payload naming which option changed and whether it is now on.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.bean;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class SecurityOptionEvent {

  /**
   * The ordinal of the BusinessType that changed.
   */
  private final int type;
  private final boolean open;
}
