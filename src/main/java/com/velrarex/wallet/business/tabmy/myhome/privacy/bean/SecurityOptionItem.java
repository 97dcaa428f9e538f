/*
 * Immutable description of one row, made with the Lombok builder; any field the builder is not
 * given stays 0, null or false. SecurityPrivacyActivity reads it to draw and wire up the row.
 */
package com.velrarex.wallet.business.tabmy.myhome.privacy.bean;

import android.view.View;
import android.widget.CompoundButton;

import com.velrarex.wallet.business.tabmy.myhome.privacy.SecurityPrivacySetting.BusinessType;
import com.velrarex.wallet.business.tabmy.myhome.privacy.checkaction.OptionCheckAction;

import lombok.Builder;
import lombok.Getter;

/**
 * One row of the security and privacy list; resource ids are 0 when unset.
 */
@Getter
@Builder
public class SecurityOptionItem {

  private final boolean isGroupHeader;
  private final int groupHeaderRes;
  private final int groupHeaderImage;
  private final int backgroundRes;
  private final int titleRes;
  private final int descriptionRes;
  /**
   * When not null, this is shown instead of descriptionRes and secondDescription.
   */
  private final CharSequence descriptionStr;
  private final int secondDescription;
  /**
   * Only the two switch styles make the row show its switch.
   */
  private final RightIconStyle rightIconStyle;
  private final boolean switchButtonChecked;
  private final CompoundButton.OnCheckedChangeListener onButtonCheckedChangeListener;
  /**
   * When true, the bottom button is shown and the right-button fields are not used.
   */
  private final boolean showBottomButton;
  private final boolean showBottomDivider;
  private final String bottomButtonText;
  private final View.OnClickListener onBottomButtonClickListener;
  private final String rightButtonText;
  private final int rightButtonImage;
  /**
   * A non-null value shows the right button, unless showBottomButton is set.
   */
  private final View.OnClickListener onRightButtonClickListener;
  private final ButtonStyle buttonStyle;
  private final OptionCheckAction optionCheckAction;
  private final BusinessType[] linkedTypes;

  public enum RightIconStyle {
    HEADER_SWITCH_BUTTON, TITLE_SWITCH_BUTTON, RIGHT_IMAGE, TITLE_IMAGE_BUTTON
  }

  public enum ButtonStyle {
    DARK, LIGHT, WARNING_RED
  }
}
