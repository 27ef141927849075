package com.pw.app.ipcpro;

public final class R$id {
  /**
   * id(0x7f0a0e7c) type(id)
   */
  public final static int vLightSetting = 0x7f0a0e7c;

  /**
   * id(0x7f0a0e7d) type(id)
   */
  public final static int vLightState = 0x7f0a0e7d;

  /**
   * id(0x7f0a0e7e) type(id)
   */
  public final static int vLightTime = 0x7f0a0e7e;

  /**
   * id(0x7f0a0e7f) type(id)
   */
  public final static int vLineLayout = 0x7f0a0e7f;

  /**
   * id(0x7f0a0e80) type(id)
   */
  public final static int vLinkageAimLine = 0x7f0a0e80;

  /**
   * id(0x7f0a0e81) type(id)
   */
  public final static int vLinkageAnimView = 0x7f0a0e81;

  /**
   * id(0x7f0a0e82) type(id)
   */
  public final static int vLinkageBuy = 0x7f0a0e82;

  /**
   * id(0x7f0a0e83) type(id)
   */
  public final static int vLinkageContainer = 0x7f0a0e83;

  /**
   * id(0x7f0a0e84) type(id)
   */
  public final static int vLinkageDragIcon = 0x7f0a0e84;

  /**
   * id(0x7f0a0e85) type(id)
   */
  public final static int vLinkageDragLayout = 0x7f0a0e85;

  /**
   * id(0x7f0a0e86) type(id)
   */
  public final static int vLinkageTrialDelete = 0x7f0a0e86;

  /**
   * id(0x7f0a0e87) type(id)
   */
  public final static int vLinkageTrialLayout = 0x7f0a0e87;

  /**
   * id(0x7f0a0e88) type(id)
   */
  public final static int vLinkageTrialText = 0x7f0a0e88;

  /**
   * id(0x7f0a0e89) type(id)
   */
  public final static int vList = 0x7f0a0e89;

  /**
   * id(0x7f0a0e8a) type(id)
   */
  public final static int vListRegion = 0x7f0a0e8a;

  /**
   * id(0x7f0a0e8b) type(id)
   */
  public final static int vLlGuardImage = 0x7f0a0e8b;

  /**
   * id(0x7f0a0e8c) type(id)
   */
  public final static int vLlGuardTime = 0x7f0a0e8c;

  /**
   * id(0x7f0a0e8d) type(id)
   */
  public final static int vLlHeader = 0x7f0a0e8d;

  /**
   * id(0x7f0a0e8e) type(id)
   */
  public final static int vLlNoPosition = 0x7f0a0e8e;

  /**
   * id(0x7f0a0e8f) type(id)
   */
  public final static int vLlPosition = 0x7f0a0e8f;

  /**
   * id(0x7f0a0e90) type(id)
   */
  public final static int vLlSeek = 0x7f0a0e90;

  /**
   * id(0x7f0a0e91) type(id)
   */
  public final static int vLlSubSpotLight = 0x7f0a0e91;

  /**
   * id(0x7f0a0e92) type(id)
   */
  public final static int vLoading = 0x7f0a0e92;

  /**
   * id(0x7f0a0e93) type(id)
   */
  public final static int vLoadingLayout = 0x7f0a0e93;

  /**
   * id(0x7f0a0e94) type(id)
   */
  public final static int vLoadingText = 0x7f0a0e94;

  /**
   * id(0x7f0a0e95) type(id)
   */
  public final static int vLocalName = 0x7f0a0e95;

  /**
   * id(0x7f0a0e96) type(id)
   */
  public final static int vLocationPermCard = 0x7f0a0e96;

  /**
   * id(0x7f0a0e97) type(id)
   */
  public final static int vLocationPermState = 0x7f0a0e97;

  /**
   * id(0x7f0a0e98) type(id)
   */
  public final static int vLogin = 0x7f0a0e98;

  /**
   * id(0x7f0a0e99) type(id)
   */
  public final static int vLogo = 0x7f0a0e99;

  /**
   * id(0x7f0a0e9a) type(id)
   */
  public final static int vLogout = 0x7f0a0e9a;

  /**
   * id(0x7f0a0e9b) type(id)
   */
  public final static int vLottie = 0x7f0a0e9b;

  /**
   * id(0x7f0a0e9c) type(id)
   */
  public final static int vLottieAnimationView = 0x7f0a0e9c;

  /**
   * id(0x7f0a0e9d) type(id)
   */
  public final static int vLottieAnimationViewEn = 0x7f0a0e9d;

  /**
   * id(0x7f0a0e9e) type(id)
   */
  public final static int vLottieAnimationViewZh = 0x7f0a0e9e;

  /**
   * id(0x7f0a0e9f) type(id)
   */
  public final static int vMac = 0x7f0a0e9f;

  /**
   * id(0x7f0a0ea0) type(id)
   */
  public final static int vMainContainer = 0x7f0a0ea0;

  /**
   * id(0x7f0a0ea1) type(id)
   */
  public final static int vMainPlayStateView = 0x7f0a0ea1;

  /**
   * id(0x7f0a0ea2) type(id)
   */
  public final static int vMainPlayWinLensTip = 0x7f0a0ea2;

  /**
   * id(0x7f0a0ea3) type(id)
   */
  public final static int vMainUnitGunGestureGuide = 0x7f0a0ea3;

  /**
   * id(0x7f0a0ea4) type(id)
   */
  public final static int vMainUnitGunGestureLayout = 0x7f0a0ea4;

  /**
   * id(0x7f0a0ea5) type(id)
   */
  public final static int vMainVideoView = 0x7f0a0ea5;

  /**
   * id(0x7f0a0ea6) type(id)
   */
  public final static int vMainZoomFactorIcon = 0x7f0a0ea6;

  /**
   * id(0x7f0a0ea7) type(id)
   */
  public final static int vMainZoomFactorLayout = 0x7f0a0ea7;

  /**
   * id(0x7f0a0ea8) type(id)
   */
  public final static int vMainZoomFactorText = 0x7f0a0ea8;

  /**
   * id(0x7f0a0ea9) type(id)
   */
  public final static int vMallIcon = 0x7f0a0ea9;

  /**
   * id(0x7f0a0eaa) type(id)
   */
  public final static int vMallLayout = 0x7f0a0eaa;

  /**
   * id(0x7f0a0ce2) type(id)
   */
  public final static int vDialogTitle = 0x7f0a0ce2;

  /**
   * id(0x7f0a0ce3) type(id)
   */
  public final static int vDisagreeBtn = 0x7f0a0ce3;

  /**
   * id(0x7f0a0ce4) type(id)
   */
  public final static int vDisband = 0x7f0a0ce4;

  /**
   * id(0x7f0a0ce5) type(id)
   */
  public final static int vDisbandIcon = 0x7f0a0ce5;

  /**
   * id(0x7f0a0ce6) type(id)
   */
  public final static int vDisbandLayout = 0x7f0a0ce6;

  /**
   * id(0x7f0a0ce7) type(id)
   */
  public final static int vDisbandText = 0x7f0a0ce7;

  /**
   * id(0x7f0a0ce8) type(id)
   */
  public final static int vDiscount = 0x7f0a0ce8;

  /**
   * id(0x7f0a0ce9) type(id)
   */
  public final static int vDividingLine = 0x7f0a0ce9;

  /**
   * id(0x7f0a0cea) type(id)
   */
  public final static int vDivision = 0x7f0a0cea;

