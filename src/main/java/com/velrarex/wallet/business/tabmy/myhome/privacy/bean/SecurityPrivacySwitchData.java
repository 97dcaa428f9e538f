/*
 * Snapshot of the five switches; the generated constructor takes them in field order, so the
 * fields and every positional call must stay in the same order.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.bean;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class SecurityPrivacySwitchData {

  private final boolean basicMode;
  private final boolean antiCheat;
  private final boolean accountsBalance;
  private final boolean tokenCloudSync;
  private final boolean allowNotification;
}
