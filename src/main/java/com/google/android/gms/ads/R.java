package com.google.android.gms.ads;

public final class R {
  public static final class styleable {

    public static final int[] AdsAttrs;

    public static final int AdsAttrs_adSize = 0x00000000;

    public static final int AdsAttrs_adSizes = 0x00000001;

    public static final int AdsAttrs_adUnitId = 0x00000002;

    public static final int[] LoadingImageView;

    public static final int LoadingImageView_circleCrop = 0x00000002;

    public static final int LoadingImageView_imageAspectRatio = 0x00000001;

    public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000000;

    public static final int[] MapAttrs;

    public static final int MapAttrs_ambientEnabled = 0x00000010;

    public static final int MapAttrs_cameraBearing = 0x00000001;

    public static final int MapAttrs_cameraTargetLat = 0x00000002;

    public static final int MapAttrs_cameraTargetLng = 0x00000003;

    public static final int MapAttrs_cameraTilt = 0x00000004;

    public static final int MapAttrs_cameraZoom = 0x00000005;

    public static final int MapAttrs_liteMode = 0x00000006;

    public static final int MapAttrs_mapType = 0x00000000;

    public static final int MapAttrs_uiCompass = 0x00000007;

    public static final int MapAttrs_uiMapToolbar = 0x0000000f;

    public static final int MapAttrs_uiRotateGestures = 0x00000008;

    public static final int MapAttrs_uiScrollGestures = 0x00000009;

    public static final int MapAttrs_uiTiltGestures = 0x0000000a;

    public static final int MapAttrs_uiZoomControls = 0x0000000b;

    public static final int MapAttrs_uiZoomGestures = 0x0000000c;

    public static final int MapAttrs_useViewLifecycle = 0x0000000d;

    public static final int MapAttrs_zOrderOnTop = 0x0000000e;

    public static final int[] SignInButton;

    public static final int SignInButton_buttonSize = 0x00000000;

    public static final int SignInButton_colorScheme = 0x00000001;

    public static final int SignInButton_scopeUris = 0x00000002;

    static {
      AdsAttrs = new int[] { 2130771999, 2130772000, 2130772001 };
      LoadingImageView = new int[] { 2130772019, 2130772020, 2130772021 };
      MapAttrs = new int[] { 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038 };
      SignInButton = new int[] { 2130772059, 2130772060, 2130772061 };
    }
  }

  public static final class style {

    public static final int Theme_IAPTheme = 2131230990;
  }

  public static final class string {

    public static final int accept = 2131099839;

    public static final int auth_google_play_services_client_facebook_display_name = 2131099840;

    public static final int auth_google_play_services_client_google_display_name = 2131099841;

    public static final int common_android_wear_notification_needs_update_text = 2131099661;

    public static final int common_android_wear_update_text = 2131099662;

    public static final int common_android_wear_update_title = 2131099663;

    public static final int common_google_play_services_api_unavailable_text = 2131099664;

    public static final int common_google_play_services_enable_button = 2131099665;

    public static final int common_google_play_services_enable_text = 2131099666;

    public static final int common_google_play_services_enable_title = 2131099667;

    public static final int common_google_play_services_error_notification_requested_by_msg = 2131099668;

    public static final int common_google_play_services_install_button = 2131099669;

    public static final int common_google_play_services_install_text_phone = 2131099670;

    public static final int common_google_play_services_install_text_tablet = 2131099671;

    public static final int common_google_play_services_install_title = 2131099672;

    public static final int common_google_play_services_invalid_account_text = 2131099673;

    public static final int common_google_play_services_invalid_account_title = 2131099674;

    public static final int common_google_play_services_needs_enabling_title = 2131099675;

    public static final int common_google_play_services_network_error_text = 2131099676;

    public static final int common_google_play_services_network_error_title = 2131099677;

    public static final int common_google_play_services_notification_needs_update_title = 2131099678;