  /**
   * id(0x7f0a0ceb) type(id)
   */
  public final static int vDone = 0x7f0a0ceb;

  /**
   * id(0x7f0a0cec) type(id)
   */
  public final static int vDoneParentLayout = 0x7f0a0cec;

  /**
   * id(0x7f0a0ced) type(id)
   */
  public final static int vDot1 = 0x7f0a0ced;

  /**
   * id(0x7f0a0cee) type(id)
   */
  public final static int vDot2 = 0x7f0a0cee;

  /**
   * id(0x7f0a0cef) type(id)
   */
  public final static int vDot3 = 0x7f0a0cef;

  /**
   * id(0x7f0a0cf0) type(id)
   */
  public final static int vDot4 = 0x7f0a0cf0;

  /**
   * id(0x7f0a0cf1) type(id)
   */
  public final static int vDotLineGunStep = 0x7f0a0cf1;

  /**
   * id(0x7f0a0cf2) type(id)
   */
  public final static int vDownClose = 0x7f0a0cf2;

  /**
   * id(0x7f0a0cf3) type(id)
   */
  public final static int vDownloaded = 0x7f0a0cf3;

  /**
   * id(0x7f0a0cf4) type(id)
   */
  public final static int vDragContainer = 0x7f0a0cf4;

  /**
   * id(0x7f0a0cf5) type(id)
   */
  public final static int vDragContainer1 = 0x7f0a0cf5;

  /**
   * id(0x7f0a0cf6) type(id)
   */
  public final static int vDragContainer2 = 0x7f0a0cf6;

  /**
   * id(0x7f0a0cf7) type(id)
   */
  public final static int vDragContainer3 = 0x7f0a0cf7;

  /**
   * id(0x7f0a0cf8) type(id)
   */
  public final static int vDragContainer4 = 0x7f0a0cf8;

  /**
   * id(0x7f0a0cf9) type(id)
   */
  public final static int vDragIcon = 0x7f0a0cf9;

  /**
   * id(0x7f0a0cfa) type(id)
   */
  public final static int vDragIcon1 = 0x7f0a0cfa;

  /**
   * id(0x7f0a0cfb) type(id)
   */
  public final static int vDragIcon2 = 0x7f0a0cfb;

  /**
   * id(0x7f0a0cfc) type(id)
   */
  public final static int vDragIcon3 = 0x7f0a0cfc;

  /**
   * id(0x7f0a0cfd) type(id)
   */
  public final static int vDragIcon4 = 0x7f0a0cfd;

  /**
   * id(0x7f0a0cfe) type(id)
   */
  public final static int vDragIconForBall = 0x7f0a0cfe;

  /**
   * id(0x7f0a0cff) type(id)
   */
  public final static int vDragIconRight = 0x7f0a0cff;

  /**
   * id(0x7f0a0d00) type(id)
   */
  public final static int vDragLayout = 0x7f0a0d00;

  /**
   * id(0x7f0a0d01) type(id)
   */
  public final static int vDragLayout1 = 0x7f0a0d01;

  /**
   * id(0x7f0a0d02) type(id)
   */
  public final static int vDragLayout2 = 0x7f0a0d02;

  /**
   * id(0x7f0a0d03) type(id)
   */
  public final static int vDragLayout3 = 0x7f0a0d03;

  /**
   * id(0x7f0a0d04) type(id)
   */
  public final static int vDragLayout4 = 0x7f0a0d04;

  /**
   * id(0x7f0a0d05) type(id)
   */
  public final static int vDragLayoutForBall = 0x7f0a0d05;

  /**
   * id(0x7f0a0d06) type(id)
   */
  public final static int vDragLayoutRight = 0x7f0a0d06;

  /**
   * id(0x7f0a0d07) type(id)
   */
  public final static int vDropIcon = 0x7f0a0d07;

  /**
   * id(0x7f0a0d08) type(id)
   */
  public final static int vDropText = 0x7f0a0d08;

  /**
   * id(0x7f0a0d09) type(id)
   */
  public final static int vDropTipLayout = 0x7f0a0d09;

  /**
   * id(0x7f0a0d0a) type(id)
   */
  public final static int vEdit = 0x7f0a0d0a;

  /**
   * id(0x7f0a0d0b) type(id)
   */
  public final static int vEditLayout = 0x7f0a0d0b;

  /**
   * id(0x7f0a0d0c) type(id)
   */
  public final static int vEditLl = 0x7f0a0d0c;

  /**
   * id(0x7f0a0d0d) type(id)
   */
  public final static int vEditShare = 0x7f0a0d0d;

  /**
   * id(0x7f0a0d0e) type(id)
   */
  public final static int vEditText = 0x7f0a0d0e;

  /**
   * id(0x7f0a0d0f) type(id)
   */
  public final static int vEditTextView = 0x7f0a0d0f;

  /**
   * id(0x7f0a0d10) type(id)
   */
  public final static int vEmailAddress = 0x7f0a0d10;

  /**
   * id(0x7f0a0d11) type(id)
   */
  public final static int vEmptyLayout = 0x7f0a0d11;

  /**
   * id(0x7f0a0d12) type(id)
   */
  public final static int vEmptyPhoto = 0x7f0a0d12;

  /**
   * id(0x7f0a0d13) type(id)
   */
  public final static int vEndTime = 0x7f0a0d13;

  /**
   * id(0x7f0a0d14) type(id)
   */
  public final static int vEndTimeLayout = 0x7f0a0d14;

  /**
   * id(0x7f0a0d15) type(id)
   */
  public final static int vEndTip = 0x7f0a0d15;

  /**
   * id(0x7f0a0d16) type(id)
   */
  public final static int vEnhance = 0x7f0a0d16;

  /**
   * id(0x7f0a0d17) type(id)
   */
  public final static int vEvaluate = 0x7f0a0d17;

  /**
   * id(0x7f0a0d18) type(id)
   */
  public final static int vExit = 0x7f0a0d18;

  /**
   * id(0x7f0a0d19) type(id)
   */
  public final static int vExp = 0x7f0a0d19;

  /**
   * id(0x7f0a0d1a) type(id)
   */
  public final static int vExperience = 0x7f0a0d1a;

  /**
   * id(0x7f0a0d1b) type(id)
   */
  public final static int vExplain = 0x7f0a0d1b;

  /**
   * id(0x7f0a0d1c) type(id)
   */
  public final static int vExplain2 = 0x7f0a0d1c;

  /**
   * id(0x7f0a0d1d) type(id)
   */
  public final static int vExplainContext = 0x7f0a0d1d;

  /**
   * id(0x7f0a0d1e) type(id)
   */
  public final static int vExplainTitle = 0x7f0a0d1e;

  /**
   * id(0x7f0a0d1f) type(id)
   */
  public final static int vExtItemLayout1 = 0x7f0a0d1f;

  /**
   * id(0x7f0a0d20) type(id)
   */
  public final static int vExtItemLayout2 = 0x7f0a0d20;

  /**
   * id(0x7f0a0d21) type(id)
   */
  public final static int vExtItemTitle1 = 0x7f0a0d21;

  /**
   * id(0x7f0a0d22) type(id)
   */
  public final static int vExtItemTitle2 = 0x7f0a0d22;

  /**
   * id(0x7f0a0d23) type(id)
   */
  public final static int vExtItemValue1 = 0x7f0a0d23;

  /**
   * id(0x7f0a0d24) type(id)
   */
  public final static int vExtItemValue2 = 0x7f0a0d24;

