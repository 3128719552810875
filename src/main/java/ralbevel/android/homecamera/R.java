package ralbevel.android.homecamera;

@SuppressWarnings("unused")
public final class R {
  public static final class attr {
    public static final int adSize = 0x7f010000;
    public static final int adSizes = 0x7f010001;
    public static final int adUnitId = 0x7f010002;
    public static final int buttonSize = 0x7f010006;
    public static final int circleCrop = 0x7f010005;
    public static final int colorScheme = 0x7f010007;
    public static final int imageAspectRatio = 0x7f010004;
    public static final int imageAspectRatioAdjust = 0x7f010003;
    public static final int scopeUris = 0x7f010008;
  }
  public static final class color {
    public static final int common_action_bar_splitter = 0x7f080000;
    public static final int common_google_signin_btn_text_dark = 0x7f080011;
    public static final int common_google_signin_btn_text_dark_default = 0x7f080001;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f080002;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080003;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f080004;
    public static final int common_google_signin_btn_text_light = 0x7f080012;
    public static final int common_google_signin_btn_text_light_default = 0x7f080005;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f080006;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080007;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f080008;
    public static final int common_plus_signin_btn_text_dark = 0x7f080013;
    public static final int common_plus_signin_btn_text_dark_default = 0x7f080009;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f08000a;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f08000b;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f08000c;
    public static final int common_plus_signin_btn_text_light = 0x7f080014;
    public static final int common_plus_signin_btn_text_light_default = 0x7f08000d;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f08000e;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f08000f;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f080010;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin = 0x7f060000;
    public static final int activity_vertical_margin = 0x7f060001;
  }
  public static final class drawable {
    public static final int button_stateful = 0x7f020000;
    public static final int button_stateful_d = 0x7f020001;
    public static final int button_stateful_l = 0x7f020002;
    public static final int button_stateful_l_p = 0x7f020003;
    public static final int button_stateful_p = 0x7f020004;
    public static final int button_stateful_r = 0x7f020005;
    public static final int button_stateful_r_p = 0x7f020006;
    public static final int button_stateful_s = 0x7f020007;
    public static final int button_stateful_s_p = 0x7f020008;
    public static final int button_stateful_u = 0x7f020009;
    public static final int color_stateful = 0x7f02000a;
    public static final int common_full_open_on_phone = 0x7f02000b;
    public static final int common_google_signin_btn_icon_dark = 0x7f02000c;
    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02000d;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f02000e;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f02000f;
    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020010;
    public static final int common_google_signin_btn_icon_light = 0x7f020011;
    public static final int common_google_signin_btn_icon_light_disabled = 0x7f020012;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f020013;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f020014;
    public static final int common_google_signin_btn_icon_light_pressed = 0x7f020015;
    public static final int common_google_signin_btn_text_dark = 0x7f020016;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f020017;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f020018;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f020019;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f02001a;
    public static final int common_google_signin_btn_text_light = 0x7f02001b;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f02001c;
    public static final int common_google_signin_btn_text_light_focused = 0x7f02001d;
    public static final int common_google_signin_btn_text_light_normal = 0x7f02001e;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f02001f;
    public static final int common_ic_googleplayservices = 0x7f020020;
    public static final int common_plus_signin_btn_icon_dark = 0x7f020021;
    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020022;
    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020023;
    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020024;
    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020025;
    public static final int common_plus_signin_btn_icon_light = 0x7f020026;
    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020027;
    public static final int common_plus_signin_btn_icon_light_focused = 0x7f020028;
    public static final int common_plus_signin_btn_icon_light_normal = 0x7f020029;
    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02002a;
    public static final int common_plus_signin_btn_text_dark = 0x7f02002b;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f02002c;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f02002d;
    public static final int common_plus_signin_btn_text_dark_normal = 0x7f02002e;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f02002f;
    public static final int common_plus_signin_btn_text_light = 0x7f020030;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f020031;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f020032;
    public static final int common_plus_signin_btn_text_light_normal = 0x7f020033;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f020034;
    public static final int ic_launcher = 0x7f020035;
    public static final int image = 0x7f020036;
  }
  public static final class id {
    public static final int Button01 = 0x7f0b0011;
    public static final int Button02 = 0x7f0b0012;
    public static final int Button03 = 0x7f0b0013;
    public static final int Button04 = 0x7f0b0014;
    public static final int Button05 = 0x7f0b0018;
    public static final int Button06 = 0x7f0b0017;
    public static final int Button07 = 0x7f0b0016;
    public static final int Button08 = 0x7f0b0019;
    public static final int EditText01 = 0x7f0b000a;
    public static final int EditText02 = 0x7f0b000c;
    public static final int EditText03 = 0x7f0b000e;
    public static final int EditText04 = 0x7f0b0010;
    public static final int ImageView01 = 0x7f0b001b;
    public static final int ListView01 = 0x7f0b001c;
    public static final int TextView01 = 0x7f0b0009;
    public static final int TextView02 = 0x7f0b000b;
    public static final int TextView03 = 0x7f0b000d;
    public static final int TextView04 = 0x7f0b000f;
    public static final int action_settings = 0x7f0b0020;
    public static final int ad_view = 0x7f0b0015;
    public static final int adjust_height = 0x7f0b0000;
    public static final int adjust_width = 0x7f0b0001;
    public static final int auto = 0x7f0b0006;
    public static final int comment = 0x7f0b001f;
    public static final int dark = 0x7f0b0007;
    public static final int gridView1 = 0x7f0b001a;
    public static final int icon_only = 0x7f0b0003;
    public static final int image = 0x7f0b001d;
    public static final int light = 0x7f0b0008;
    public static final int name = 0x7f0b001e;
    public static final int none = 0x7f0b0002;
    public static final int standard = 0x7f0b0004;
    public static final int wide = 0x7f0b0005;
  }
  public static final class integer {
    public static final int google_play_services_version = 0x7f090000;
  }
  public static final class layout {
    public static final int activity_cam_viewer_r = 0x7f030000;
    public static final int controller = 0x7f030001;
    public static final int controller_p = 0x7f030002;
    public static final int detail_controller = 0x7f030003;
    public static final int gridview = 0x7f030004;
    public static final int image_list_item = 0x7f030005;
    public static final int imageview = 0x7f030006;
    public static final int link_to_pub = 0x7f030007;
    public static final int list = 0x7f030008;
    public static final int list_item = 0x7f030009;
    public static final int screen = 0x7f03000a;
  }
  public static final class menu {
    public static final int cam_viewer__r = 0x7f0a0000;
  }
  public static final class raw {
    public static final int shutter = 0x7f040000;
  }
  public static final class string {
    public static final int ButtonTitle = 0x7f05001f;
    public static final int ConnectInfo = 0x7f050020;
    public static final int HostnameMenu = 0x7f050021;
    public static final int HostnameMessage = 0x7f050022;
    public static final int HostnameTitle = 0x7f050023;
    public static final int NetworkInfo = 0x7f050024;
    public static final int Number_frames = 0x7f050025;
    public static final int PasswordMenu = 0x7f050026;
    public static final int PasswordMessage = 0x7f050027;
    public static final int PasswordTitle = 0x7f050028;
    public static final int Playback = 0x7f050029;
    public static final int PortnumberMenu = 0x7f05002a;
    public static final int PortnumberMessage = 0x7f05002b;
    public static final int PortnumberTitle = 0x7f05002c;
    public static final int SdCardInfo = 0x7f05002d;
    public static final int UserInfo = 0x7f05002e;
    public static final int UsernameMenu = 0x7f05002f;
    public static final int UsernameMessage = 0x7f050030;
    public static final int UsernameTitle = 0x7f050031;
    public static final int action_settings = 0x7f050032;
    public static final int app_name = 0x7f050033;
    public static final int cancel = 0x7f050034;
    public static final int data_info = 0x7f050035;
    public static final int delete = 0x7f050036;
    public static final int delete_q = 0x7f050037;
    public static final int detailed = 0x7f050038;
    public static final int down = 0x7f050039;
    public static final int ended = 0x7f05003a;
    public static final int hello_world = 0x7f05003b;
    public static final int home = 0x7f05003c;
    public static final int how_to_use = 0x7f05003d;
    public static final int it_ends = 0x7f05003e;
    public static final int left = 0x7f05003f;
    public static final int link_to_pub = 0x7f050040;
    public static final int no = 0x7f050041;
    public static final int photo = 0x7f050042;
    public static final int recording = 0x7f050043;
    public static final int right = 0x7f050044;
    public static final int size = 0x7f050045;
    public static final int snapshot = 0x7f050046;
    public static final int snapshotFailure = 0x7f050047;
    public static final int snapshotSuccess = 0x7f050048;
    public static final int start = 0x7f050049;
    public static final int thank_you = 0x7f05004a;
    public static final int up = 0x7f05004b;
    public static final int wait = 0x7f05004c;
    public static final int yes = 0x7f05004d;
    public static final int accept = 0x7f05004e;
    public static final int create_calendar_message = 0x7f05004f;
    public static final int create_calendar_title = 0x7f050050;
    public static final int decline = 0x7f050051;
    public static final int store_picture_message = 0x7f050052;
    public static final int store_picture_title = 0x7f050053;
    public static final int common_google_play_services_api_unavailable_text = 0x7f050000;
    public static final int common_google_play_services_enable_button = 0x7f050001;
    public static final int common_google_play_services_enable_text = 0x7f050002;
    public static final int common_google_play_services_enable_title = 0x7f050003;
    public static final int common_google_play_services_install_button = 0x7f050004;
    public static final int common_google_play_services_install_text_phone = 0x7f050005;
    public static final int common_google_play_services_install_text_tablet = 0x7f050006;
    public static final int common_google_play_services_install_title = 0x7f050007;
    public static final int common_google_play_services_invalid_account_text = 0x7f050008;
    public static final int common_google_play_services_invalid_account_title = 0x7f050009;
    public static final int common_google_play_services_network_error_text = 0x7f05000a;
    public static final int common_google_play_services_network_error_title = 0x7f05000b;
    public static final int common_google_play_services_notification_ticker = 0x7f05000c;
    public static final int common_google_play_services_resolution_required_text = 0x7f05000d;
    public static final int common_google_play_services_resolution_required_title = 0x7f05000e;
    public static final int common_google_play_services_restricted_profile_text = 0x7f05000f;
    public static final int common_google_play_services_restricted_profile_title = 0x7f050010;
    public static final int common_google_play_services_sign_in_failed_text = 0x7f050011;
    public static final int common_google_play_services_sign_in_failed_title = 0x7f050012;
    public static final int common_google_play_services_unknown_issue = 0x7f050013;
    public static final int common_google_play_services_unsupported_text = 0x7f050014;
    public static final int common_google_play_services_unsupported_title = 0x7f050015;
    public static final int common_google_play_services_update_button = 0x7f050016;
    public static final int common_google_play_services_update_text = 0x7f050017;
    public static final int common_google_play_services_update_title = 0x7f050018;
    public static final int common_google_play_services_updating_text = 0x7f050019;
    public static final int common_google_play_services_updating_title = 0x7f05001a;
    public static final int common_google_play_services_wear_update_text = 0x7f05001b;
    public static final int common_open_on_phone = 0x7f05001c;
    public static final int common_signin_button_text = 0x7f05001d;
    public static final int common_signin_button_text_long = 0x7f05001e;
  }
  public static final class style {
    public static final int AppBaseTheme = 0x7f070000;
    public static final int AppTheme = 0x7f070001;
    public static final int Theme_IAPTheme = 0x7f070002;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
