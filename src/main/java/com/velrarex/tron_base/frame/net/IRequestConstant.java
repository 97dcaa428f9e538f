/*
 * Service page addresses, one for ZH and one for EN.
 */
package com.velrarex.tron_base.frame.net;

public interface IRequestConstant {

  String GO_TO_TRON_SERVICE_ZH = "https://service.velrarex.com/zh/";
  String GO_TO_TRON_SERVICE_EN = "https://service.velrarex.com/en/";
}