  /**
   * id(0x7f0a0d25) type(id)
   */
  public final static int vExtRootLayout = 0x7f0a0d25;

  /**
   * id(0x7f0a0d26) type(id)
   */
  public final static int vExtra = 0x7f0a0d26;

  /**
   * id(0x7f0a0d27) type(id)
   */
  public final static int vExtraBackground = 0x7f0a0d27;

  /**
   * id(0x7f0a0d28) type(id)
   */
  public final static int vExtraContainer = 0x7f0a0d28;

  /**
   * id(0x7f0a0d29) type(id)
   */
  public final static int vExtraLayout = 0x7f0a0d29;

  /**
   * id(0x7f0a0d2a) type(id)
   */
  public final static int vFailPrompt = 0x7f0a0d2a;

  /**
   * id(0x7f0a0d2b) type(id)
   */
  public final static int vFailPrompt2 = 0x7f0a0d2b;

  /**
   * id(0x7f0a0d2c) type(id)
   */
  public final static int vFailReason = 0x7f0a0d2c;

  /**
   * id(0x7f0a0d2d) type(id)
   */
  public final static int vFailedLayout = 0x7f0a0d2d;

  /**
   * id(0x7f0a0d2e) type(id)
   */
  public final static int vFailedLayout2 = 0x7f0a0d2e;

  /**
   * id(0x7f0a0d2f) type(id)
   */
  public final static int vFavoriteLocationImage = 0x7f0a0d2f;

  /**
   * id(0x7f0a0d30) type(id)
   */
  public final static int vFavoriteLocationText = 0x7f0a0d30;

  /**
   * id(0x7f0a0d31) type(id)
   */
  public final static int vFeedBack = 0x7f0a0d31;

  /**
   * id(0x7f0a0d32) type(id)
   */
  public final static int vFeedBackButtonGroup = 0x7f0a0d32;

  /**
   * id(0x7f0a0d33) type(id)
   */
  public final static int vFeedBackChange = 0x7f0a0d33;

  /**
   * id(0x7f0a0d34) type(id)
   */
  public final static int vFeedBackClose = 0x7f0a0d34;

  /**
   * id(0x7f0a0d35) type(id)
   */
  public final static int vFeedBackCloseAll = 0x7f0a0d35;

  /**
   * id(0x7f0a0d36) type(id)
   */
  public final static int vFeedBackText1 = 0x7f0a0d36;

  /**
   * id(0x7f0a0d37) type(id)
   */
  public final static int vFeedBackText2 = 0x7f0a0d37;

  /**
   * id(0x7f0a0d38) type(id)
   */
  public final static int vFeedBackTitle = 0x7f0a0d38;

  /**
   * id(0x7f0a0d39) type(id)
   */
  public final static int vFeedback = 0x7f0a0d39;

  /**
   * id(0x7f0a0d3a) type(id)
   */
  public final static int vFeedbackSuc = 0x7f0a0d3a;

  /**
   * id(0x7f0a0d3b) type(id)
   */
  public final static int vFeedbackType = 0x7f0a0d3b;

  /**
   * id(0x7f0a0d3c) type(id)
   */
  public final static int vFifteenMin = 0x7f0a0d3c;

  /**
   * id(0x7f0a0d3d) type(id)
   */
  public final static int vFilter = 0x7f0a0d3d;

  /**
   * id(0x7f0a0d3e) type(id)
   */
  public final static int vFilterAlarmType = 0x7f0a0d3e;

  /**
   * id(0x7f0a0d3f) type(id)
   */
  public final static int vFilterAlarmTypeLayout = 0x7f0a0d3f;

  /**
   * id(0x7f0a0d40) type(id)
   */
  public final static int vFilterDevice = 0x7f0a0d40;

  /**
   * id(0x7f0a0d41) type(id)
   */
  public final static int vFilterDeviceLayout = 0x7f0a0d41;

  /**
   * id(0x7f0a0d42) type(id)
   */
  public final static int vFilterLayout = 0x7f0a0d42;

  /**
   * id(0x7f0a0d43) type(id)
   */
  public final static int vFilterList = 0x7f0a0d43;

  /**
   * id(0x7f0a0d44) type(id)
   */
  public final static int vFilterTime = 0x7f0a0d44;

  /**
   * id(0x7f0a0d45) type(id)
   */
  public final static int vFilterTimeLayout = 0x7f0a0d45;

  /**
   * id(0x7f0a0d46) type(id)
   */
  public final static int vFirstRelateLayout = 0x7f0a0d46;

  /**
   * id(0x7f0a0d47) type(id)
   */
  public final static int vFirstSelection = 0x7f0a0d47;

  /**
   * id(0x7f0a0d48) type(id)
   */
  public final static int vFlIcpFilings = 0x7f0a0d48;

  /**
   * id(0x7f0a0d49) type(id)
   */
  public final static int vFlSpace = 0x7f0a0d49;

  /**
   * id(0x7f0a0d4a) type(id)
   */
  public final static int vFlTip = 0x7f0a0d4a;

  /**
   * id(0x7f0a0d4b) type(id)
   */
  public final static int vFlWeb = 0x7f0a0d4b;

  /**
   * id(0x7f0a0d4c) type(id)
   */
  public final static int vFlashCheck = 0x7f0a0d4c;

  /**
   * id(0x7f0a0d4d) type(id)
   */
  public final static int vFlashCheckBind = 0x7f0a0d4d;

  /**
   * id(0x7f0a0d4e) type(id)
   */
  public final static int vFlashCheckLayout = 0x7f0a0d4e;

  /**
   * id(0x7f0a0d4f) type(id)
   */
  public final static int vFlashCheckLayoutBind = 0x7f0a0d4f;

  /**
   * id(0x7f0a0d50) type(id)
   */
  public final static int vFlashesLinearLayout = 0x7f0a0d50;

  /**
   * id(0x7f0a0d51) type(id)
   */
  public final static int vFlexLayout = 0x7f0a0d51;

  /**
   * id(0x7f0a0d52) type(id)
   */
  public final static int vFlexbox = 0x7f0a0d52;

  /**
   * id(0x7f0a0d53) type(id)
   */
  public final static int vFloat = 0x7f0a0d53;

  /**
   * id(0x7f0a0d54) type(id)
   */
  public final static int vFloatTarget = 0x7f0a0d54;

  /**
   * id(0x7f0a0d55) type(id)
   */
  public final static int vFocusZoomContainer = 0x7f0a0d55;

  /**
   * id(0x7f0a0d56) type(id)
   */
  public final static int vFocusZoomGuide = 0x7f0a0d56;

  /**
   * id(0x7f0a0d57) type(id)
   */
  public final static int vFocusZoomTipText = 0x7f0a0d57;

  /**
   * id(0x7f0a0d58) type(id)
   */
  public final static int vFocusZoomView = 0x7f0a0d58;

  /**
   * id(0x7f0a0d59) type(id)
   */
  public final static int vFold = 0x7f0a0d59;

  /**
   * id(0x7f0a0d5a) type(id)
   */
  public final static int vFoldIcon = 0x7f0a0d5a;

  /**
   * id(0x7f0a0d5b) type(id)
   */
  public final static int vFoldTip = 0x7f0a0d5b;

  /**
   * id(0x7f0a0d5c) type(id)
   */
  public final static int vForeverText = 0x7f0a0d5c;

  /**
   * id(0x7f0a0d5d) type(id)
   */
  public final static int vForgetPassword = 0x7f0a0d5d;