    public static final int common_google_play_services_notification_ticker = 2131099679;

    public static final int common_google_play_services_sign_in_failed_text = 2131099680;

    public static final int common_google_play_services_sign_in_failed_title = 2131099681;

    public static final int common_google_play_services_unknown_issue = 2131099682;

    public static final int common_google_play_services_unsupported_text = 2131099683;

    public static final int common_google_play_services_unsupported_title = 2131099684;

    public static final int common_google_play_services_update_button = 2131099685;

    public static final int common_google_play_services_update_text = 2131099686;

    public static final int common_google_play_services_update_title = 2131099687;

    public static final int common_google_play_services_updating_text = 2131099688;

    public static final int common_google_play_services_updating_title = 2131099689;

    public static final int common_open_on_phone = 2131099690;

    public static final int common_signin_button_text = 2131099691;

    public static final int common_signin_button_text_long = 2131099692;

    public static final int create_calendar_message = 2131099842;

    public static final int create_calendar_title = 2131099843;

    public static final int decline = 2131099844;

    public static final int store_picture_message = 2131099846;

    public static final int store_picture_title = 2131099847;
  }

  public static final class raw {
  }

  public static final class integer {

    public static final int google_play_services_version = 2131427332;
  }

  public static final class id {

    public static final int adjust_height = 2131558422;

    public static final int adjust_width = 2131558423;

    public static final int auto = 2131558435;

    public static final int dark = 2131558436;

    public static final int hybrid = 2131558424;

    public static final int icon_only = 2131558432;

    public static final int light = 2131558437;

    public static final int none = 2131558414;

    public static final int normal = 2131558410;

    public static final int satellite = 2131558425;

    public static final int standard = 2131558433;

    public static final int terrain = 2131558426;

    public static final int wide = 2131558434;

    public static final int wrap_content = 2131558440;
  }

  public static final class drawable {

    public static final int common_full_open_on_phone = 2130837580;

    public static final int common_google_signin_btn_icon_dark = 2130837581;

    public static final int common_google_signin_btn_icon_dark_disabled = 2130837582;

    public static final int common_google_signin_btn_icon_dark_focused = 2130837583;

    public static final int common_google_signin_btn_icon_dark_normal = 2130837584;

    public static final int common_google_signin_btn_icon_dark_pressed = 2130837585;

    public static final int common_google_signin_btn_icon_light = 2130837586;

    public static final int common_google_signin_btn_icon_light_disabled = 2130837587;

    public static final int common_google_signin_btn_icon_light_focused = 2130837588;

    public static final int common_google_signin_btn_icon_light_normal = 2130837589;

    public static final int common_google_signin_btn_icon_light_pressed = 2130837590;

    public static final int common_google_signin_btn_text_dark = 2130837591;

    public static final int common_google_signin_btn_text_dark_disabled = 2130837592;

    public static final int common_google_signin_btn_text_dark_focused = 2130837593;

    public static final int common_google_signin_btn_text_dark_normal = 2130837594;

    public static final int common_google_signin_btn_text_dark_pressed = 2130837595;

    public static final int common_google_signin_btn_text_light = 2130837596;

    public static final int common_google_signin_btn_text_light_disabled = 2130837597;

    public static final int common_google_signin_btn_text_light_focused = 2130837598;

    public static final int common_google_signin_btn_text_light_normal = 2130837599;

    public static final int common_google_signin_btn_text_light_pressed = 2130837600;

    public static final int common_ic_googleplayservices = 2130837601;

    public static final int common_plus_signin_btn_icon_dark = 2130837602;

    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837603;

    public static final int common_plus_signin_btn_icon_dark_focused = 2130837604;

    public static final int common_plus_signin_btn_icon_dark_normal = 2130837605;

    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837606;

    public static final int common_plus_signin_btn_icon_light = 2130837607;

    public static final int common_plus_signin_btn_icon_light_disabled = 2130837608;

