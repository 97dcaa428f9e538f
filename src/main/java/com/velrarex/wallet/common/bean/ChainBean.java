/*
 * A chain name, Serializable so it can travel in an Intent.
 */
package com.velrarex.wallet.common.bean;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class ChainBean implements Serializable {

  private final String name;
}