  /**
   * id(0x7f0a0d5e) type(id)
   */
  public final static int vFragmentContainer = 0x7f0a0d5e;

  /**
   * id(0x7f0a0d5f) type(id)
   */
  public final static int vFrameSwitchLayout = 0x7f0a0d5f;

  /**
   * id(0x7f0a0d60) type(id)
   */
  public final static int vFullIcon = 0x7f0a0d60;

  /**
   * id(0x7f0a0d61) type(id)
   */
  public final static int vFullScreen = 0x7f0a0d61;

  /**
   * id(0x7f0a0d62) type(id)
   */
  public final static int vFullScreenIcon = 0x7f0a0d62;

  /**
   * id(0x7f0a0d63) type(id)
   */
  public final static int vFullScreenLayout = 0x7f0a0d63;

  /**
   * id(0x7f0a0d64) type(id)
   */
  public final static int vFullText = 0x7f0a0d64;

  /**
   * id(0x7f0a0d65) type(id)
   */
  public final static int vFunBarLayout = 0x7f0a0d65;

  /**
   * id(0x7f0a0d66) type(id)
   */
  public final static int vFunBarRecyclerView = 0x7f0a0d66;

  /**
   * id(0x7f0a0d67) type(id)
   */
  public final static int vFunLayout = 0x7f0a0d67;

  /**
   * id(0x7f0a0d68) type(id)
   */
  public final static int vFuncButton = 0x7f0a0d68;

  /**
   * id(0x7f0a0d69) type(id)
   */
  public final static int vFuncCapture = 0x7f0a0d69;

  /**
   * id(0x7f0a0d6a) type(id)
   */
  public final static int vFuncCloud = 0x7f0a0d6a;

  /**
   * id(0x7f0a0d6b) type(id)
   */
  public final static int vFuncContainer = 0x7f0a0d6b;

  /**
   * id(0x7f0a0d6c) type(id)
   */
  public final static int vFuncDownload = 0x7f0a0d6c;

  /**
   * id(0x7f0a0d6d) type(id)
   */
  public final static int vFuncFullScreen = 0x7f0a0d6d;

  /**
   * id(0x7f0a0d6e) type(id)
   */
  public final static int vFuncHint = 0x7f0a0d6e;

  /**
   * id(0x7f0a0d6f) type(id)
   */
  public final static int vFuncIcon = 0x7f0a0d6f;

  /**
   * id(0x7f0a0d70) type(id)
   */
  public final static int vFuncIconCloud = 0x7f0a0d70;

  /**
   * id(0x7f0a0d71) type(id)
   */
  public final static int vFuncIconSpeed = 0x7f0a0d71;

  /**
   * id(0x7f0a0d72) type(id)
   */
  public final static int vFuncImg = 0x7f0a0d72;

  /**
   * id(0x7f0a0d73) type(id)
   */
  public final static int vFuncName = 0x7f0a0d73;

  /**
   * id(0x7f0a0d74) type(id)
   */
  public final static int vFuncParentLayout = 0x7f0a0d74;

  /**
   * id(0x7f0a0d75) type(id)
   */
  public final static int vFuncPlayCtrl = 0x7f0a0d75;

  /**
   * id(0x7f0a0d76) type(id)
   */
  public final static int vFuncPlaySpeed = 0x7f0a0d76;

  /**
   * id(0x7f0a0d77) type(id)
   */
  public final static int vFuncPlaySpeedText = 0x7f0a0d77;

  /**
   * id(0x7f0a0d78) type(id)
   */
  public final static int vFuncRecord = 0x7f0a0d78;

  /**
   * id(0x7f0a0d79) type(id)
   */
  public final static int vFuncSpeed = 0x7f0a0d79;

  /**
   * id(0x7f0a0d7a) type(id)
   */
  public final static int vFuncSwitchVoice = 0x7f0a0d7a;

  /**
   * id(0x7f0a0d7b) type(id)
   */
  public final static int vFuncText = 0x7f0a0d7b;

  /**
   * id(0x7f0a0d7c) type(id)
   */
  public final static int vFuncTextCloud = 0x7f0a0d7c;

  /**
   * id(0x7f0a0d7d) type(id)
   */
  public final static int vFunction = 0x7f0a0d7d;

  /**
   * id(0x7f0a0d7e) type(id)
   */
  public final static int vFunctionPtzLand = 0x7f0a0d7e;

  /**
   * id(0x7f0a0d7f) type(id)
   */
  public final static int vFunctionTalk = 0x7f0a0d7f;

  /**
   * id(0x7f0a0d80) type(id)
   */
  public final static int vFw = 0x7f0a0d80;

  /**
   * id(0x7f0a0d81) type(id)
   */
  public final static int vFwInfo = 0x7f0a0d81;

  /**
   * id(0x7f0a0d82) type(id)
   */
  public final static int vFwInfoLayout = 0x7f0a0d82;

  /**
   * id(0x7f0a0d83) type(id)
   */
  public final static int vGallery = 0x7f0a0d83;

  /**
   * id(0x7f0a0d84) type(id)
   */
  public final static int vGateway = 0x7f0a0d84;

  /**
   * id(0x7f0a0d85) type(id)
   */
  public final static int vGetAgain = 0x7f0a0d85;

  /**
   * id(0x7f0a0d86) type(id)
   */
  public final static int vGetFailTip = 0x7f0a0d86;

  /**
   * id(0x7f0a0d87) type(id)
   */
  public final static int vGifConnecting = 0x7f0a0d87;

  /**
   * id(0x7f0a0d88) type(id)
   */
  public final static int vGiveUpBtn = 0x7f0a0d88;

  /**
   * id(0x7f0a0d89) type(id)
   */
  public final static int vGoMall = 0x7f0a0d89;

  /**
   * id(0x7f0a0d8a) type(id)
   */
  public final static int vGoPlay = 0x7f0a0d8a;

  /**
   * id(0x7f0a0d8b) type(id)
   */
  public final static int vGoToSubscribe = 0x7f0a0d8b;

  /**
   * id(0x7f0a0d8c) type(id)
   */
  public final static int vGoToSubscribeLayout = 0x7f0a0d8c;

  /**
   * id(0x7f0a0d8d) type(id)
   */
  public final static int vGoogle = 0x7f0a0d8d;

  /**
   * id(0x7f0a0d8e) type(id)
   */
  public final static int vGoogleLogin = 0x7f0a0d8e;

  /**
   * id(0x7f0a0d8f) type(id)
   */
  public final static int vGoogleLoginLastTip = 0x7f0a0d8f;

  /**
   * id(0x7f0a0d90) type(id)
   */
  public final static int vGoogleLoginLayout = 0x7f0a0d90;

  /**
   * id(0x7f0a0d91) type(id)
   */
  public final static int vGotoLiveLayout = 0x7f0a0d91;

  /**
   * id(0x7f0a0d92) type(id)
   */
  public final static int vGotoPlaybackLayout = 0x7f0a0d92;

  /**
   * id(0x7f0a0d93) type(id)
   */
  public final static int vGotoSet = 0x7f0a0d93;

  /**
   * id(0x7f0a0d94) type(id)
   */
  public final static int vGroup = 0x7f0a0d94;

  /**
   * id(0x7f0a0d95) type(id)
   */
  public final static int vGroupDetectAndMessageLayout = 0x7f0a0d95;

  /**
   * id(0x7f0a0d96) type(id)
   */
  public final static int vGroupItemDetectSetting = 0x7f0a0d96;