    public static final int common_plus_signin_btn_icon_light_focused = 2130837609;

    public static final int common_plus_signin_btn_icon_light_normal = 2130837610;

    public static final int common_plus_signin_btn_icon_light_pressed = 2130837611;

    public static final int common_plus_signin_btn_text_dark = 2130837612;

    public static final int common_plus_signin_btn_text_dark_disabled = 2130837613;

    public static final int common_plus_signin_btn_text_dark_focused = 2130837614;

    public static final int common_plus_signin_btn_text_dark_normal = 2130837615;

    public static final int common_plus_signin_btn_text_dark_pressed = 2130837616;

    public static final int common_plus_signin_btn_text_light = 2130837617;

    public static final int common_plus_signin_btn_text_light_disabled = 2130837618;

    public static final int common_plus_signin_btn_text_light_focused = 2130837619;

    public static final int common_plus_signin_btn_text_light_normal = 2130837620;

    public static final int common_plus_signin_btn_text_light_pressed = 2130837621;
  }

  public static final class color {

    public static final int common_action_bar_splitter = 2131492882;

    public static final int common_google_signin_btn_text_dark = 2131492941;

    public static final int common_google_signin_btn_text_dark_default = 2131492883;

    public static final int common_google_signin_btn_text_dark_disabled = 2131492884;

    public static final int common_google_signin_btn_text_dark_focused = 2131492885;

    public static final int common_google_signin_btn_text_dark_pressed = 2131492886;

    public static final int common_google_signin_btn_text_light = 2131492942;

    public static final int common_google_signin_btn_text_light_default = 2131492887;

    public static final int common_google_signin_btn_text_light_disabled = 2131492888;

    public static final int common_google_signin_btn_text_light_focused = 2131492889;

    public static final int common_google_signin_btn_text_light_pressed = 2131492890;

    public static final int common_plus_signin_btn_text_dark = 2131492943;

    public static final int common_plus_signin_btn_text_dark_default = 2131492891;

    public static final int common_plus_signin_btn_text_dark_disabled = 2131492892;

    public static final int common_plus_signin_btn_text_dark_focused = 2131492893;

    public static final int common_plus_signin_btn_text_dark_pressed = 2131492894;

    public static final int common_plus_signin_btn_text_light = 2131492944;

    public static final int common_plus_signin_btn_text_light_default = 2131492895;

    public static final int common_plus_signin_btn_text_light_disabled = 2131492896;

    public static final int common_plus_signin_btn_text_light_focused = 2131492897;

    public static final int common_plus_signin_btn_text_light_pressed = 2131492898;
  }

  public static final class attr {

    public static final int adSize = 2130771999;

    public static final int adSizes = 2130772000;

    public static final int adUnitId = 2130772001;

    public static final int ambientEnabled = 2130772038;

    public static final int buttonSize = 2130772059;

    public static final int cameraBearing = 2130772023;

    public static final int cameraTargetLat = 2130772024;

    public static final int cameraTargetLng = 2130772025;

    public static final int cameraTilt = 2130772026;

    public static final int cameraZoom = 2130772027;

    public static final int circleCrop = 2130772021;

    public static final int colorScheme = 2130772060;

    public static final int imageAspectRatio = 2130772020;

    public static final int imageAspectRatioAdjust = 2130772019;

    public static final int liteMode = 2130772028;

    public static final int mapType = 2130772022;

    public static final int scopeUris = 2130772061;

    public static final int uiCompass = 2130772029;

    public static final int uiMapToolbar = 2130772037;

    public static final int uiRotateGestures = 2130772030;

    public static final int uiScrollGestures = 2130772031;

    public static final int uiTiltGestures = 2130772032;

    public static final int uiZoomControls = 2130772033;

    public static final int uiZoomGestures = 2130772034;

    public static final int useViewLifecycle = 2130772035;

    public static final int zOrderOnTop = 2130772036;
  }
}