  /**
   * id(0x7f0a0d97) type(id)
   */
  public final static int vGroupItemMessageNotice = 0x7f0a0d97;

  /**
   * id(0x7f0a0d98) type(id)
   */
  public final static int vGroupName = 0x7f0a0d98;

  /**
   * id(0x7f0a0d99) type(id)
   */
  public final static int vGuardDelete = 0x7f0a0d99;

  /**
   * id(0x7f0a0d9a) type(id)
   */
  public final static int vGuardIcon = 0x7f0a0d9a;

  /**
   * id(0x7f0a0d9b) type(id)
   */
  public final static int vGuardImage = 0x7f0a0d9b;

  /**
   * id(0x7f0a0d9c) type(id)
   */
  public final static int vGuardName = 0x7f0a0d9c;

  /**
   * id(0x7f0a0d9d) type(id)
   */
  public final static int vGuardText = 0x7f0a0d9d;

  /**
   * id(0x7f0a0d9e) type(id)
   */
  public final static int vGuardTextTime = 0x7f0a0d9e;

  /**
   * id(0x7f0a0d9f) type(id)
   */
  public final static int vGuardTimeDel = 0x7f0a0d9f;

  /**
   * id(0x7f0a0da0) type(id)
   */
  public final static int vGuardTimeIcon = 0x7f0a0da0;

  /**
   * id(0x7f0a0da1) type(id)
   */
  public final static int vGuardTimeLayout = 0x7f0a0da1;

  /**
   * id(0x7f0a0da2) type(id)
   */
  public final static int vGuardTimeText = 0x7f0a0da2;

  /**
   * id(0x7f0a0da3) type(id)
   */
  public final static int vGuardTimeUnsetTip = 0x7f0a0da3;

  /**
   * id(0x7f0a0da4) type(id)
   */
  public final static int vGuide = 0x7f0a0da4;

  /**
   * id(0x7f0a0da5) type(id)
   */
  public final static int vGuideGroupIncludeLayout = 0x7f0a0da5;

  /**
   * id(0x7f0a0da6) type(id)
   */
  public final static int vGuideGroupRootLayout = 0x7f0a0da6;

  /**
   * id(0x7f0a0da7) type(id)
   */
  public final static int vGuideHelpFake = 0x7f0a0da7;

  /**
   * id(0x7f0a0da8) type(id)
   */
  public final static int vGuideHelpTip = 0x7f0a0da8;

  /**
   * id(0x7f0a0da9) type(id)
   */
  public final static int vGuideLayer = 0x7f0a0da9;

  /**
   * id(0x7f0a0daa) type(id)
   */
  public final static int vGuideLayout = 0x7f0a0daa;

  /**
   * id(0x7f0a0dab) type(id)
   */
  public final static int vGuideResetFake = 0x7f0a0dab;

  /**
   * id(0x7f0a0dac) type(id)
   */
  public final static int vGuideResetTip = 0x7f0a0dac;

  /**
   * id(0x7f0a0dad) type(id)
   */
  public final static int vGuideText = 0x7f0a0dad;

  /**
   * id(0x7f0a0dae) type(id)
   */
  public final static int vGuideTextBottom = 0x7f0a0dae;

  /**
   * id(0x7f0a0daf) type(id)
   */
  public final static int vGuideToUseCloud = 0x7f0a0daf;

  /**
   * id(0x7f0a0db0) type(id)
   */
  public final static int vGuideZoneAddFake = 0x7f0a0db0;

  /**
   * id(0x7f0a0db1) type(id)
   */
  public final static int vGuideZoneAddTip = 0x7f0a0db1;

  /**
   * id(0x7f0a0db2) type(id)
   */
  public final static int vGun = 0x7f0a0db2;

  /**
   * id(0x7f0a0db3) type(id)
   */
  public final static int vGun1Container = 0x7f0a0db3;

  /**
   * id(0x7f0a0db4) type(id)
   */
  public final static int vGun1PlayStateView = 0x7f0a0db4;

  /**
   * id(0x7f0a0db5) type(id)
   */
  public final static int vGun1PlayWinLensTip = 0x7f0a0db5;

  /**
   * id(0x7f0a0db6) type(id)
   */
  public final static int vGun1VideoView = 0x7f0a0db6;

  /**
   * id(0x7f0a0db7) type(id)
   */
  public final static int vGun1ZoomFactorLayout = 0x7f0a0db7;

  /**
   * id(0x7f0a0db8) type(id)
   */
  public final static int vGun1ZoomFactorText = 0x7f0a0db8;

  /**
   * id(0x7f0a0db9) type(id)
   */
  public final static int vGun2Container = 0x7f0a0db9;

  /**
   * id(0x7f0a0dba) type(id)
   */
  public final static int vGun2PlayStateView = 0x7f0a0dba;

  /**
   * id(0x7f0a0dbb) type(id)
   */
  public final static int vGun2PlayWinLensTip = 0x7f0a0dbb;

  /**
   * id(0x7f0a0dbc) type(id)
   */
  public final static int vGun2VideoView = 0x7f0a0dbc;

  /**
   * id(0x7f0a0dbd) type(id)
   */
  public final static int vGun2ZoomFactorLayout = 0x7f0a0dbd;

  /**
   * id(0x7f0a0dbe) type(id)
   */
  public final static int vGun2ZoomFactorText = 0x7f0a0dbe;

  /**
   * id(0x7f0a0dbf) type(id)
   */
  public final static int vGun3Container = 0x7f0a0dbf;

  /**
   * id(0x7f0a0dc0) type(id)
   */
  public final static int vGun3PlayStateView = 0x7f0a0dc0;

  /**
   * id(0x7f0a0dc1) type(id)
   */
  public final static int vGun3PlayWinLensTip = 0x7f0a0dc1;

  /**
   * id(0x7f0a0dc2) type(id)
   */
  public final static int vGun3VideoView = 0x7f0a0dc2;

  /**
   * id(0x7f0a0dc3) type(id)
   */
  public final static int vGun3ZoomFactorLayout = 0x7f0a0dc3;

  /**
   * id(0x7f0a0dc4) type(id)
   */
  public final static int vGun3ZoomFactorText = 0x7f0a0dc4;

  /**
   * id(0x7f0a0dc5) type(id)
   */
  public final static int vGun4Container = 0x7f0a0dc5;

  /**
   * id(0x7f0a0dc6) type(id)
   */
  public final static int vGun4PlayStateView = 0x7f0a0dc6;

  /**
   * id(0x7f0a0dc7) type(id)
   */
  public final static int vGun4PlayWinLensTip = 0x7f0a0dc7;

  /**
   * id(0x7f0a0dc8) type(id)
   */
  public final static int vGun4VideoView = 0x7f0a0dc8;

  /**
   * id(0x7f0a0dc9) type(id)
   */
  public final static int vGun4ZoomFactorLayout = 0x7f0a0dc9;

  /**
   * id(0x7f0a0dca) type(id)
   */
  public final static int vGun4ZoomFactorText = 0x7f0a0dca;

  /**
   * id(0x7f0a0dcb) type(id)
   */
  public final static int vGunBottom = 0x7f0a0dcb;

  /**
   * id(0x7f0a0dcc) type(id)
   */
  public final static int vGunGridRootLayout = 0x7f0a0dcc;

  /**
   * id(0x7f0a0dcd) type(id)
   */
  public final static int vGunLinearFloatContainer = 0x7f0a0dcd;

  /**
   * id(0x7f0a0dce) type(id)
   */
  public final static int vGunTop = 0x7f0a0dce;

  /**
   * id(0x7f0a0dcf) type(id)
   */
  public final static int vGunUnitFloatContainer = 0x7f0a0dcf;

  /**
   * id(0x7f0a0dd0) type(id)
   */
  public final static int vGunUnitFloatPlayStateView = 0x7f0a0dd0;

  /**
   * id(0x7f0a0dd1) type(id)
   */
  public final static int vGunUnitFloatVideoView = 0x7f0a0dd1;

  /**
   * id(0x7f0a0dd2) type(id)
   */
  public final static int vGunZoomFactorIcon1 = 0x7f0a0dd2;

  /**
   * id(0x7f0a0dd3) type(id)
   */
  public final static int vGunZoomFactorIcon2 = 0x7f0a0dd3;

  /**
   * id(0x7f0a0dd4) type(id)
   */
  public final static int vGunZoomFactorIcon3 = 0x7f0a0dd4;

  /**
   * id(0x7f0a0dd5) type(id)
   */
  public final static int vGunZoomFactorIcon4 = 0x7f0a0dd5;

  /**
   * id(0x7f0a0dd6) type(id)
   */
  public final static int vHeadLayout = 0x7f0a0dd6;

  /**
   * id(0x7f0a0dd7) type(id)
   */
  public final static int vHelp = 0x7f0a0dd7;

  /**
   * id(0x7f0a0dd8) type(id)
   */
  public final static int vHelpFake = 0x7f0a0dd8;

  /**
   * id(0x7f0a0dd9) type(id)
   */
  public final static int vHelpGuide = 0x7f0a0dd9;

  /**
   * id(0x7f0a0dda) type(id)
   */
  public final static int vHelpIcon = 0x7f0a0dda;

  /**
   * id(0x7f0a0ddb) type(id)
   */
  public final static int vHelpImage = 0x7f0a0ddb;

  /**
   * id(0x7f0a0ddc) type(id)
   */
  public final static int vHelpInfo = 0x7f0a0ddc;

  /**
   * id(0x7f0a0ddd) type(id)
   */
  public final static int vHelpTextTip = 0x7f0a0ddd;

  /**
   * id(0x7f0a0dde) type(id)
   */
  public final static int vHere = 0x7f0a0dde;

  /**
   * id(0x7f0a0ddf) type(id)
   */
  public final static int vHideShowPsw = 0x7f0a0ddf;

  /**
   * id(0x7f0a0de0) type(id)
   */
  public final static int vHideShowPsw2 = 0x7f0a0de0;

  /**
   * id(0x7f0a0de1) type(id)
   */
  public final static int vHint = 0x7f0a0de1;

  /**
   * id(0x7f0a0de2) type(id)
   */
  public final static int vHintSecond = 0x7f0a0de2;

  /**
   * id(0x7f0a0de3) type(id)
   */
  public final static int vHintSecondTracking = 0x7f0a0de3;

  /**
   * id(0x7f0a0de4) type(id)
   */
  public final static int vHintText = 0x7f0a0de4;

  /**
   * id(0x7f0a0de5) type(id)
   */
  public final static int vHintText1 = 0x7f0a0de5;

  /**
   * id(0x7f0a0de6) type(id)
   */
  public final static int vHintText2 = 0x7f0a0de6;

  /**
   * id(0x7f0a0de7) type(id)
   */
  public final static int vHintText3 = 0x7f0a0de7;

  /**
   * id(0x7f0a0de8) type(id)
   */
  public final static int vHintText4 = 0x7f0a0de8;

  /**
   * id(0x7f0a0de9) type(id)
   */
  public final static int vHomeAlarmTabTitle = 0x7f0a0de9;

  /**
   * id(0x7f0a0dea) type(id)
   */
  public final static int vHomeImage = 0x7f0a0dea;

  /**
   * id(0x7f0a0deb) type(id)
   */
  public final static int vHour = 0x7f0a0deb;

  /**
   * id(0x7f0a0dec) type(id)
   */
  public final static int vHour0 = 0x7f0a0dec;

  /**
   * id(0x7f0a0ded) type(id)
   */
  public final static int vHour1 = 0x7f0a0ded;

  /**
   * id(0x7f0a0dee) type(id)
   */
  public final static int vIcon = 0x7f0a0dee;

  /**
   * id(0x7f0a0def) type(id)
   */
  public final static int vIcon0 = 0x7f0a0def;

  /**
   * id(0x7f0a0df0) type(id)
   */
  public final static int vIcon1 = 0x7f0a0df0;

  /**
   * id(0x7f0a0df1) type(id)
   */
  public final static int vIcon2 = 0x7f0a0df1;

  /**
   * id(0x7f0a0df2) type(id)
   */
  public final static int vIcon3 = 0x7f0a0df2;

  /**
   * id(0x7f0a0df3) type(id)
   */
  public final static int vIconAdLayout = 0x7f0a0df3;

  /**
   * id(0x7f0a0df4) type(id)
   */
  public final static int vIconAlarmType = 0x7f0a0df4;

  /**
   * id(0x7f0a0df5) type(id)
   */
  public final static int vIconAnimal = 0x7f0a0df5;

  /**
   * id(0x7f0a0df6) type(id)
   */
  public final static int vIconBack = 0x7f0a0df6;

  /**
   * id(0x7f0a0df7) type(id)
   */
  public final static int vIconCar = 0x7f0a0df7;

  /**
   * id(0x7f0a0df8) type(id)
   */
  public final static int vIconCloud = 0x7f0a0df8;

  /**
   * id(0x7f0a0df9) type(id)
   */
  public final static int vIconHasShowAlarmZone = 0x7f0a0df9;

  /**
   * id(0x7f0a0dfa) type(id)
   */
  public final static int vIconLayout = 0x7f0a0dfa;

  /**
   * id(0x7f0a0dfb) type(id)
   */
  public final static int vIconMore = 0x7f0a0dfb;

  /**
   * id(0x7f0a0dfc) type(id)
   */
  public final static int vIconPeople = 0x7f0a0dfc;

  /**
   * id(0x7f0a0dfd) type(id)
   */
  public final static int vIconSeek = 0x7f0a0dfd;

  /**
   * id(0x7f0a0dfe) type(id)
   */
  public final static int vIconShowAlarmZone = 0x7f0a0dfe;

  /**
   * id(0x7f0a0dff) type(id)
   */
  public final static int vIconSwitchVoice = 0x7f0a0dff;

  /**
   * id(0x7f0a0e00) type(id)
   */
  public final static int vIconTf = 0x7f0a0e00;

  /**
   * id(0x7f0a0e01) type(id)
   */
  public final static int vIconTypeAiAnimal = 0x7f0a0e01;

  /**
   * id(0x7f0a0e02) type(id)
   */
  public final static int vIconTypeAiCar = 0x7f0a0e02;

  /**
   * id(0x7f0a0e03) type(id)
   */
  public final static int vIconTypeAiHuman = 0x7f0a0e03;

  /**
   * id(0x7f0a0e04) type(id)
   */
  public final static int vIconTypeCall = 0x7f0a0e04;

  /**
   * id(0x7f0a0e05) type(id)
   */
  public final static int vIconTypeIR = 0x7f0a0e05;

  /**
   * id(0x7f0a0e06) type(id)
   */
  public final static int vIconTypeMotion = 0x7f0a0e06;

  /**
   * id(0x7f0a0e07) type(id)
   */
  public final static int vIconWarn = 0x7f0a0e07;

  /**
   * id(0x7f0a0e08) type(id)
   */
  public final static int vIcpFilings = 0x7f0a0e08;

  /**
   * id(0x7f0a0e09) type(id)
   */
  public final static int vIgnore = 0x7f0a0e09;

  /**
   * id(0x7f0a0e0a) type(id)
   */
  public final static int vIgnoreLayout = 0x7f0a0e0a;

  /**
   * id(0x7f0a0e0b) type(id)
   */
  public final static int vIgnoreSelect = 0x7f0a0e0b;

  /**
   * id(0x7f0a0e0c) type(id)
   */
  public final static int vIgnoreText = 0x7f0a0e0c;

  /**
   * id(0x7f0a0e0d) type(id)
   */
  public final static int vImage = 0x7f0a0e0d;

  /**
   * id(0x7f0a0e0e) type(id)
   */
  public final static int vImageA = 0x7f0a0e0e;

  /**
   * id(0x7f0a0e0f) type(id)
   */
  public final static int vImageAlert = 0x7f0a0e0f;

  /**
   * id(0x7f0a0e10) type(id)
   */
  public final static int vImageAreaGroup = 0x7f0a0e10;

  /**
   * id(0x7f0a0e11) type(id)
   */
  public final static int vImageB = 0x7f0a0e11;

  /**
   * id(0x7f0a0e12) type(id)
   */
  public final static int vImageC = 0x7f0a0e12;

  /**
   * id(0x7f0a0e13) type(id)
   */
  public final static int vImageConnectFail = 0x7f0a0e13;

  /**
   * id(0x7f0a0e14) type(id)
   */
  public final static int vImageConnecting = 0x7f0a0e14;

  /**
   * id(0x7f0a0e15) type(id)
   */
  public final static int vImageCustom = 0x7f0a0e15;

  /**
   * id(0x7f0a0e16) type(id)
   */
  public final static int vImageGuide = 0x7f0a0e16;

  /**
   * id(0x7f0a0e17) type(id)
   */
  public final static int vImageGunStepC1 = 0x7f0a0e17;

  /**
   * id(0x7f0a0e18) type(id)
   */
  public final static int vImageGunStepC2 = 0x7f0a0e18;

  /**
   * id(0x7f0a0e19) type(id)
   */
  public final static int vImageLayout = 0x7f0a0e19;

  /**
   * id(0x7f0a0e1a) type(id)
   */
  public final static int vImageLoadFailGroup = 0x7f0a0e1a;

  /**
   * id(0x7f0a0e1b) type(id)
   */
  public final static int vImageLoadingGroup = 0x7f0a0e1b;

  /**
   * id(0x7f0a0e1c) type(id)
   */
  public final static int vImageResult = 0x7f0a0e1c;

  /**
   * id(0x7f0a0e1d) type(id)
   */
  public final static int vImageThree = 0x7f0a0e1d;

  /**
   * id(0x7f0a0e1e) type(id)
   */
  public final static int vImageThreeTracking = 0x7f0a0e1e;

  /**
   * id(0x7f0a0e1f) type(id)
   */
  public final static int vImageView = 0x7f0a0e1f;

  /**
   * id(0x7f0a0e20) type(id)
   */
  public final static int vImg = 0x7f0a0e20;

  /**
   * id(0x7f0a0e21) type(id)
   */
  public final static int vImgBorder = 0x7f0a0e21;

  /**
   * id(0x7f0a0e22) type(id)
   */
  public final static int vInAccurate = 0x7f0a0e22;

  /**
   * id(0x7f0a0e23) type(id)
   */
  public final static int vInAccurateText = 0x7f0a0e23;

  /**
   * id(0x7f0a0e24) type(id)
   */
  public final static int vInDoorLayout = 0x7f0a0e24;

  /**
   * id(0x7f0a0e25) type(id)
   */
  public final static int vInDoorSelected = 0x7f0a0e25;

  /**
   * id(0x7f0a0e26) type(id)
   */
  public final static int vIndicator = 0x7f0a0e26;

  /**
   * id(0x7f0a0e27) type(id)
   */
  public final static int vIndicatorView = 0x7f0a0e27;

  /**
   * id(0x7f0a0e28) type(id)
   */
  public final static int vInfoKb = 0x7f0a0e28;

  /**
   * id(0x7f0a0e29) type(id)
   */
  public final static int vInfoLayout = 0x7f0a0e29;

  /**
   * id(0x7f0a0e2a) type(id)
   */
  public final static int vInfoLayout2 = 0x7f0a0e2a;

  /**
   * id(0x7f0a0e2b) type(id)
   */
  public final static int vInfoName = 0x7f0a0e2b;

  /**
   * id(0x7f0a0e2c) type(id)
   */
  public final static int vInfoText = 0x7f0a0e2c;

  /**
   * id(0x7f0a0e2d) type(id)
   */
  public final static int vInfoText2 = 0x7f0a0e2d;

  /**
   * id(0x7f0a0e2e) type(id)
   */
  public final static int vInput = 0x7f0a0e2e;

  /**
   * id(0x7f0a0e2f) type(id)
   */
  public final static int vInputRegion = 0x7f0a0e2f;

  /**
   * id(0x7f0a0e30) type(id)
   */
  public final static int vInstruction = 0x7f0a0e30;

  /**
   * id(0x7f0a0e31) type(id)
   */
  public final static int vInternetAccess = 0x7f0a0e31;

  /**
   * id(0x7f0a0e32) type(id)
   */
  public final static int vInternetDisconnected = 0x7f0a0e32;

  /**
   * id(0x7f0a0e33) type(id)
   */
  public final static int vInvitationGroup = 0x7f0a0e33;

  /**
   * id(0x7f0a0e34) type(id)
   */
  public final static int vInvitationImg = 0x7f0a0e34;

  /**
   * id(0x7f0a0e35) type(id)
   */
  public final static int vInvitationText = 0x7f0a0e35;

  /**
   * id(0x7f0a0e36) type(id)
   */
  public final static int vInviteText = 0x7f0a0e36;

  /**
   * id(0x7f0a0e37) type(id)
   */
  public final static int vIp = 0x7f0a0e37;

  /**
   * id(0x7f0a0e38) type(id)
   */
  public final static int vIpAddress = 0x7f0a0e38;

  /**
   * id(0x7f0a0e39) type(id)
   */
  public final static int vIpMask = 0x7f0a0e39;

  /**
   * id(0x7f0a0e3a) type(id)
   */
  public final static int vIpcLogCheckBox = 0x7f0a0e3a;

  /**
   * id(0x7f0a0e3b) type(id)
   */
  public final static int vIpcLogLayout = 0x7f0a0e3b;

  /**
   * id(0x7f0a0e3c) type(id)
   */
  public final static int vIr = 0x7f0a0e3c;

  /**
   * id(0x7f0a0e3d) type(id)
   */
  public final static int vIsDifServer = 0x7f0a0e3d;

  /**
   * id(0x7f0a0e3e) type(id)
   */
  public final static int vItem = 0x7f0a0e3e;

  /**
   * id(0x7f0a0e3f) type(id)
   */
  public final static int vItemBottomEnd = 0x7f0a0e3f;

  /**
   * id(0x7f0a0e40) type(id)
   */
  public final static int vItemBottomStart = 0x7f0a0e40;

  /**
   * id(0x7f0a0e41) type(id)
   */
  public final static int vItemDelete = 0x7f0a0e41;

  /**
   * id(0x7f0a0e42) type(id)
   */
  public final static int vItemDesc = 0x7f0a0e42;

  /**
   * id(0x7f0a0e43) type(id)
   */
  public final static int vItemLayout = 0x7f0a0e43;

  /**
   * id(0x7f0a0e44) type(id)
   */
  public final static int vItemTitle = 0x7f0a0e44;

  /**
   * id(0x7f0a0e45) type(id)
   */
  public final static int vItemTitleLayout = 0x7f0a0e45;

  /**
   * id(0x7f0a0e46) type(id)
   */
  public final static int vItemTopEnd = 0x7f0a0e46;

  /**
   * id(0x7f0a0e47) type(id)
   */
  public final static int vItemTopStart = 0x7f0a0e47;

  /**
   * id(0x7f0a0e48) type(id)
   */
  public final static int vItemView = 0x7f0a0e48;

  /**
   * id(0x7f0a0e49) type(id)
   */
  public final static int vJumpLayout = 0x7f0a0e49;

  /**
   * id(0x7f0a0e4a) type(id)
   */
  public final static int vKb = 0x7f0a0e4a;

  /**
   * id(0x7f0a0e4b) type(id)
   */
  public final static int vLayerFail = 0x7f0a0e4b;

  /**
   * id(0x7f0a0e4c) type(id)
   */
  public final static int vLayerLoading = 0x7f0a0e4c;

  /**
   * id(0x7f0a0e4d) type(id)
   */
  public final static int vLayout = 0x7f0a0e4d;

  /**
   * id(0x7f0a0e4e) type(id)
   */
  public final static int vLayout0 = 0x7f0a0e4e;

  /**
   * id(0x7f0a0e4f) type(id)
   */
  public final static int vLayout1 = 0x7f0a0e4f;

  /**
   * id(0x7f0a0e50) type(id)
   */
  public final static int vLayout2 = 0x7f0a0e50;

  /**
   * id(0x7f0a0e51) type(id)
   */
  public final static int vLayout3 = 0x7f0a0e51;

  /**
   * id(0x7f0a0e52) type(id)
   */
  public final static int vLayoutA = 0x7f0a0e52;

  /**
   * id(0x7f0a0e53) type(id)
   */
  public final static int vLayoutAutoUpdate = 0x7f0a0e53;

  /**
   * id(0x7f0a0e54) type(id)
   */
  public final static int vLayoutB = 0x7f0a0e54;

  /**
   * id(0x7f0a0e55) type(id)
   */
  public final static int vLayoutButton = 0x7f0a0e55;

  /**
   * id(0x7f0a0e56) type(id)
   */
  public final static int vLayoutC = 0x7f0a0e56;

  /**
   * id(0x7f0a0e57) type(id)
   */
  public final static int vLayoutChannel = 0x7f0a0e57;

  /**
   * id(0x7f0a0e58) type(id)
   */
  public final static int vLayoutChannel2 = 0x7f0a0e58;

  /**
   * id(0x7f0a0e59) type(id)
   */
  public final static int vLayoutChannelUnit = 0x7f0a0e59;

  /**
   * id(0x7f0a0e5a) type(id)
   */
  public final static int vLayoutConfig = 0x7f0a0e5a;

  /**
   * id(0x7f0a0e5b) type(id)
   */
  public final static int vLayoutConfirm = 0x7f0a0e5b;

  /**
   * id(0x7f0a0e5c) type(id)
   */
  public final static int vLayoutContent = 0x7f0a0e5c;

  /**
   * id(0x7f0a0e5d) type(id)
   */
  public final static int vLayoutDetailReason = 0x7f0a0e5d;

  /**
   * id(0x7f0a0e5e) type(id)
   */
  public final static int vLayoutGunStepTip = 0x7f0a0e5e;

  /**
   * id(0x7f0a0e5f) type(id)
   */
  public final static int vLayoutIcon = 0x7f0a0e5f;

  /**
   * id(0x7f0a0e60) type(id)
   */
  public final static int vLayoutLandVideo = 0x7f0a0e60;

  /**
   * id(0x7f0a0e61) type(id)
   */
  public final static int vLayoutLegacyReason = 0x7f0a0e61;

  /**
   * id(0x7f0a0e62) type(id)
   */
  public final static int vLayoutNext = 0x7f0a0e62;

  /**
   * id(0x7f0a0e63) type(id)
   */
  public final static int vLayoutSkip = 0x7f0a0e63;

  /**
   * id(0x7f0a0e64) type(id)
   */
  public final static int vLayoutSplit = 0x7f0a0e64;

  /**
   * id(0x7f0a0e65) type(id)
   */
  public final static int vLayoutStatus = 0x7f0a0e65;

  /**
   * id(0x7f0a0e66) type(id)
   */
  public final static int vLayoutSwitchModel = 0x7f0a0e66;

  /**
   * id(0x7f0a0e67) type(id)
   */
  public final static int vLayoutTimeConfig = 0x7f0a0e67;

  /**
   * id(0x7f0a0e68) type(id)
   */
  public final static int vLayoutVideoHolder = 0x7f0a0e68;

  /**
   * id(0x7f0a0e69) type(id)
   */
  public final static int vLeftButton = 0x7f0a0e69;

  /**
   * id(0x7f0a0e6a) type(id)
   */
  public final static int vLeftContainer = 0x7f0a0e6a;

  /**
   * id(0x7f0a0e6b) type(id)
   */
  public final static int vLeftRightButtonLayout = 0x7f0a0e6b;

  /**
   * id(0x7f0a0e6c) type(id)
   */
  public final static int vLegacyPrompt = 0x7f0a0e6c;

  /**
   * id(0x7f0a0e6d) type(id)
   */
  public final static int vLensMatchAuto = 0x7f0a0e6d;

  /**
   * id(0x7f0a0e6e) type(id)
   */
  public final static int vLensMatchManual = 0x7f0a0e6e;

  /**
   * id(0x7f0a0e6f) type(id)
   */
  public final static int vLensMatchSelectLayout = 0x7f0a0e6f;

  /**
   * id(0x7f0a0e70) type(id)
   */
  public final static int vLensMatching = 0x7f0a0e70;

  /**
   * id(0x7f0a0e71) type(id)
   */
  public final static int vLensMatchingIcon = 0x7f0a0e71;

  /**
   * id(0x7f0a0e72) type(id)
   */
  public final static int vLensMatchingLayout = 0x7f0a0e72;

  /**
   * id(0x7f0a0e73) type(id)
   */
  public final static int vLensMatchingText = 0x7f0a0e73;

  /**
   * id(0x7f0a0e74) type(id)
   */
  public final static int vLensTip = 0x7f0a0e74;

  /**
   * id(0x7f0a0e75) type(id)
   */
  public final static int vLevel = 0x7f0a0e75;

  /**
   * id(0x7f0a0e76) type(id)
   */
  public final static int vLightAlarm = 0x7f0a0e76;

  /**
   * id(0x7f0a0e77) type(id)
   */
  public final static int vLightAuto = 0x7f0a0e77;

  /**
   * id(0x7f0a0e78) type(id)
   */
  public final static int vLightIcon = 0x7f0a0e78;

  /**
   * id(0x7f0a0e79) type(id)
   */
  public final static int vLightLayout = 0x7f0a0e79;

  /**
   * id(0x7f0a0e7a) type(id)
   */
  public final static int vLightOff = 0x7f0a0e7a;

  /**
   * id(0x7f0a0e7b) type(id)
   */
  public final static int vLightOn = 0x7f0a0e7b;

}
